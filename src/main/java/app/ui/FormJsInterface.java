/*
 * LETS THE SEARCH FORM'S WEB PAGE SEND A MESSAGE STRING TO THE ACTIVITY. THE CALL ARRIVES ON A
 * WEBVIEW BACKGROUND THREAD, SO IT IS PASSED TO THE UI THREAD AS A DISPATCHRUNNABLE WITH CODE 11.
 */
package app.ui;

import android.webkit.JavascriptInterface;

import app.contactus.submit.DispatchRunnable;

import com.welsaTor.FavouriteByMeSearchFormActivity;

// JAVASCRIPT INTERFACE FOR FORM WEBVIEW COMMUNICATION
public final class FormJsInterface {

    public final FavouriteByMeSearchFormActivity activity;

    // CONSTRUCTOR
    // INITIALIZE WITH ACTIVITY INSTANCE
    public FormJsInterface(FavouriteByMeSearchFormActivity activity) {
        this.activity = activity;
    }

    // JAVASCRIPT MESSAGE HANDLER
    // INVOKED FROM WEB PAGE VIA WEBVIEW INTERFACE
    @JavascriptInterface
    public void postFormMessage(String messageFromForm) {
        // RUNONUITHREAD IS NEEDED BECAUSE JAVASCRIPT INTERFACE METHODS ARE NOT CALLED ON THE MAIN
        // THREAD, AND VIEWS MUST NOT BE TOUCHED FROM THEM.
        activity.runOnUiThread(new DispatchRunnable(this, 11, messageFromForm));
    }
}
