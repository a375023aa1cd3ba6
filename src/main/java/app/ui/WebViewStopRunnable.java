/*
 * Runnable that calls stopLoading on the held WebView. Both variant branches do exactly the same
 * thing.
 */
package app.ui;

import android.webkit.WebView;

public final class WebViewStopRunnable implements Runnable {

    /**
     * Wrapping the call in a Runnable lets a caller post it to the UI thread, where WebView
     * methods must run.
     */
    public final WebView webView;
    public final int variant;

    public WebViewStopRunnable(WebView webView, int variant) {
        this.variant = variant;
        this.webView = webView;
    }

    /** Stops the WebView from loading; both variants do the same */
    @Override
    public final void run() {
        switch (variant) {
            case 0:
                this.webView.stopLoading();
                return;

            default:
                this.webView.stopLoading();
        }
    }
}
