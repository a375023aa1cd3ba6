/*
 * One listener class serves several buttons of FavouriteByOtherSearchFormActivity, each instance
 * bound to a variant. It acts only through the activity's public finish, contentLayout,
 * progressBar and loadSearchUrl members.
 */
package app.ui;

import android.view.View;

import com.welsaTor.FavouriteByOtherSearchFormActivity;

public final class FavouriteSearchFormClickListener implements View.OnClickListener {

    /** Handles the search form's clicks: variant 0 finishes the activity, the others reload the search page */
    public final FavouriteByOtherSearchFormActivity activity;
    public final int variant;

    public FavouriteSearchFormClickListener(FavouriteByOtherSearchFormActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FavouriteByOtherSearchFormActivity target = activity;

        // Every variant other than 0, including negative values, takes the reload path.
        switch (variant) {
            case 0:
                /** Closes the activity */
                target.finish();
                return;

            default:
                /** Hides the content layout, shows the progress bar, and reloads the search URL */
                target.contentLayout.setVisibility(View.GONE);
                // The view switches to the loading state before loadSearchUrl, so the spinner is
                // visible while the page is fetched.
                target.progressBar.setVisibility(View.VISIBLE);
                target.loadSearchUrl();
                return;
        }
    }
}
