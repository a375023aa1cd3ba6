// Stand-in for androidx.core.view.ViewCompat (alias of P.z_2).
package androidx.core.view;

import android.view.View;

public class ViewCompat extends P.z_2 {
    public static void setOnApplyWindowInsetsListener(View view, P.m_2 listener) { m(view, listener); }
}
