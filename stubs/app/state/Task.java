// Stand-in for com.google.android.gms.tasks.Task (the code's app.state.Task; alias tasks.ResultTask): completes once; listeners run on the given executor or the main looper.
package app.state;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public class Task {
    private boolean complete;
    private Object result;
    private Exception exception;
    private final ArrayList<Runnable> waiting = new ArrayList<>();

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    /**
     * Before completion this returns null, while the gms Task throws IllegalStateException; a
     * failure comes wrapped in a plain RuntimeException, not RuntimeExecutionException.
     */
    public synchronized Object getResult() {
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    public boolean trySetResult(Object value) {
        return finish(value, null);
    }

    public boolean trySetException(Exception e) {
        return finish(null, e);
    }

    private boolean finish(Object value, Exception e) {
        ArrayList<Runnable> ready;
        synchronized (this) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = e;
            ready = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable r : ready) {
            r.run();
        }
        return true;
    }

    /** Runs action on executor once the task is complete. */
    protected void whenComplete(Executor executor, Runnable action) {
        Runnable dispatch = () -> executor.execute(action);
        synchronized (this) {
            if (!complete) {
                waiting.add(dispatch);
                return;
            }
        }
        dispatch.run();
    }

    public void addOnCompleteListener(TaskCompleteListener listener) {
        whenComplete(tasks.DispatchKey.executor, () -> listener.onComplete(this));
    }
}
