package app.ui;

import android.view.View;

import com.welsaTor.FavouriteByOtherSearchFormActivity;

public final class FavouriteSearchFormClickListener implements View.OnClickListener {

    /** Step 1 - Handles the search form's clicks: variant 0 finishes the activity, the others reload the search page */
    public final FavouriteByOtherSearchFormActivity activity;
    public final int variant;

    public FavouriteSearchFormClickListener(FavouriteByOtherSearchFormActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int clickVariant = variant;
        FavouriteByOtherSearchFormActivity target = activity;

        switch (clickVariant) {
            case 0:
                /** Step 2 - Closes the activity */
                int defaultValue = FavouriteByOtherSearchFormActivity.DEFAULT_VALUE;
                target.finish();
                return;

            default:
                /** Step 3 - Hides the content layout, shows the progress bar, and reloads the search URL */
                target.contentLayout.setVisibility(View.GONE);
                target.progressBar.setVisibility(View.VISIBLE);
                target.loadSearchUrl();
                return;
        }
    }
}
