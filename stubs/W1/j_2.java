// Stand-in for com.google.android.material.bottomsheet.BottomSheetDialog (the code's W1.j_2): a full-window Dialog whose content sits
// at the bottom inside a FrameLayout with id R.id.design_bottom_sheet; a tap outside the sheet cancels it (ClickDispatcher kind 3).
// q = cancelable, r = canceledOnTouchOutside, s = whether r was read from the theme.
package W1;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

public class j_2 extends Dialog {
    public boolean q = true, r = true, s;

    public j_2(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(View view) {
        FrameLayout root = new FrameLayout(getContext());
        root.setOnClickListener(new app.ui.ClickDispatcher(3, this));
        // The sheet is a plain FrameLayout with no drag behaviour, so unlike the Material bottom
        // sheet dialog it cannot be swiped down to hide.
        FrameLayout sheet = new FrameLayout(getContext());
        sheet.setId(com.welsaTor.R.id.design_bottom_sheet);
        sheet.setClickable(true);
        sheet.addView(view);
        root.addView(sheet, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        super.setContentView(root);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        q = cancelable;
    }
}
