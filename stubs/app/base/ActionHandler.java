// Stand-in for an androidx.fragment effect with cancel() (the code's app.base.ActionHandler): called members only; no job reaches it.
package app.base;

public class ActionHandler {
    public void cancel() {
    }
}
