// Stand-in for androidx.appcompat.app.ActionBarDrawerToggle under the name appcompat.DrawerToggle (alias of h.c_2).
package appcompat;

public class DrawerToggle extends h.c_2 {
    public DrawerToggle(android.app.Activity activity, androidx.drawerlayout.widget.DrawerLayout drawerLayout, androidx.appcompat.widget.Toolbar toolbar) {
        super(activity, drawerLayout, toolbar);
    }
}
