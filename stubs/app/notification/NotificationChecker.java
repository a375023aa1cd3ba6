// Stand-in for androidx.core.app.NotificationManagerCompat under another readable name (alias of app.dispatch.NotificationStatus).
package app.notification;

import android.content.Context;

public class NotificationChecker extends app.dispatch.NotificationStatus {
    public NotificationChecker(Context context) {
        super(context);
    }
}
