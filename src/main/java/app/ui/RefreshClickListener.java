package app.ui;

import android.view.View;

/**
 * Handles reload clicks on the family dashboard.
 */
public final class RefreshClickListener implements View.OnClickListener {
    public final FamilyDashboardFragment target;
    public final int mode;

    public RefreshClickListener(FamilyDashboardFragment fragment, int mode) {
        this.mode = mode;
        this.target = fragment;
    }

    @Override
    public final void onClick(View v) {
        FamilyDashboardFragment fragment = this.target;
        switch (this.mode) {
            case 0:
                // Reload and stop the refresh indicator
                fragment.loadDashboardUrl();
                // The swipe indicator is cleared as soon as loadDashboardUrl returns, not when the
                // page finishes loading.
                fragment.swipeRefresh.setRefreshing(false);
                return;
            default:
                // Hide the error view, show progress and reload
                fragment.errorLayout.setVisibility(View.GONE);
                fragment.progressBar.setVisibility(View.VISIBLE);
                fragment.loadDashboardUrl();
        }
    }
}
