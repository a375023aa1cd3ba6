// Stand-in for androidx.core.app.NotificationManagerCompat.SideChannelManager: its handler drops queued tasks (no side-channel services exist).
package app.dispatch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SideChannelWorker {
    /**
     * This main-looper Handler has no callback, so its messages do nothing; androidx binds
     * side-channel services from its own HandlerThread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public SideChannelWorker(Context context) {
    }
}
