/*
 * Click listener for the au pair dashboard's refresh and retry controls. Both variants call the
 * fragment's loadDashboardUrl and differ only in which views they reset.
 */
package app.ui;

import android.view.View;

public final class WebViewRetryListener implements View.OnClickListener {

    /** Reloads the dashboard URL; variant 0 also stops the swipe-refresh spinner, the others swap the error layout for the progress bar */
    public final int variant;
    public final AupairDashboardFragment fragment;

    public WebViewRetryListener(AupairDashboardFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (variant) {
            case 0:
                /** Reloads the dashboard URL and stops the swipe-refresh spinner */
                fragment.loadDashboardUrl();
                fragment.swipeRefresh.setRefreshing(false);
                return;

            default:
                /** Hides the error layout, shows the progress bar, and reloads the WebView with the dashboard URL */
                fragment.errorLayout.setVisibility(View.GONE);
                fragment.progressBar.setVisibility(View.VISIBLE);
                fragment.loadDashboardUrl();
        }
    }
}
