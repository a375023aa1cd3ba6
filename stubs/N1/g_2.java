// Stand-in for com.google.android.gms.tasks.RuntimeExecutionException (the code's N1.g_2): called members only; no job reaches it.
package N1;

public class g_2 extends RuntimeException {
    public g_2(Exception cause) {
        super(cause);
    }
}
