/*
 * Reloads the family search page on click. The fragment's content is swapped for its progress bar
 * and loadSearchUrl is called, all through fields of the fragment it holds.
 */
package app.ui;

import android.view.View;

/**
 * Reloads the family search results: kind 0 is the header's reload icon (only while a WebView
 * exists), any other kind the retry icon on the error panel.
 */
public final class VisibilityClickListener implements View.OnClickListener {
    public final FamilySearchResultFragment fragment;
    public final int kind;

    public VisibilityClickListener(FamilySearchResultFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        FamilySearchResultFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                // Without a WebView the click is ignored entirely, and the visibility of both
                // views stays as it was.
                if (fragment.webView != null) {
                    // The content is hidden and the spinner shown before loadSearchUrl, so the
                    // spinner is already up while the page loads.
                    fragment.contentLayout.setVisibility(View.GONE);
                    fragment.progressBar.setVisibility(View.VISIBLE);
                    fragment.loadSearchUrl();
                }
                return;
            // The retry path skips the WebView check and reloads for every kind other than 0.
            default:
                fragment.contentLayout.setVisibility(View.GONE);
                fragment.progressBar.setVisibility(View.VISIBLE);
                fragment.loadSearchUrl();
        }
    }
}
