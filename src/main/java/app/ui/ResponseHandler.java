/*
 * Finishes a LoginRequest's network call, with the behaviour chosen by kind. Kind 0 and every kind
 * other than 1 only dismiss the progress dialog. Kind 1 dismisses it and then reads the buffered
 * response while the activity is alive: a JSON body either starts an app update through
 * MainActivity's update notifier or goes to onResult, the two error markers show their messages,
 * and an empty body with a recorded connection error is retried.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;

import app.network.NetworkMonitor;
import app.request.ActivityRequest;
import app.update.UpdateNotifier;

import com.welsaTor.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseHandler implements Runnable {
    public final LoginRequest owner;
    public final int kind;

    public ResponseHandler(LoginRequest loginRequest, int kind) {
        this.kind = kind;
        this.owner = loginRequest;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.owner.dismissProgress();
                return;
            case 1: {
                LoginRequest loginRequest = this.owner;
                loginRequest.dismissProgress();
                StringBuilder log = loginRequest.logBuilder;
                StringBuilder response = loginRequest.responseBuffer;
                // When activityRef yields null, or the activity is finishing or destroyed, nothing
                // follows the dismissal.
                Activity activity = loginRequest.activityRef.get();
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    int updateType = 0;
                    // Only a non-empty body that matches neither error marker is parsed as JSON.
                    if (response.length() != 0 && !response.toString().equals("HTTP Error") && !response.toString().equals("Internet Error")) {
                        try {
                            JSONObject json = new JSONObject(response.toString());
                            // Missing keys keep their defaults: no update required and update type
                            // 0. For example, {"isUpdateRequired":true,"appUpdateType":1} starts
                            // the update flow with type 1, while {} goes straight to onResult.
                            Boolean updateRequired = Boolean.FALSE;
                            if (json.has("isUpdateRequired")) {
                                updateRequired = json.getBoolean("isUpdateRequired");
                            }
                            if (json.has("appUpdateType")) {
                                updateType = json.getInt("appUpdateType");
                            }
                            if (updateRequired.booleanValue()) {
                                MainActivity mainActivity = loginRequest.mainActivity;
                                Dialog dialog = loginRequest.progressDialog;
                                InstallStatusHandler installStatusHandler = mainActivity.installStatusHandler;
                                UpdateNotifier updateNotifier = mainActivity.updateNotifier;
                                // The listener is added while holding the notifier's lock, so the
                                // add cannot interleave with other code that synchronizes on the
                                // same notifier.
                                synchronized (updateNotifier) {
                                    updateNotifier.listeners.add(installStatusHandler);
                                }
                                // The ActivityRequest carries the update type, this request and
                                // its progress dialog onto the notifier's handler, so the update
                                // step runs there and not in this runnable.
                                mainActivity.updateNotifier.getHandler().post(new ActivityRequest(mainActivity, updateType, loginRequest, dialog));
                            } else {
                                loginRequest.onResult();
                            }
                        } catch (JSONException e) {
                            // A malformed body is logged and reported as a failed login. The
                            // progress dialog was already dismissed above.
                            loginRequest.logJsonError(e);
                            activity.runOnUiThread(new HttpErrorRunnable(activity, 5));
                        }
                    } else if (response.toString().equals("HTTP Error")) {
                        // An HTTP Error saves the accumulated log as a crash log with the flag
                        // true, then shows HttpErrorRunnable kind 5.
                        loginRequest.saveCrashLog(log.append("{newLine}{newLine}").toString(), true);
                        loginRequest.dismissProgress();
                        activity.runOnUiThread(new HttpErrorRunnable(activity, 5));
                    } else if (response.toString().equals("Internet Error")) {
                        loginRequest.dismissProgress();
                        // An Internet Error saves no log and only shows the no-connection message.
                        activity.runOnUiThread(new ConnectionErrorNotifier(loginRequest, 0));
                    } else if (loginRequest.hasError) {
                        // Connection-level failures are retried up to three times
                        if (loginRequest.errorType.equals("ConnectException")
                                || loginRequest.errorType.equals("SocketException")
                                || loginRequest.errorType.equals("UnknownHostException")
                                || loginRequest.errorType.equals("SocketTimeoutException")
                                || loginRequest.errorType.equals("SSLException")) {
                            // Retry count example: a first request at 0 makes a retry with 1, then
                            // 2, then 3. A request created with 3 no longer passes this check and
                            // falls through to the final crash-log save.
                            int attempt = loginRequest.connectionAttempt;
                            if (attempt < 3) {
                                loginRequest.connectionAttempt = attempt + 1;
                                // A retry goes out only while NetworkMonitor reports a connection.
                                // It resends the stored user name and password with the
                                // emailPassword method and the helper's OS release and model.
                                // Without a connection, the kind 1 message is shown and the log is
                                // saved with false.
                                if (NetworkMonitor.getInstance(activity).connected) {
                                    loginRequest.dismissProgress();
                                    LoginRequest retryRequest = new LoginRequest(activity, loginRequest.connectionAttempt);
                                    retryRequest.startLogin(new String[]{loginRequest.userName, loginRequest.password, "emailPassword", (String) loginRequest.helper.osRelease, (String) loginRequest.helper.deviceModel});
                                    return;
                                }
                                loginRequest.dismissProgress();
                                activity.runOnUiThread(new ConnectionErrorNotifier(loginRequest, 1));
                                loginRequest.saveCrashLog(log.append("FUNCTION NetworkMonitor() RETURNED FALSE. {newLine}{newLine}").toString(), false);
                                return;
                            }
                        }
                        // Reached for error types outside the five listed and once the retries are
                        // used up. The log is saved with true and no message is shown.
                        loginRequest.dismissProgress();
                        loginRequest.saveCrashLog(log.append("{newLine}{newLine}").toString(), true);
                    }
                }
                // An empty response with hasError false arrives here with nothing done beyond the
                // first dismissal.
                return;
            }
            default:
                this.owner.dismissProgress();
                return;
        }
    }
}
