// Stand-in for androidx.core.app.NotificationManagerCompat (the code's D.x_2; aliases app.dispatch.NotificationStatus, app.notification.NotificationChecker).
package D;

import android.app.NotificationManager;
import android.content.Context;

public class x_2 {
    public final NotificationManager systemManager;

    public x_2(Context context) {
        systemManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** areNotificationsEnabled() */
    public boolean a() {
        // Calls the platform method directly; the library also falls back to other checks below
        // API 24.
        return systemManager.areNotificationsEnabled();
    }
}
