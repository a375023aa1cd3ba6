// Stand-in for com.google.android.material.behavior.SwipeDismissBehavior: v = canSwipeDismissView, l = swipe direction, i = dismiss listener; called members only; no job reaches it.
package com.google.android.material.behavior;

import android.view.View;

public class SwipeDismissBehavior {
    public int l;
    public B2.h_2 i;

    /**
     * Always false here; the library's default accepts every view.
     */
    public boolean v(View view) {
        return false;
    }
}
