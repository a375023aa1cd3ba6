// Stand-in for the gms IIdentityCredentialService proxy (the code's B1.b_2): b = remote binder; called members only; no job reaches it.
package B1;

import android.os.IBinder;

public class b_2 implements d_2 {
    public IBinder b;
}
