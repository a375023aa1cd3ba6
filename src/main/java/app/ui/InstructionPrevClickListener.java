/*
 * Moves the onboarding dialog back one step per click, using the counters array shared with
 * InstructionNextClickListener.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsaTor.MainActivity;

/**
 * "Previous" button selector(onClick) for UI of the dialog.
 */

public final class InstructionPrevClickListener implements View.OnClickListener {

    public final int[] counters;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView imageView;
    public final TextView textView;

    /**
     * Only the views and the shared counter are kept from the arguments.
     */
    public InstructionPrevClickListener(MainActivity activity, int[] counters, TextView titleView, TextView textView, TextView subtitleView, ImageView imageView) {
        this.counters = counters;
        this.titleView =  titleView;
        this.textView = textView;
        this.subtitleView =  subtitleView;
        this.imageView =  imageView;
    }

    @Override
    public final void onClick(View view) {
        // Step 1 is the floor: from step 2 the counter drops to 1 and step 1 is shown, and further
        // clicks change nothing.
        if (counters[0] > 1) {
            MainActivity.showOnboardingStep(--counters[0], titleView, textView, subtitleView, imageView);
        }
    }
}
