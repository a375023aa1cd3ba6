// Stand-in for com.google.android.play.core.appupdate.AppUpdateManager (the code's s2.e_2, bottom of the update.UpdateNotifier alias chain).
package s2;

import android.content.Context;

public class e_2 extends app.service.UpdateNotifier {
    public e_2(Context context) {
        super(context);
    }
}
