// Stand-in for androidx.core.app.ActivityRecreator's posted steps (the code's app.callbacks.CallbackRunnable): called members only; no job reaches it.
package app.callbacks;

public final class CallbackRunnable implements Runnable {
    public CallbackRunnable(Object callbacks, int step, Object token) {
    }

    public CallbackRunnable(Object application, Object callbacks, int step, boolean flag) {
    }

    public void run() {
    }
}
