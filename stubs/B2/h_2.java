// Stand-in for an R8-merged listener interface (the code's B2.h_2): i = MenuBuilder.Callback.onMenuModeChange, G = SwipeDismissBehavior.OnDismissListener.onDismiss; called members only; no job reaches it.
package B2;

import android.view.View;

public interface h_2 {
    void i(m.l_2 menu);

    void G(View view);
}
