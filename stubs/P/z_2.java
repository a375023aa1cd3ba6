// Stand-in for androidx.core.view.ViewCompat (the code's P.z_2; top of the ViewCompat alias chain): m = setOnApplyWindowInsetsListener,
// l = setNestedScrollingEnabled.
package P;

import android.view.View;

public class z_2 {
    public static void m(View view, m_2 listener) {
        view.setOnApplyWindowInsetsListener(listener == null ? null : (v, insets) -> listener.l(v, new f0_2(insets)).w);
    }

    public static void l(View view, boolean enabled) { view.setNestedScrollingEnabled(enabled); }
}
