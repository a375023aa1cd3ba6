// Stand-in for a Material selection callback holder (the code's app.task.ViewTask): called members only; no job reaches it.
package app.task;

public class ViewTask {
    public Object listener;
    public Object item;
    public Object view;
}
