// Stand-in for com.google.android.material.sidesheet.SideSheetBehavior: called members only; no job reaches it.
package com.google.android.material.sidesheet;

import app.drag.DragHelper;

public class SideSheetBehavior {
    public DragHelper p;
    public int o;

    public void w(int state) {
    }
}
