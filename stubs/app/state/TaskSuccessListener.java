// Stand-in for com.google.android.gms.tasks.OnSuccessListener.
package app.state;

public interface TaskSuccessListener {
    void onSuccess(Object result);
}
