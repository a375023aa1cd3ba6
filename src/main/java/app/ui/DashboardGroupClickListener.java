/*
 * Handles taps on drawer groups for one dashboard, and the adapter's child count decides the path.
 * A group with children only expands or collapses in place and leaves the drawer open. A leaf
 * group is selected with child -1, passed to the dashboard cast by mode, and the drawer closes.
 * mode must match the activity passed in.
 */
package app.ui;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.ui.menu.ExpandableMenuAdapter;
import app.ui.menu.DrawerMenuItem;

import com.welsaTor.AupairDashboardActivity;
import com.welsaTor.FamilyDashboardActivity;

import java.util.ArrayList;

/**
 * Drawer group clicks. A group without children is highlighted, its action runs on the dashboard
 * and the drawer closes; a group with children expands or collapses. Mode 0 is the au pair
 * dashboard, any other mode the family dashboard.
 */
public final class DashboardGroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final h.k_2 host;
    public final ExpandableMenuAdapter adapter;
    public final ArrayList<DrawerMenuItem> groups;
    public final ExpandableListView listView;
    public final DrawerLayout drawerLayout;
    public final int mode;

    public DashboardGroupClickListener(h.k_2 activity, ExpandableMenuAdapter adapter, ArrayList<DrawerMenuItem> groups,
                                       ExpandableListView listView, DrawerLayout drawer, int mode) {
        this.host = activity;
        this.adapter = adapter;
        this.groups = groups;
        this.listView = listView;
        this.drawerLayout = drawer;
        this.mode = mode;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // The child count comes from the adapter, not from the groups list.
        if (adapter.getChildrenCount(groupPosition) > 0) {
            if (listView.isGroupExpanded(groupPosition)) {
                listView.collapseGroup(groupPosition);
            } else {
                listView.expandGroup(groupPosition);
            }
            // Returning true stops the list view's own expand or collapse, which would otherwise
            // undo the toggle just made.
            return true;
        }
        // Child -1 stands for the group itself; for example, a leaf at group 3 gives
        // setSelection(3, -1) and navigateTo(3, -1).
        adapter.setSelection(groupPosition, -1);
        switch (mode) {
            case 0:
                ((AupairDashboardActivity) host).navigateTo(groupPosition, -1);
                break;
            default:
                ((FamilyDashboardActivity) host).navigateTo(groupPosition, -1);
                break;
        }
        drawerLayout.closeDrawers();
        return true;
    }
}
