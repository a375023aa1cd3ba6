// Stand-in for androidx.work internal task holder with its executor (the code's app.work.ForegroundTask): called members only; no job reaches it.
package app.work;

import app.executors.TaskExecutor;

public class ForegroundTask {
    public TaskExecutor executor;
}
