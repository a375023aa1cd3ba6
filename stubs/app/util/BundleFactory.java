// Stand-in for an R8 outline of `new Bundle()` (the code's app.util.BundleFactory): called members only; on the Google sign-in request path.
package app.util;

import android.os.Bundle;

public final class BundleFactory {
    public static Bundle newBundle() {
        return new Bundle();
    }
}
