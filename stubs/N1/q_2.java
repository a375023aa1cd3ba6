// Stand-in for com.google.android.gms.tasks.Task implementation (the code's N1.q_2): a = lock, c = complete, d = canceled, e = result, f = exception; e()/f() = continueWith/continueWithTask; called members only; no job reaches it.
package N1;

public class q_2 {
    public final Object a = new Object();
    public boolean c;
    public boolean d;
    public Object e;
    public Exception f;

    /**
     * Returns null here, whereas the real continueWith returns a new Task.
     */
    public q_2 e(Object executor, Object continuation) {
        return null;
    }

    public q_2 f(Object executor, Object continuation) {
        return null;
    }
}
