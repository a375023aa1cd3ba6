// Stand-in for com.google.android.play.core.appupdate.AppUpdateManager (the code's update.UpdateNotifier; aliases app.update./app.service.UpdateNotifier, s2.e_2). No update is available unless a test calls setUpdateForTest.
package update;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import com.google.android.play.core.listener.ListenerRegistry;
import tasks.ResultTask;

public class UpdateNotifier {
    private static final ListenerRegistry registry = new ListenerRegistry();
    private static int updateType = -1;
    private static int installStatus = 0;

    public final ListenerRegistry b = registry;
    public final ListenerRegistry listeners = registry;
    public final ListenerRegistry manager = registry;
    private final Context context;

    public UpdateNotifier(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Tests only: updateType 0 flexible / 1 immediate makes an update available (-1: none); a non-zero installStatus (e.g. 11 downloaded) is published to listeners. */
    public static synchronized void setUpdateForTest(int type, int status) {
        updateType = type;
        installStatus = status;
        if (status != 0) {
            registry.publish(status);
        }
    }

    /** getAppUpdateInfo() */
    public ResultTask fetchUpdateInfo() {
        synchronized (UpdateNotifier.class) {
            return ResultTask.done(new s2.a_2(updateType >= 0 ? 2 : 1, installStatus, updateType));
        }
    }

    public ResultTask fetchSession() {
        return fetchUpdateInfo();
    }

    /** completeUpdate(): installs a downloaded update. */
    public void stop() {
        synchronized (UpdateNotifier.class) {
            // With nothing downloaded this returns silently and gives no Task, unlike
            // completeUpdate; otherwise it publishes 4 but never restarts the app.
            if (installStatus != 11) {
                return;
            }
            updateType = -1;
            installStatus = 4;
        }
        registry.publish(4);
    }

    public void logout() {
        stop();
    }

    /** Starts the update flow through launcher (StartIntentSenderForResult) when info allows updateType; false otherwise. */
    public boolean startUpdateFlowForResult(s2.a_2 info, e.e_2 launcher, int updateType) {
        if (!info.isUpdateTypeAllowed(updateType)) {
            return false;
        }
        // Opens the store details page for this package instead of Play's in-app update flow.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        launcher.a(PendingIntent.getActivity(context, 0, store, PendingIntent.FLAG_IMMUTABLE).getIntentSender());
        return true;
    }

    public Handler getHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
