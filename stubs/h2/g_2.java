// Stand-in for Material NavigationBarItemView (the code's h2.g_2): called members only; no job reaches it.
package h2;

import android.content.Context;
import android.view.View;

public class g_2 extends View {
    public g_2(Context context) {
        super(context);
    }

    public m.n_2 getItemData() {
        // Always null in this stub, unlike the library, which returns the item's data.
        return null;
    }
}
