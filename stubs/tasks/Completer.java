// Stand-in for com.google.android.gms.tasks.TaskCompletionSource (the code's tasks.Completer).
package tasks;

public class Completer {
    public final ResultTask task = new ResultTask();

    public void complete(Object result) {
        task.trySetResult(result);
    }
}
