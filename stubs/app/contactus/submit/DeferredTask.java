// Stand-in for an R8-merged library Runnable posted by a foreground task hop (the code's app.contactus.submit.DeferredTask): called members only; no job reaches it.
package app.contactus.submit;

public final class DeferredTask implements Runnable {
    public DeferredTask(int tag, Object target) {
    }

    public void run() {
    }
}
