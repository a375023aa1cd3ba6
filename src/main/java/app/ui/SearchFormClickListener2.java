package app.ui;

import android.view.View;

import com.welsaTor.AupairSearchFormActivity;

/**
 * Kind 0 closes the search form. Any other kind retries loading it.
 */
public final class SearchFormClickListener2 implements View.OnClickListener {
    public final AupairSearchFormActivity activity;
    public final int kind;

    public SearchFormClickListener2(AupairSearchFormActivity aupairSearchFormActivity, int kind) {
        this.kind = kind;
        this.activity = aupairSearchFormActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        AupairSearchFormActivity aupairSearchFormActivity = this.activity;
        switch (kind) {
            case 0:
                int defaultCode = AupairSearchFormActivity.DEFAULT_CODE;
                aupairSearchFormActivity.finish();
                return;
            default:
                // Hides the offline layout (GONE) and shows the progress bar (VISIBLE) before
                // reloading, so the retry shows as loading.
                aupairSearchFormActivity.offlineLayout.setVisibility(8);
                aupairSearchFormActivity.progressBar.setVisibility(0);
                aupairSearchFormActivity.loadSearchForm();
                return;
        }
    }
}
