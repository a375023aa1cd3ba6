// Stand-in for com.google.android.material.internal.NavigationMenuItemView: called members only; no job reaches it.
package com.google.android.material.internal;

import android.content.Context;
import android.view.View;

public class NavigationMenuItemView extends View {
    public NavigationMenuItemView(Context context) {
        super(context);
    }

    /**
     * Always null here; the library returns the menu item bound to this view.
     */
    public m.n_2 getItemData() {
        return null;
    }
}
