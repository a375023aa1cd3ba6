// Stand-in for androidx.appcompat.app.AlertDialog.Builder under a readable name (alias of I3.o_2).
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogBuilder extends I3.o_2 {
    public AlertDialogBuilder(Context context) {
        super(context);
    }

    public void setOkListener(DialogInterface.OnClickListener listener) {
        f("OK", listener);
    }

    /**
     * Returns nothing in this stub, while AlertDialog.Builder's returns the builder.
     */
    public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        f(text, listener);
    }

    public void setCancelListener(DialogInterface.OnClickListener listener) {
        d(listener);
    }

    public AlertDialog create() {
        return a();
    }
}
