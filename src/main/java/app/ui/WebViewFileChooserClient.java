/*
 * Lets pages in WebViewActivity open a file picker: it stores the WebView's callback on the
 * activity and launches the chooser intent through fileChooserLauncher.
 */
package app.ui;

import com.welsaTor.WebViewActivity;

public final class WebViewFileChooserClient extends android.webkit.WebChromeClient {

    public final WebViewActivity activity;

    public WebViewFileChooserClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(
            android.webkit.WebView webView,
            android.webkit.ValueCallback<android.net.Uri[]> filePathCallback,
            android.webkit.WebChromeClient.FileChooserParams fileChooserParams) {

        // A still-pending callback is answered with null first, so each callback gets exactly one
        // reply before a new chooser opens.
        if (activity.fileChooserCallback != null) {
            activity.fileChooserCallback.onReceiveValue(null);
        }
        activity.fileChooserCallback = filePathCallback;
        android.content.Intent intent = fileChooserParams.createIntent();
        activity.fileChooserLauncher.a(intent);
        // Returning true tells WebView that the app will deliver the result through the stored
        // callback.
        return true;
    }
}
