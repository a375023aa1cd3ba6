/*
 * Ends a failed login check in a fixed order: the task's dialog is dismissed, the stored session
 * is cleared, and then the server's message appears in an alert whose action does nothing.
 */
package app.session;

import android.app.Activity;

import app.ui.AlertHelper;
import app.ui.LoginCheckTask;
import app.ui.NoOpRunnable;

// checkLogin answered error with unsetAppLoginSession: the stored session ends and the message shows.
public final class SessionErrorRunnable implements Runnable {
    public final LoginCheckTask task;
    public final Activity activity;
    public final String message;

    public SessionErrorRunnable(LoginCheckTask task, Activity activity, String message) {
        this.task = task;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        task.dismissDialog();
        // The session is cleared before the alert shows, so it is gone whatever the user does with
        // the dialog.
        task.clearLoginSession();
        new AlertHelper(activity).showMessageDialog("Login : Failed", message, new NoOpRunnable(0));
    }
}
