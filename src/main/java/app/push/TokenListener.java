/*
 * Completion listener that stores a token task's String result in the private "Login" preferences.
 * helper, caller and activity are fixed at construction, and activity supplies the preferences.
 */
package app.push;

import android.app.Activity;
import android.content.Context;

import app.device.DeviceHelper;
import app.state.Task;
import app.state.TaskCompleteListener;

// Receives the FCM token and stores it as prefs "Login" fcmToken, which the login calls send.
public final class TokenListener implements TaskCompleteListener {
    public final DeviceHelper helper;
    public final String caller;
    public final Activity activity;

    public TokenListener(DeviceHelper helper, String caller, Activity activity) {
        this.helper = helper;
        this.caller = caller;
        this.activity = activity;
    }

    @Override
    public void onComplete(Task task) {
        // A failed task or a null result returns early and leaves any token stored earlier in
        // place.
        if (!task.isSuccessful() || task.getResult() == null) {
            return;
        }
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        activity.getSharedPreferences("Login", Context.MODE_PRIVATE).edit()
                .putString("fcmToken", (String) task.getResult()).apply();
    }
}
