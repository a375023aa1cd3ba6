// Stand-in for androidx.appcompat.app.AlertDialog.Builder (the code's I3.o_2; aliases dialog./dialogs.AlertDialogBuilder): builds a real android.app.AlertDialog.
package I3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class o_2 {
    public final alert.AlertParams params = new alert.AlertParams();
    public final Object i_2 = params;
    private final AlertDialog.Builder builder;

    public o_2(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public void f(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
    }

    public void d(DialogInterface.OnClickListener listener) {
        // The negative button label is fixed here, not taken from the caller.
        builder.setNegativeButton("Cancel", listener);
    }

    public AlertDialog a() {
        return builder.setTitle(params.title != null ? params.title : params.d)
                .setMessage(params.message != null ? params.message : params.f)
                .setCancelable(params.cancelable && params.k).create();
    }
}
