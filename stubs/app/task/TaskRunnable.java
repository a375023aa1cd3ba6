// Stand-in for datatransport SynchronizationGuard.CriticalSection (the code's app.task.TaskRunnable): called members only; no job reaches it.
package app.task;

public interface TaskRunnable {
    Object run();
}
