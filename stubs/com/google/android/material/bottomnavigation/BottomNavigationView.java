// Stand-in for com.google.android.material.bottomnavigation.BottomNavigationView: a LinearLayout whose child views are its menu items
// (child id = item id). A click on a child, or setSelectedItemId(id), calls the listener (field l) with a MenuItem of that id;
// when the listener returns true (or there is none) that child becomes the selected one. The first child starts selected.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

public class BottomNavigationView extends LinearLayout {
    public h2.p_2 l;

    public BottomNavigationView(Context context) { super(context); }

    public BottomNavigationView(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setOnClickListener(v -> setSelectedItemId(v.getId()));
        if (getChildCount() > 0) getChildAt(0).setSelected(true);
    }

    public void setOnItemSelectedListener(h2.p_2 listener) { l = listener; }

    /**
     * Any id reaches the listener, and an accepted id that no child has leaves no child selected;
     * the library ignores ids that are not in its menu.
     */
    public void setSelectedItemId(int itemId) {
        MenuItem item = new PopupMenu(getContext(), this).getMenu().add(0, itemId, 0, "");
        if (l == null || l.a(item)) {
            for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(getChildAt(i).getId() == itemId);
        }
    }
}
