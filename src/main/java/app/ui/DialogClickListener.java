package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.welsaTor.ContactUs;

/**
 * Dialog button listener whose data field is read according to mode: in mode 0 it is a Runnable,
 * possibly null, run after the dialog is dismissed; in any other mode it is an Activity from which
 * the ContactUs screen is started. Passing the wrong type for the mode throws ClassCastException.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object data;

    public final int mode;

    public DialogClickListener(int mode, Object data) {
        this.mode = mode;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                Runnable onOkAction = (Runnable) this.data;
                dialog.dismiss();
                if (onOkAction != null) {
                    onOkAction.run();
                    return;
                }
                return;
            default:
                Activity activity = (Activity) this.data;
                activity.startActivity(new Intent(activity, ContactUs.class));
                return;
        }
    }
}
