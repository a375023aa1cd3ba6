// Stand-in for com.google.android.gms.tasks.TaskCompletionSource (the code's N1.i): a = trySetResult; called members only; no job reaches it.
package N1;

public class i {
    public void a(Object result) {
    }

    /**
     * Does nothing here, whereas the real setResult completes the task with the given result.
     */
    public void setResult(Object result) {
    }
}
