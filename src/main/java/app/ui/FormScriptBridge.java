/*
 * Exposes postFormMessage to the form page's JavaScript. Each message is handed to the activity's
 * UI thread, wrapped in a DispatchRunnable with code 10.
 */
package app.ui;

import android.webkit.JavascriptInterface;

import app.contactus.submit.DispatchRunnable;

import com.welsaTor.FamilySearchFormActivity;

public final class FormScriptBridge {

    /** Bridges messages from the family search form WebView to the containing activity */
    public final FamilySearchFormActivity activity;

    public FormScriptBridge(FamilySearchFormActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void postFormMessage(String message) {
        // JavascriptInterface methods are called off the UI thread, so the message is re-posted
        // with runOnUiThread before anything can touch views.
        activity.runOnUiThread(new DispatchRunnable(this, 10, message));
    }
}
