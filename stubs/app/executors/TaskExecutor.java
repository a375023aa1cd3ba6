// Stand-in for androidx.work TaskExecutor (the code's app.executors.TaskExecutor): called members only; no job reaches it.
package app.executors;

public interface TaskExecutor {
}
