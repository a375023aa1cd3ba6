/*
 * Receives messages from a web page's script and forwards them to the search form activity on its
 * UI thread.
 */
package app.ui;

import android.webkit.JavascriptInterface;

import com.welsaTor.AupairSearchFormActivity;

import app.contactus.submit.DispatchRunnable;

public final class SearchFormBridge
{
    public final AupairSearchFormActivity activity;

    public SearchFormBridge(final AupairSearchFormActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Script calls arrive on a WebView thread, not the main thread, so the message is posted via
     * runOnUiThread.
     */
    @JavascriptInterface
    public void postFormMessage(String message)
    {
        activity.runOnUiThread(new DispatchRunnable(this, 6, message));
    }

}
