// Stand-in for androidx.credentials CredentialProviderBaseController.cancellationReviewer (the code's Y.e_2): a = isCancelled; called members only; no job reaches it.
package Y;

import android.os.CancellationSignal;

public final class e_2 {
    public static boolean a(CancellationSignal signal) {
        return false;
    }
}
