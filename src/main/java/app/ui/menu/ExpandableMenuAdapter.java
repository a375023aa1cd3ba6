/*
 * Feeds an ExpandableListView with drawer menu items: groups come from an ordered list, and each
 * group's children come from a map keyed by the group item. One selected (group, child) pair, set
 * through setSelection, decides which row gets a light grey background. Groups that have children
 * show a chevron that turns when the group is expanded. Row views passed in by the list are reused
 * rather than inflated again.
 */
package app.ui.menu;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.R;
import app.dashboard.DashboardHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class ExpandableMenuAdapter extends BaseExpandableListAdapter {
    public final LinkedHashMap<DrawerMenuItem, List<DrawerMenuItem>> children;
    public final DashboardHolder context;
    public final ArrayList<DrawerMenuItem> groups;
    public int selectedChild;
    public int selectedGroup;

    public ExpandableMenuAdapter(DashboardHolder context, ArrayList<DrawerMenuItem> groups, LinkedHashMap<DrawerMenuItem, List<DrawerMenuItem>> children) {
        // Both indices start at -1, so no row is highlighted until setSelection is called.
        this.selectedGroup = -1;
        this.selectedChild = -1;
        this.context = context;
        this.groups = groups;
        this.children = children;
    }

    public final void setSelection(int group, int child) {
        this.selectedGroup = group;
        this.selectedChild = child;
        // Rebinds the visible rows so the old highlight clears and the new one is drawn.
        notifyDataSetChanged();
    }

    @Override // android.widget.ExpandableListAdapter
    public Object getChild(int i, int i2) {
        // DrawerMenuItem does not override equals or hashCode, so the lookup only matches the exact
        // instance stored in groups.
        List<DrawerMenuItem> list = this.children.get(this.groups.get(i));
        return list.get(i2);
    }

    @Override // android.widget.ExpandableListAdapter
    public long getChildId(int i, int i2) {
        // The id is only the position within the group, so the same id repeats across groups;
        // hasStableIds returns false to match.
        return i2;
    }

    @Override // android.widget.ExpandableListAdapter
    public android.view.View getChildView(int i, int i2, boolean z5, android.view.View view, android.view.ViewGroup viewGroup) {
        DrawerMenuItem menuItem = (DrawerMenuItem) getChild(i, i2);
        // A recycled row keeps its old background, which is why both branches below must set a
        // color.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.menu_child_item, viewGroup, false);
        }
        TextView textView = (TextView) view.findViewById(R.id.txt_menuChildTitle);
        textView.setText(menuItem.title.toString());
        // For example, setSelection(2, 1) highlights only the second child of the third group.
        if (i == this.selectedGroup && i2 == this.selectedChild) {
            textView.setBackgroundColor(Color.parseColor("#eeeeee"));
        } else {
            textView.setBackgroundColor(Color.TRANSPARENT);
        }
        return view;
    }

    @Override // android.widget.ExpandableListAdapter
    public int getChildrenCount(int i) {
        List<DrawerMenuItem> list = this.children.get(this.groups.get(i));
        // A group with no entry in the map counts as having zero children instead of failing.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override // android.widget.ExpandableListAdapter
    public Object getGroup(int i) {
        return this.groups.get(i);
    }

    @Override // android.widget.ExpandableListAdapter
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override // android.widget.ExpandableListAdapter
    public long getGroupId(int i) {
        return i;
    }

    @Override // android.widget.ExpandableListAdapter
    public android.view.View getGroupView(int i, boolean z5, android.view.View view, android.view.ViewGroup viewGroup) {
        DrawerMenuItem menuItem = (DrawerMenuItem) getGroup(i);
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.menu_group_item, viewGroup, false);
        }
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.row_menuGroup);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_menuGroup);
        TextView textView = (TextView) view.findViewById(R.id.txt_menuGroupTitle);
        ImageView chevron = (ImageView) view.findViewById(R.id.img_chevron);
        if (menuItem.iconRes != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(menuItem.iconRes.intValue());
        } else {
            // GONE also removes the icon's space from the row.
            imageView.setVisibility(View.GONE);
        }
        textView.setText(menuItem.title.toString());
        // A group row is highlighted only when it has no children. setSelection(0, -1) highlights
        // a childless first group, while a group with children stays transparent and its selected
        // child is highlighted instead.
        if (i == this.selectedGroup && getChildrenCount(i) == 0) {
            linearLayout.setBackgroundColor(Color.parseColor("#eeeeee"));
        } else {
            linearLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        if (getChildrenCount(i) > 0) {
            chevron.setVisibility(View.VISIBLE);
            // z5 is the expanded flag, so the chevron turns 180 degrees when the group is open and
            // returns to 0 when it is closed.
            chevron.setRotation(z5 ? 180.0f : 0.0f);
        } else {
            chevron.setVisibility(View.GONE);
        }
        return view;
    }

    @Override // android.widget.ExpandableListAdapter
    public boolean hasStableIds() {
        return false;
    }

    @Override // android.widget.BaseExpandableListAdapter, android.widget.ExpandableListAdapter
    public boolean isChildSelectable(int i, int i2) {
        // This depends only on whether the group has children; the child index is not checked.
        return getChildrenCount(i) > 0;
    }
}
