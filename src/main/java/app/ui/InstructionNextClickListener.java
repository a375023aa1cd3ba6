/*
 * Moves the onboarding dialog forward one step per click, using counters[0], which it shares with
 * InstructionPrevClickListener, as the current step. Below step 4 it shows the next step through
 * MainActivity.showOnboardingStep. On step 4 it stores isRead in the LoginInstruction preferences
 * and dismisses the dialog.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsaTor.MainActivity;

public final class InstructionNextClickListener implements View.OnClickListener {
    public final MainActivity activity;
    /**
     * Only element 0 is used. Sharing the array lets both listeners read and change the same step
     * number.
     */
    public final int[] counters;
    public final TextView titleView;
    public final TextView textView;
    public final TextView subtitleView;
    public final ImageView imageView;
    public final Dialog dialog;

    public InstructionNextClickListener(MainActivity activity, int[] counters, TextView titleView, TextView textView, TextView subtitleView, ImageView imageView, Dialog dialog) {
        this.activity = activity;
        this.counters = counters;
        this.titleView = titleView;
        this.textView = textView;
        this.subtitleView = subtitleView;
        this.imageView = imageView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // From step 3 the counter becomes 4 and step 4 is shown; a click while on step 4 finishes
        // the dialog instead.
        if (counters[0] < 4) {
            MainActivity.showOnboardingStep(++counters[0], titleView, textView, subtitleView, imageView);
            return;
        }

        SharedPreferences.Editor loginInstructionRef = activity.getSharedPreferences("LoginInstruction", Context.MODE_PRIVATE).edit();
        loginInstructionRef.putBoolean("isRead", true);
        // apply writes in the background, so the flag is saved without blocking the click.
        loginInstructionRef.apply();

        dialog.dismiss();
    }
}
