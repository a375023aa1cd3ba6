/*
 * Resolves a pending JavaScript dialog result when a dialog button is clicked, choosing confirm or
 * cancel from the integer code given at construction.
 */
package app.ui;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsResultClickListener implements DialogInterface.OnClickListener
{
    /**
     * Codes 0, 1, 3, 4, 6, 7, 9, 10, 12, 13, 15 and 16 confirm. Codes 2, 5, 8, 11 and 14, and any
     * other value such as 17, cancel.
     */
    public final int action;
    public final JsResult result;
    
    public JsResultClickListener(JsResult result, int code)
    {
        this.action = code;
        this.result = result;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // The clicked button index is ignored; only the stored code decides. The page's script
        // waits until confirm or cancel is called on this result.
        switch (this.action)
        {
            case 0:
                this.result.confirm();
                break;
            case 3:
                this.result.confirm();
                break;
            case 6:
                this.result.confirm();
                break;
            case 9:
                this.result.confirm();
                break;
            case 12:
                this.result.confirm();
                break;
            case 15:
                this.result.confirm();
                break;
            case 1:
                this.result.confirm();
                break;
            case 4:
                this.result.confirm();
                break;
            case 7:
                this.result.confirm();
                break;
            case 10:
                this.result.confirm();
                break;
            case 13:
                this.result.confirm();
                break;
            case 16:
                this.result.confirm();
                break;
            case 2:
                this.result.cancel();
                break;
            case 5:
                this.result.cancel();
                break;
            case 8:
                this.result.cancel();
                break;
            case 11:
                this.result.cancel();
                break;
            case 14:
                this.result.cancel();
                break;
            default:
                this.result.cancel();
                break;
        }
    }
}
