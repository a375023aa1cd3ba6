/*
 * A WebChromeClient that logs page console output and replaces JavaScript alert and confirm with
 * dialogs from AlertDialogBuilder, whose buttons resolve the pending JsResult through
 * JsResultClickListener. The mode given at construction chooses which listener codes are used and
 * whether progress updates reach the superclass. The console line and the dialog titles and text
 * are the same in every mode. Every alert code confirms, and every confirm dialog pairs a
 * confirming code with a cancelling one, so the modes differ in visible behavior only in how
 * progress updates are handled.
 */
package app.ui;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import dialog.AlertDialogBuilder;

public final class JsWebChromeClient extends WebChromeClient
{
    /**
     * Values 0 to 4 have their own branches; any other value takes the default branches.
     */
    public final int mode;
    
    public JsWebChromeClient(int mode)
    {
        this.mode = mode;
    }
    
    private final void onProgressMode0(WebView view, int progress)
    {
    }
    
    private final void onProgressMode2(WebView view, int progress)
    {
    }
    
    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage)
    {
        switch (mode)
        {
            case 0:
                Log.d("WebView", consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
                break;
            case 1:
                Log.d("WebView", consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
                break;
            case 2:
                Log.d("WebView", consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
                break;
            case 3:
                Log.d("WebView", consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
                break;
            case 4:
                Log.d("WebView", consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
                break;
            default:
                Log.d("WebView", consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
                break;
        }
        
        // Returning true marks the message as handled by this client.
        return true;
    }
    
    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result)
    {
        // The OK-listener code is three times the mode for modes 0 to 4 (0, 3, 6, 9, 12) and 15
        // for any other mode. Each of these codes confirms the result when OK is clicked.
        switch (mode)
        {
            case 0:
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(view.getContext());
                alertDialogBuilder.params.title = "Alert";
                alertDialogBuilder.params.message = message;
                alertDialogBuilder.setOkListener(new JsResultClickListener(result, 0));
                alertDialogBuilder.params.cancelable = false;
                alertDialogBuilder.create().show();
                // Returning true tells the WebView that this client shows the dialog and will
                // resolve the result itself.
                return true;
            case 1:
                AlertDialogBuilder alertDialogBuilder1 = new AlertDialogBuilder(view.getContext());
                alertDialogBuilder1.params.title = "Alert";
                alertDialogBuilder1.params.message = message;
                alertDialogBuilder1.setOkListener(new JsResultClickListener(result, 3));
                alertDialogBuilder1.params.cancelable = false;
                alertDialogBuilder1.create().show();
                return true;
            case 2:
                AlertDialogBuilder alertDialogBuilder2 = new AlertDialogBuilder(view.getContext());
                alertDialogBuilder2.params.title = "Alert";
                alertDialogBuilder2.params.message = message;
                alertDialogBuilder2.setOkListener(new JsResultClickListener(result, 6));
                alertDialogBuilder2.params.cancelable = false;
                alertDialogBuilder2.create().show();
                return true;
            case 3:
                AlertDialogBuilder alertDialogBuilder3 = new AlertDialogBuilder(view.getContext());
                alertDialogBuilder3.params.title = "Alert";
                alertDialogBuilder3.params.message = message;
                alertDialogBuilder3.setOkListener(new JsResultClickListener(result, 9));
                alertDialogBuilder3.params.cancelable = false;
                alertDialogBuilder3.create().show();
                return true;
            case 4:
                AlertDialogBuilder alertDialogBuilder4 = new AlertDialogBuilder(view.getContext());
                alertDialogBuilder4.params.title = "Alert";
                alertDialogBuilder4.params.message = message;
                alertDialogBuilder4.setOkListener(new JsResultClickListener(result, 12));
                alertDialogBuilder4.params.cancelable = false;
                alertDialogBuilder4.create().show();
                return true;
            default:
                AlertDialogBuilder alertDialogBuilder5 = new AlertDialogBuilder(view.getContext());
                alertDialogBuilder5.params.title = "Alert";
                alertDialogBuilder5.params.message = message;
                alertDialogBuilder5.setOkListener(new JsResultClickListener(result, 15));
                alertDialogBuilder5.params.cancelable = false;
                alertDialogBuilder5.create().show();
                return true;
        }
    }
    
    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result)
    {
        // The positive-button code is three times the mode plus one (1, 4, 7, 10, 13), or 16 for
        // any other mode. The paired cancel-listener code is one higher: 2, 5, 8, 11, 14 or 17.
        switch (mode)
        {
            case 0:
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(view.getContext());
                alertDialogBuilder.params.title = "Confirm";
                alertDialogBuilder.params.message = message;
                // OK confirms the result, so window.confirm returns true in the page; cancelling
                // makes it return false.
                alertDialogBuilder.setPositiveButton("OK", new JsResultClickListener(result, 1));
                // No negative button is added here; cancel() is reached only through the listener
                // passed to setCancelListener.
                alertDialogBuilder.setCancelListener(new JsResultClickListener(result, 2));
                alertDialogBuilder.create().show();
                // As with alerts, returning true hands the decision to this dialog instead of the
                // WebView's own prompt.
                return true;
            case 1:
                AlertDialogBuilder alertDialogBuilder1 = new AlertDialogBuilder(view.getContext());
                alertDialogBuilder1.params.title = "Confirm";
                alertDialogBuilder1.params.message = message;
                alertDialogBuilder1.setPositiveButton("OK", new JsResultClickListener(result, 4));
                alertDialogBuilder1.setCancelListener(new JsResultClickListener(result, 5));
                alertDialogBuilder1.create().show();
                return true;
            case 2:
                AlertDialogBuilder alertDialogBuilder2 = new AlertDialogBuilder(view.getContext());
                alertDialogBuilder2.params.title = "Confirm";
                alertDialogBuilder2.params.message = message;
                alertDialogBuilder2.setPositiveButton("OK", new JsResultClickListener(result, 7));
                alertDialogBuilder2.setCancelListener(new JsResultClickListener(result, 8));
                alertDialogBuilder2.create().show();
                return true;
            case 3:
                AlertDialogBuilder alertDialogBuilder3 = new AlertDialogBuilder(view.getContext());
                alertDialogBuilder3.params.title = "Confirm";
                alertDialogBuilder3.params.message = message;
                alertDialogBuilder3.setPositiveButton("OK", new JsResultClickListener(result, 10));
                alertDialogBuilder3.setCancelListener(new JsResultClickListener(result, 11));
                alertDialogBuilder3.create().show();
                return true;
            case 4:
                AlertDialogBuilder alertDialogBuilder4 = new AlertDialogBuilder(view.getContext());
                alertDialogBuilder4.params.title = "Confirm";
                alertDialogBuilder4.params.message = message;
                alertDialogBuilder4.setPositiveButton("OK", new JsResultClickListener(result, 13));
                alertDialogBuilder4.setCancelListener(new JsResultClickListener(result, 14));
                alertDialogBuilder4.create().show();
                return true;
            default:
                AlertDialogBuilder alertDialogBuilder5 = new AlertDialogBuilder(view.getContext());
                alertDialogBuilder5.params.title = "Confirm";
                alertDialogBuilder5.params.message = message;
                alertDialogBuilder5.setPositiveButton("OK", new JsResultClickListener(result, 16));
                // JsResultClickListener has no case for code 17, so it falls to that class's
                // default branch, which cancels.
                alertDialogBuilder5.setCancelListener(new JsResultClickListener(result, 17));
                alertDialogBuilder5.create().show();
                return true;
        }
    }
    
    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        // Modes 0 and 2 drop progress updates; modes 1, 3 and 4, and any other mode, pass them on
        // to the superclass.
        switch (mode)
        {
            case 0:
                break;
            case 1:
                super.onProgressChanged(view, newProgress);
                break;
            case 2:
                break;
            case 3:
                super.onProgressChanged(view, newProgress);
                break;
            case 4:
                super.onProgressChanged(view, newProgress);
                break;
            default:
                super.onProgressChanged(view, newProgress);
                break;
        }
    }
}
