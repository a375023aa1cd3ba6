// Stand-in for androidx.appcompat.widget.ActionMenuView (a Toolbar's menu view h; library-internal): A = its menu presenter (none here).
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A LinearLayout here; the androidx class extends LinearLayoutCompat.
 */
public class ActionMenuView extends LinearLayout {
    public n.l_2 A;

    public ActionMenuView(Context context) { super(context); }
}
