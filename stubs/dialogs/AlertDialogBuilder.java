// Stand-in for androidx.appcompat.app.AlertDialog.Builder under a readable name (alias of dialog.AlertDialogBuilder).
package dialogs;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogBuilder extends dialog.AlertDialogBuilder {
    public AlertDialogBuilder(Context context) {
        super(context);
    }

    public void setNegativeButton(DialogInterface.OnClickListener listener) {
        d(listener);
    }
}
