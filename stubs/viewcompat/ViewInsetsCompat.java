// Stand-in for androidx.core.view.ViewCompat under the name viewcompat.ViewInsetsCompat (alias of P.z_2).
package viewcompat;

import android.view.View;

public class ViewInsetsCompat extends androidx.core.view.ViewCompat {
    public static void setOnApplyInsetsListener(View view, P.m_2 listener) { m(view, listener); }
}
