/*
 * Reacts to install-state updates by acting on the MainActivity given at construction. One status
 * shows a snackbar whose action is LoginClickHandler action 3, which stops the update notifier.
 * Another status appends a cancellation report to the activity's log buffer, writes it to a
 * private trace file and hands over to CrashReporter. A third unregisters the activity's stored
 * handler from the update manager. Every other status is ignored.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import com.welsaTor.MainActivity;
import com.google.android.play.core.install.zza;

import app.logging.ErrorLogger;
import app.snackbar.SnackbarHelper;
import app.update.UpdateNotifier;

import java.io.FileOutputStream;
import java.io.IOException;

public final class InstallStatusHandler implements t2.c_2 {
    public final MainActivity activity;

    public InstallStatusHandler(MainActivity activity) {
        this.activity = activity;
    }

    // Status 11 offers the update through a snackbar, 4 stops listening, 6 logs the cancelled install
    public final void handleInstallState(zza state) {
        MainActivity mainActivity = this.activity;
        int status = state.a;
        // The snackbar appears only while MainActivity.launchCount is 0. A status of 11 with any
        // other count falls through, is neither 4 nor 6, and returns without doing anything.
        if (status == 11 && MainActivity.launchCount == 0) {
            View rootView = mainActivity.findViewById(android.R.id.content);
            SnackbarHelper snackbarHelper = SnackbarHelper.make(rootView);
            snackbarHelper.setAction(new LoginClickHandler(mainActivity, 3));
            snackbarHelper.show();
            return;
        }

        if (status != 4) {
            if (status == 6) {
                // The report is appended to logBuffer, so whatever the buffer already holds is
                // written to the file along with it.
                mainActivity.logBuffer.append("App installation was cancelled on :{newLine}");
                mainActivity.logBuffer.append("Device : ").append((String) mainActivity.networkHelper.deviceModel).append("{newLine}");
                mainActivity.logBuffer.append("MemberId : ").append(mainActivity.userId).append("{newLine}");
                mainActivity.logBuffer.append("Email : ").append(mainActivity.email).append("{newLine}");
                mainActivity.logBuffer.append("User Type : ").append(mainActivity.userType).append("{newLine}");
                mainActivity.logBuffer.append("Fcm Token : ").append(mainActivity.fcmToken).append("{newLine}");

                StringBuilder logBuilder = mainActivity.logBuffer;
                logBuilder.append("CONNECTION TYPE : ");
                ErrorLogger.appendConnectionType(mainActivity.networkHelper, logBuilder, "{newLine}");

                logBuilder.append("NETWORK TYPE : ");
                ErrorLogger.appendNetworkType(mainActivity.networkHelper, logBuilder, "{newLine}");
                logBuilder.append("{newLine}{newLine}");

                // MODE_APPEND adds to earlier reports in the file rather than replacing them. A
                // failed write is ignored, and CrashReporter still runs.
                try (FileOutputStream fileOutputStream = mainActivity.openFileOutput("aupairAppCrashStack.trace", Context.MODE_APPEND)) {
                    fileOutputStream.write(mainActivity.logBuffer.toString().getBytes());
                } catch (IOException iOException) {
                }
                new CrashReporter(mainActivity).loadCrashLog();
            }
            return;
        }

        UpdateNotifier updateNotifier = mainActivity.updateNotifier;
        if (updateNotifier != null) {
            // The listener removed is the one read from mainActivity.installStatusHandler, not
            // taken from this.
            InstallStatusHandler installStatusHandler = mainActivity.installStatusHandler;
            // Locks on the notifier so the removal does not interleave with other code
            // synchronized on the same object.
            synchronized (updateNotifier) {
                updateNotifier.manager.unregisterListener(installStatusHandler);
            }
        }
    }
}
