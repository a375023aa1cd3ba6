/*
 * Handles a dashboard back press by dealing with the start-side drawer first and passing the press
 * on only otherwise. The constructor passes true to the c.r_2 superclass. a() picks the host type
 * from mode: 0 casts host to AupairDashboardActivity, and any other value casts it to
 * FamilyDashboardActivity. A host of the other type therefore makes a() throw ClassCastException.
 */
package app.ui;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.welsaTor.AupairDashboardActivity;
import com.welsaTor.FamilyDashboardActivity;

/*
    Drawer Back callBack
* */
public final class DrawerBackCallback extends c.r_2
{
    public final int mode;
    public final h.k_2 host;
    public final DrawerLayout drawerLayout;

    /*
        Drawer Back CallBack
        AupairDashboard (mode = 0)
        FamilyDashboard (any other mode)
    * */
    public DrawerBackCallback(h.k_2 activity, DrawerLayout drawer, int mode) {
        super(true);
        this.mode = mode;
        host = activity;
        drawerLayout = drawer;

    }

    @Override
    public final void a()
    {
        switch (mode)
        {
            case 0:
            {
                DrawerLayout drawerLayout = this.drawerLayout;
                View drawerView = drawerLayout.f(Gravity.START);
                // The drawer branch runs only when a start-gravity drawer view exists and
                // DrawerLayout.n returns true for it. A layout with no start drawer always falls
                // through to the else branch.
                if (drawerView != null ? DrawerLayout.n(drawerView) : false)
                {
                    drawerLayout.d();
                }
                else
                {
                    // Outside the drawer case, field a is set to false first, then c runs if it is
                    // non-null, then k().b() is called on the host. The default branch repeats
                    // this same sequence and differs only in the host cast.
                    a = false;
                    l3.f_2 onBackPressedCallback = c;
                    if (onBackPressedCallback != null)
                    {
                        ((k3.a_2) onBackPressedCallback).a();
                    }
                    ((AupairDashboardActivity) host).k().b();
                }
                break;
            }
            default:
            {
                DrawerLayout drawerLayout = this.drawerLayout;
                View drawerView = drawerLayout.f(Gravity.START);
                if (drawerView != null ? DrawerLayout.n(drawerView) : false)
                {
                    drawerLayout.d();
                }
                else
                {
                    a = false;
                    l3.f_2 onBackPressedCallback = c;
                    if (onBackPressedCallback != null)
                    {
                        ((k3.a_2) onBackPressedCallback).a();
                    }
                    ((FamilyDashboardActivity) host).k().b();
                }
                break;
            }
        }
    }
}
