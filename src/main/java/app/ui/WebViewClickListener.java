/*
 * Handles three actions of WebViewActivity, chosen by kind: 0 retries the page, 1 closes the
 * activity, and any other value hides the error panel and loads the stored URL.
 */
package app.ui;

import com.welsaTor.WebViewActivity;

public final class WebViewClickListener implements android.view.View.OnClickListener {

    public final int kind;
    public final WebViewActivity activity;

    public WebViewClickListener(WebViewActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View view) {
        switch (kind) {
            case 0:
                this.activity.progressBar.setVisibility(android.view.View.VISIBLE);
                // The progress bar is already shown when this check runs, so it stays visible if
                // the activity is finishing or has no WebView.
                if (this.activity.isFinishing() || this.activity.isDestroyed() || this.activity.webView == null) {
                    return;
                }
                // A null or blank currentUrl falls back to reloading the page the WebView already
                // shows; "  " trims to empty and takes this path.
                if (this.activity.currentUrl == null || this.activity.currentUrl.trim().isEmpty()) {
                    this.activity.webView.reload();
                    return;
                } else {
                    this.activity.loadUrl(this.activity.currentUrl);
                    return;
                }

            case 1: {
                this.activity.finish();
                return;
            }

            default:
                this.activity.errorPanel.setVisibility(android.view.View.GONE);
                this.activity.progressBar.setVisibility(android.view.View.VISIBLE);
                this.activity.loadUrl(this.activity.currentUrl);
                return;

        }
    }
}
