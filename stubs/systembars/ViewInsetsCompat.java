// Stand-in for androidx.core.view.ViewCompat under the name systembars.ViewInsetsCompat (alias of P.z_2).
package systembars;

import android.view.View;

public class ViewInsetsCompat extends viewcompat.ViewInsetsCompat {
    public static void setInsetsListener(View view, P.m_2 listener) { m(view, listener); }
}
