// Stand-in for androidx.appcompat.app.ActionBarDrawerToggle (the code's h.c_2; appcompat.DrawerToggle is its alias): puts the
// hamburger on the toolbar's navigation button, whose click toggles the drawer (ClickDispatcher kind 6), and keeps the button's
// description in step with the drawer. b = the DrawerLayout.
package h;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

public class c_2 implements DrawerLayout.DrawerListener {
    public final DrawerLayout b;
    public final drawable.ToggleDrawable arrowDrawable;
    final Toolbar toolbar;

    public c_2(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        b = drawerLayout;
        this.toolbar = toolbar;
        arrowDrawable = new drawable.ToggleDrawable(activity);
        toolbar.setNavigationOnClickListener(new app.ui.ClickDispatcher(6, this));
    }

    public void syncState() {
        toolbar.setNavigationIcon(arrowDrawable);
        View drawer = b.f(android.view.Gravity.START);
        // Fixed English labels and no arrow progress here, unlike the library, which takes label
        // string resources and turns the arrow as the drawer moves.
        toolbar.setNavigationContentDescription(drawer != null && DrawerLayout.n(drawer) ? "Close navigation drawer" : "Open navigation drawer");
    }

    @Override
    public void onDrawerOpened(View drawerView) { syncState(); }

    @Override
    public void onDrawerClosed(View drawerView) { syncState(); }
}
