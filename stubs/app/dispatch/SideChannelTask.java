// Stand-in for androidx.core.app.NotificationManagerCompat.NotifyTask (side-channel post; the side channel is never used here).
package app.dispatch;

import android.app.Notification;

public class SideChannelTask {
    public SideChannelTask(String packageName, int id, Notification notification) {
    }
}
