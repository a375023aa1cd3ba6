// Stand-in for androidx.core.view.ViewCompat under the name app.compat.ViewCompat (alias of P.z_2): performReceiveContent, reached
// only from the library-internal IME commit-content path; returns the part not consumed.
package app.compat;

import android.os.Build;
import android.view.View;

public class ViewCompat extends compat.InsetsHelper {
    public static Object performReceiveContent(View view, Object payload) {
        // Below API 31 the payload comes back unconsumed in this stub, while androidx offers it to
        // the view's registered receive-content listener.
        if (Build.VERSION.SDK_INT >= 31 && payload instanceof android.view.ContentInfo) return view.performReceiveContent((android.view.ContentInfo) payload);
        return payload;
    }
}
