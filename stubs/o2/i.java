// Stand-in for com.google.android.material.snackbar.Snackbar (the code's o2.i; alias app.snackbar.SnackbarHelper): a small bar with a message and an action button, added at the bottom of the activity content until the action is tapped. The text is lost in the code.
package o2;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class i {
    private final ViewGroup parent;
    private final LinearLayout bar;
    private final Button action;

    protected i(View view) {
        parent = view.getRootView().findViewById(android.R.id.content);
        bar = new LinearLayout(view.getContext());
        bar.setBackgroundColor(0xFF323232);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView text = new TextView(view.getContext());
        // The message and button label are fixed here, unlike Snackbar, which takes its text in
        // make and setAction.
        text.setText("An update has just been downloaded.");
        text.setTextColor(Color.WHITE);
        bar.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        action = new Button(view.getContext());
        action.setText("RESTART");
        bar.addView(action);
    }

    /** make(view) */
    public static i f(View view) {
        return new app.snackbar.SnackbarHelper(view);
    }

    /** setAction(listener): the bar is dismissed after the action runs. */
    public void g(View.OnClickListener listener) {
        action.setOnClickListener(v -> {
            listener.onClick(v);
            parent.removeView(bar);
        });
    }

    /** show() */
    public void h() {
        // No animation, timeout or swipe-to-dismiss here, unlike Snackbar.
        parent.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }
}
