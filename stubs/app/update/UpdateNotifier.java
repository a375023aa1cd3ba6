// Stand-in for com.google.android.play.core.appupdate.AppUpdateManager under a readable name (alias of update.UpdateNotifier).
package app.update;

import android.content.Context;

public class UpdateNotifier extends update.UpdateNotifier {
    public UpdateNotifier(Context context) {
        super(context);
    }
}
