/*
 * Sizes a bottom-sheet dialog when it appears, for either search form depending on kind. Both
 * branches do the same work. They find the design_bottom_sheet frame, set its height to the screen
 * height minus 140 density-independent pixels, request a new layout pass, and then set fields and
 * state on its BottomSheetBehavior.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welsaTor.AupairSearchFormActivity;
import com.welsaTor.FamilySearchFormActivity;
import com.welsaTor.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import W1.j_2;
import h.k_2;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final k_2 activity;
    public final int kind;
    public final j_2 view;

    /**
     * kind 0 expects an AupairSearchFormActivity, and any other value expects a
     * FamilySearchFormActivity. Passing the wrong pairing fails at the cast in onShow.
     */
    public BottomSheetShowListener(k_2 appCompatActivity, j_2 dialog, int kind) {
        this.kind = kind;
        this.activity = appCompatActivity;
        this.view = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0: {
                AupairSearchFormActivity aupairSearchFormActivity = (AupairSearchFormActivity) this.activity;
                aupairSearchFormActivity.getClass();
                FrameLayout bottomSheet = this.view.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                // Example: a screen 2400 pixels tall at density 3.0 gives an offset of 140 × 3 =
                // 420 and a sheet height of 1980. The int cast truncates, so 140 × 2.625 = 367.5
                // becomes 367.
                int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
                int topOffset = (int) (140 * Resources.getSystem().getDisplayMetrics().density);
                ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
                layoutParams.height = screenHeight - topOffset;
                // The height is changed on the existing layout parameters, so a layout request is
                // needed for the new size to take effect.
                bottomSheet.requestLayout();
                behavior.R = false;
                behavior.H(3);
                behavior.Q_3 = true;
                return;
            }
            default: {
                FamilySearchFormActivity familySearchFormActivity = (FamilySearchFormActivity) this.activity;
                familySearchFormActivity.getClass();
                FrameLayout bottomSheet = this.view.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                // Same sizing as kind 0, using system display metrics, so the result does not
                // depend on which activity hosts the sheet.
                int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
                int topOffset = (int) (140 * Resources.getSystem().getDisplayMetrics().density);
                ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
                layoutParams.height = screenHeight - topOffset;
                bottomSheet.requestLayout();
                behavior.R = false;
                behavior.H(3);
                behavior.Q_3 = true;
                return;
            }
        }
    }
}
