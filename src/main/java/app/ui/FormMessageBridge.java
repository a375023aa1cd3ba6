/*
 * Object exposed to the search form WebView's JavaScript. Only methods marked @JavascriptInterface
 * are callable from script, and the one here forwards each message to the activity.
 */
package app.ui;

import android.webkit.JavascriptInterface;

import app.contactus.submit.DispatchRunnable;

import com.welsaTor.FavouriteByOtherSearchFormActivity;

public final class FormMessageBridge {

    /** Bridges messages from the search form WebView to the containing activity */
    public final FavouriteByOtherSearchFormActivity activity;

    public FormMessageBridge(FavouriteByOtherSearchFormActivity activity) {
        this.activity = activity;
    }

    /** Called from JavaScript with a form message. It wraps the message string in a DispatchRunnable (variant 12) and posts it to the UI thread via activity.runOnUiThread() */

    @JavascriptInterface
    public void postFormMessage(String message) {
        // Script calls arrive on a WebView background thread, so the message is handed to
        // runOnUiThread instead of touching views here.
        activity.runOnUiThread(new DispatchRunnable(this, 12, message));
    }
}
