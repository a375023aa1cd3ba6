// Stand-in for androidx.appcompat.widget.Toolbar: the platform android.widget.Toolbar (so setSupportActionBar can install it).
// Fields read only by library-internal menu code: h = menu view (created lazily in the library; never here), N = menu host
// (no providers), V = menu callback, T = expanded-action-view presenter.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Extends the platform Toolbar here; the androidx Toolbar extends ViewGroup directly.
 */
public class Toolbar extends android.widget.Toolbar {
    public ActionMenuView h;
    public final androidx.core.view.MenuHostHelper N = new androidx.core.view.MenuHostHelper();
    public B2.h_2 V;
    public n.Y0_2 T;

    public Toolbar(Context context) { super(context); }

    public Toolbar(Context context, AttributeSet attrs) { super(context, attrs); }
}
