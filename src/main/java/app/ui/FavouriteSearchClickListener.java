/*
 * HANDLES CLICKS FOR THE FAVOURITE-BY-ME SEARCH FORM ACTIVITY. ACTION 0 FINISHES THE ACTIVITY.
 * EVERY OTHER VALUE HIDES THE CONTENT, SHOWS PROGRESS AND CALLS LOADSEARCHURL AGAIN.
 */
package app.ui;

import android.view.View;

import com.welsaTor.FavouriteByMeSearchFormActivity;

public final class FavouriteSearchClickListener implements View.OnClickListener {

    public final int action;
    public final FavouriteByMeSearchFormActivity form;

    // CONSTRUCTOR
    // INITIALIZE WITH ACTION TYPE AND FORM ACTIVITY INSTANCE
    public FavouriteSearchClickListener(FavouriteByMeSearchFormActivity form, int action) {
        this.action = action;
        this.form = form;
    }

    // HANDLE CLICK EVENT BASED ON ACTION TYPE
    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0 -> {
                // FINISH ACTIVITY
                form.finish();
            }
            // EVERY ACTION OTHER THAN 0 ENDS UP HERE.
            default -> {
                // RETRY PAGE LOAD
                form.contentLayout.setVisibility(View.GONE);
                form.progressBar.setVisibility(View.VISIBLE);
                form.loadSearchUrl();
            }
        }
    }
}
