// Stand-in for an R8-merged holder whose task slot is a LoginCheckTask (the code's app.fonts.TaskHolder): called members only; nothing posts it.
package app.fonts;

public class TaskHolder {
    public Object task;
}
