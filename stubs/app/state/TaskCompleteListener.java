// Stand-in for com.google.android.gms.tasks.OnCompleteListener.
package app.state;

public interface TaskCompleteListener {
    void onComplete(Task task);
}
