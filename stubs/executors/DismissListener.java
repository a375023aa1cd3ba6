// Stand-in for androidx.concurrent ResolvableFuture completer (the code's executors.DismissListener): called members only; no job reaches it.
package executors;

public class DismissListener {
    public Object node;

    /**
     * Ignores the failure and returns false; the library's completer fails the future.
     */
    public boolean setException(Throwable failure) {
        return false;
    }
}
