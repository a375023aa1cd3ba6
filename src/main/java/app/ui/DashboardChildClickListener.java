/*
 * Handles taps on drawer children for one dashboard. The adapter marks the child as selected, the
 * host dashboard navigates to the same group and child indexes, and every drawer closes. The host
 * is held as h.k_2 and cast by mode, so mode must match the activity passed in.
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
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Drawer child clicks: the child is highlighted, its action runs on the dashboard and the drawer
 * closes. Mode 0 is the au pair dashboard, any other mode the family dashboard.
 */
public final class DashboardChildClickListener implements ExpandableListView.OnChildClickListener {
    public final h.k_2 host;
    public final ExpandableMenuAdapter adapter;
    public final LinkedHashMap<DrawerMenuItem, List<DrawerMenuItem>> children;
    public final ArrayList<DrawerMenuItem> groups;
    public final ExpandableListView listView;
    public final DrawerLayout drawerLayout;
    public final int mode;

    public DashboardChildClickListener(h.k_2 activity, ExpandableMenuAdapter adapter, LinkedHashMap<DrawerMenuItem, List<DrawerMenuItem>> children,
                                       ArrayList<DrawerMenuItem> groups, ExpandableListView listView, DrawerLayout drawer, int mode) {
        this.host = activity;
        this.adapter = adapter;
        this.children = children;
        this.groups = groups;
        this.listView = listView;
        this.drawerLayout = drawer;
        this.mode = mode;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Selection is set before navigation, using the group and child positions as the list view
        // gives them.
        adapter.setSelection(groupPosition, childPosition);
        switch (mode) {
            case 0:
                ((AupairDashboardActivity) host).navigateTo(groupPosition, childPosition);
                break;
            default:
                ((FamilyDashboardActivity) host).navigateTo(groupPosition, childPosition);
                break;
        }
        // closeDrawers closes every open drawer of the layout.
        drawerLayout.closeDrawers();
        // Returning true marks the click as handled by this listener.
        return true;
    }
}
