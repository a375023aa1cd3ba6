// Stand-in for com.google.android.material.navigation.NavigationView: a plain FrameLayout holding the drawer's content from the layout.
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NavigationView extends FrameLayout {
    public NavigationView(Context context) { super(context); }

    public NavigationView(Context context, AttributeSet attrs) { super(context, attrs); }
}
