// Stand-in for the R8-merged androidx ActivityResultContracts (the code's f.d_2; top of the contract alias chain). Kinds the code uses:
// 0 PickVisualMedia (input e.i, result Uri or null), 2 RequestPermission (input permission, result Boolean),
// 3 StartActivityForResult (input Intent, result ActivityResult), 4 StartIntentSenderForResult (input IntentSender or Intent, result ActivityResult).
package f;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.provider.MediaStore;

public class d_2 {
    public final int kind;

    public d_2(int kind) { this.kind = kind; }

    public void start(h.k_2 activity, Object input, int requestCode) {
        switch (kind) {
            case 0:
                Intent pick = Build.VERSION.SDK_INT >= 33 ? new Intent(MediaStore.ACTION_PICK_IMAGES) : new Intent(Intent.ACTION_OPEN_DOCUMENT);
                // The request passed as input is ignored and only images are offered; the
                // library's picker uses the media type that the request asks for.
                activity.startActivityForResult(pick.setType("image/*"), requestCode);
                return;
            case 2:
                String permission = (String) input;
                if (activity.checkSelfPermission(permission) == 0) activity.onRequestPermissionsResult(requestCode, new String[]{permission}, new int[]{0});
                else activity.requestPermissions(new String[]{permission}, requestCode);
                return;
            default:
                if (input instanceof IntentSender) {
                    try {
                        activity.startIntentSenderForResult((IntentSender) input, requestCode, null, 0, 0, 0);
                    } catch (IntentSender.SendIntentException e) {
                        // Delivered with no data here, whereas androidx attaches the send
                        // exception to the result intent.
                        activity.onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
                    }
                } else {
                    activity.startActivityForResult((Intent) input, requestCode);
                }
        }
    }

    public Object parse(int resultCode, Intent data) {
        switch (kind) {
            case 0: return resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
            case 2: return resultCode == Activity.RESULT_OK;
            default: return new app.activity.ActivityResult(resultCode, data);
        }
    }
}
