// Stand-in for com.google.android.play.core.appupdate.AppUpdateManager under another name (alias of app.update.UpdateNotifier).
package app.service;

import android.content.Context;

public class UpdateNotifier extends app.update.UpdateNotifier {
    public UpdateNotifier(Context context) {
        super(context);
    }
}
