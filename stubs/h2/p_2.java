// Stand-in for com.google.android.material.navigation.NavigationBarView.OnItemSelectedListener (the code's h2.p_2): a(item) = onNavigationItemSelected.
package h2;

import android.view.MenuItem;

public interface p_2 {
    boolean a(MenuItem item);
}
