// Stand-in for androidx.activity pending-runnable holder (the code's app.activity.PendingTask): called members only; no job reaches it.
package app.activity;

public class PendingTask {
    public Runnable pending;
}
