/*
 * Exposes postFormMessage to page JavaScript and forwards each form string to the
 * WebViewActivity's UI thread inside a DispatchRunnable with code 16.
 */
package app.ui;

import android.webkit.JavascriptInterface;

import app.contactus.submit.DispatchRunnable;

import com.welsaTor.WebViewActivity;

public final class FormJsBridge {

    public final WebViewActivity webActivity;

    public FormJsBridge(WebViewActivity webActivity) {
        this.webActivity = webActivity;
    }

    @JavascriptInterface
    public void postFormMessage(String formData) {
        webActivity.runOnUiThread(new DispatchRunnable(this, 16, formData));
    }
}
