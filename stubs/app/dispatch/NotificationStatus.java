// Stand-in for androidx.core.app.NotificationManagerCompat under a readable name (alias of D.x_2), with its side-channel statics.
package app.dispatch;

import android.content.Context;

public class NotificationStatus extends D.x_2 {
    public static final Object sideChannelLock = new Object();
    public static SideChannelWorker sideChannelWorker;

    public NotificationStatus(Context context) {
        super(context);
    }

    public boolean isEnabled() {
        return a();
    }
}
