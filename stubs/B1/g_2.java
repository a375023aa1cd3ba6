// Stand-in for the gms identity-credentials callback stub (the code's B1.g_2): called members only; no job reaches it.
package B1;

import android.os.Binder;

public class g_2 extends Binder {
    public g_2(N1.i taskSource) {
    }
}
