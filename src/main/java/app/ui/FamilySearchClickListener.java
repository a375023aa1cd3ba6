/*
 * Click handler shared by two controls of FamilySearchFormActivity. Mode 0 closes the activity,
 * while any other mode hides its content, shows the progress bar and reloads through
 * loadSearchUrl.
 */
package app.ui;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.view.View;

import com.welsaTor.FamilySearchFormActivity;

public final class FamilySearchClickListener implements View.OnClickListener {
    public final int mode;
    public final FamilySearchFormActivity activity;

    public FamilySearchClickListener(FamilySearchFormActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if(this.mode == 0){
            this.activity.finish();
        }
        else {
            this.activity.contentLayout.setVisibility(GONE);
            this.activity.progressBar.setVisibility(VISIBLE);
            this.activity.loadSearchUrl();
        }
    }
}
