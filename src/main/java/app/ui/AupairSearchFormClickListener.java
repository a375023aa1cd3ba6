/*
 * Click listener for the au pair search form activity. Its kind, fixed at construction, chooses
 * between closing the activity and retrying the load, and it works through the activity's own
 * fields and methods.
 */
package app.ui;

import android.view.View;

import com.welsaTor.AupairSearchFormActivity;

/**
 * Kind 0 closes the search form. Any other kind retries loading it.
 */
public final class AupairSearchFormClickListener implements View.OnClickListener {
    public final AupairSearchFormActivity activity;
    public final int kind;

    public AupairSearchFormClickListener(AupairSearchFormActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AupairSearchFormActivity aupairSearchFormActivity = this.activity;
        switch (this.kind) {
            case 0:
                aupairSearchFormActivity.finish();
                return;
            // Every non-zero kind, for example 1 or -1, lands here.
            default:
                // Hides the offline layout (GONE) and shows the progress bar (VISIBLE) before
                // reloading, so the retry shows as loading.
                aupairSearchFormActivity.offlineLayout.setVisibility(View.GONE);
                aupairSearchFormActivity.progressBar.setVisibility(View.VISIBLE);
                // The load starts last, after the visibility changes, so the progress bar is
                // already showing while the load runs.
                aupairSearchFormActivity.loadSearchForm();
                return;
        }
    }
}
