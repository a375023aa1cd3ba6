package app.ui;

import com.welsaTor.WebViewActivity;

/**
 * One listener for three WebViewActivity buttons, chosen by kind: 0 reloads, 1 closes, and any
 * other retries after an error.
 */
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
                ((WebViewActivity) this.activity).progressBar.setVisibility(android.view.View.VISIBLE);
                // The progress bar is already shown when this returns early, so it stays visible.
                if (((WebViewActivity) this.activity).isFinishing() || ((WebViewActivity) this.activity).isDestroyed() || ((WebViewActivity) this.activity).webView == null) {
                    return;
                }
                // With no usable URL, the WebView reloads whatever it last loaded instead of
                // loading a blank address.
                if (((WebViewActivity) this.activity).currentUrl == null || ((WebViewActivity) this.activity).currentUrl.trim().isEmpty()) {
                    ((WebViewActivity) this.activity).webView.reload();
                    return;
                } else {
                    ((WebViewActivity) this.activity).loadUrl(((WebViewActivity) this.activity).currentUrl);
                    return;
                }

            case 1: {
                int flags = WebViewActivity.REQUEST_CODE;
                ((WebViewActivity) this.activity).finish();
                return;
            }

            // Hides the error panel before retrying. currentUrl is loaded as it is, without the
            // blank check of kind 0.
            default:
                ((WebViewActivity) this.activity).errorPanel.setVisibility(android.view.View.GONE);
                ((WebViewActivity) this.activity).progressBar.setVisibility(android.view.View.VISIBLE);
                ((WebViewActivity) this.activity).loadUrl(((WebViewActivity) this.activity).currentUrl);
                return;

        }
    }
}
