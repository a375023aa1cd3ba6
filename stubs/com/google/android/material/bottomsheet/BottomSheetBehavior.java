// Stand-in for com.google.android.material.bottomsheet.BottomSheetBehavior: the sheet of W1.j_2 is always laid out fully expanded,
// so H (setState) only records the state. R = draggable, Q_3 = skipCollapsed.
package com.google.android.material.bottomsheet;

import android.view.View;

public class BottomSheetBehavior {
    public boolean R = true, Q_3;
    public int state = 4;

    public static BottomSheetBehavior from(View sheet) {
        Object behavior = sheet.getTag(com.welsaTor.R.id.design_bottom_sheet);
        // Made on first use here; the library throws unless the view already has a
        // BottomSheetBehavior.
        if (behavior == null) sheet.setTag(com.welsaTor.R.id.design_bottom_sheet, behavior = new BottomSheetBehavior());
        return (BottomSheetBehavior) behavior;
    }

    public void H(int newState) { state = newState; }
}
