// Stand-in for androidx.appcompat MenuBuilder.Callback (the code's m.j_2): c = onMenuItemSelected, i = onMenuModeChange; called members only.
package m;

import android.view.MenuItem;

public interface j_2 {
    boolean c(l_2 menu, MenuItem item);

    void i(l_2 menu);
}
