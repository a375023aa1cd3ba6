// Stand-in for androidx.work SerialExecutor (the code's app.scheduling.SerialTaskExecutor): called members only; no job reaches it.
package app.scheduling;

import app.executors.TaskExecutor;

public class SerialTaskExecutor implements TaskExecutor {
    /**
     * Runs the task at once on the caller's thread, while androidx.work's SerialExecutor queues it
     * onto a backing executor.
     */
    public void submit(Runnable task) {
        task.run();
    }
}
