// Stand-in for com.google.android.gms.tasks.Task as Play in-app update returns it (alias of app.state.Task): t2.c_2 listeners get the result on success.
package tasks;

import java.util.concurrent.Executor;

public class ResultTask extends app.state.Task {
    public static ResultTask done(Object value) {
        ResultTask task = new ResultTask();
        task.trySetResult(value);
        return task;
    }

    public void addOnCompleteListener(Executor executor, t2.c_2 listener) {
        whenComplete(executor, () -> {
            // A failed task never reaches the listener, unlike Task's complete listeners.
            if (isSuccessful()) {
                listener.k(getResult());
            }
        });
    }

    public void addListener(t2.c_2 listener) {
        addOnCompleteListener(DispatchKey.executor, listener);
    }
}
