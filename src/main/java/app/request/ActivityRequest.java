/*
 * One object per login attempt serves either role, and the constructor used decides which fields
 * matter. In the sign-in role, onResult turns the credential into an encoded POST and passes the
 * raw reply to a SessionHandler built with kind and this; every failure path ends in a dialog
 * posted to the UI thread. In the update role, run registers this object as the listener for the
 * update-info task. k then either hands control to the update flow or resumes the login through
 * loginRequest.onResult.
 */
package app.request;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.credentials.Credential;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialResponse;

import app.auth.SessionHandler;
import app.network.NetworkMonitor;
import app.ui.InternetLoginFailure;
import app.ui.LoginCallback;
import app.ui.LoginRequest;
import encoding.UrlParamEncoder;

import com.welsaTor.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;

/**
 * Two roles around a login task:
 * - Credential Manager callback of the Google sign-in: the ID token goes to the backend and the
 *   reply to SessionHandler.handleResponse; failures show InternetLoginFailure.
 * - In-app update step before a login continues: run() fetches the update info, k() starts the
 *   update flow (1 immediate: immediateUpdateLauncher, 0 flexible: flexibleUpdateLauncher) with
 *   the task as MainActivity.loginCallback, or continues the login at once when no update can be
 *   started.
 */
public class ActivityRequest implements Runnable, t2.c_2, CredentialManagerCallback {
    public final Activity activity;
    public final LoginCallback loginRequest;
    public final int kind;
    public final Dialog dialog;
    // Slot the R8-merged library code keeps in this type.
    public Object first;

    /**
     * Sign-in role: kind is handed on to each SessionHandler and dialog stays null; the boolean is
     * not read.
     */
    public ActivityRequest(LoginRequest loginRequest, Activity activity, int kind, boolean unused) {
        this.loginRequest = loginRequest;
        this.activity = activity;
        this.kind = kind;
        this.dialog = null;
    }

    /**
     * Update role: updateType is read as the update kind, 1 or 0. It chooses the launcher and is
     * also the type passed to startUpdateFlowForResult.
     */
    public ActivityRequest(MainActivity activity, int updateType, LoginCallback task, Dialog dialog) {
        this.activity = activity;
        this.kind = updateType;
        this.loginRequest = task;
        this.dialog = dialog;
    }

    /**
     * The listener is added to the task that fetchUpdateInfo returns, so k runs when that task
     * delivers the update info.
     */
    @Override
    public void run() {
        ((MainActivity) activity).updateNotifier.fetchUpdateInfo().addListener(this);
    }

    @Override
    public void k(Object info) {
        MainActivity mainActivity = (MainActivity) activity;
        // When the activity is closing, neither the update flow nor the login continues.
        if (mainActivity.isFinishing() || mainActivity.isDestroyed()) {
            return;
        }
        // The task is stored on MainActivity before the flow starts, because once the flow starts
        // this method returns and this object no longer drives the login.
        mainActivity.loginCallback = loginRequest;
        // Kind 1 picks the immediate launcher; any other value, 0 included, picks the flexible
        // one.
        e.e_2 launcher = kind == 1 ? mainActivity.immediateUpdateLauncher : mainActivity.flexibleUpdateLauncher;
        // A false return means no flow was started, so the login goes on at once instead of
        // waiting for an update result.
        if (!mainActivity.updateNotifier.startUpdateFlowForResult((s2.a_2) info, launcher, kind)) {
            loginRequest.onResult();
        }
    }

    @Override
    public void onResult(Object result) {
        Credential credential = ((GetCredentialResponse) result).getCredential();
        Bundle data = credential.getData();
        // If the credential data holds no ID token, no request is made and LoginFailure is posted
        // with mode 0.
        String idToken = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN");
        if (idToken == null) {
            activity.runOnUiThread(new app.ui.LoginFailure(new SessionHandler(kind, this), activity, 0));
            return;
        }
        // This cast holds only for objects built by the first constructor, whose loginRequest is a
        // LoginRequest.
        LoginRequest request = (LoginRequest) loginRequest;
        // When offline, the mode-1 dialog for a failed request is shown before any network work
        // starts.
        if (!NetworkMonitor.getInstance(activity).connected) {
            activity.runOnUiThread(new InternetLoginFailure(this, activity, 1));
            return;
        }
        // This block does blocking network I/O, which Android forbids on the main thread, so
        // onResult must be called off that thread; all UI work is posted with runOnUiThread.
        try {
            SharedPreferences prefs = activity.getSharedPreferences("Login", Context.MODE_PRIVATE);
            // Each value is URL-encoded on its own before the pairs are joined, so an & or =
            // inside a value cannot split a field. isAdmin is "false" when the preference is
            // missing.
            String query = "versionCode=" + URLEncoder.encode(String.valueOf(35), "UTF-8")
                    + "&versionName=" + URLEncoder.encode("14.0.6", "UTF-8")
                    + "&idToken=" + URLEncoder.encode(idToken, "UTF-8")
                    + "&deviceType=" + URLEncoder.encode("Android", "UTF-8")
                    + "&loginType=" + URLEncoder.encode("googleSignIn", "UTF-8")
                    + "&deviceOsVersion=" + URLEncoder.encode((String) request.helper.osRelease, "UTF-8")
                    + "&brandModel=" + URLEncoder.encode((String) request.helper.deviceModel, "UTF-8")
                    + "&ipAddress=" + URLEncoder.encode(request.helper.getIpAddress(), "UTF-8")
                    + "&fcmToken=" + URLEncoder.encode(request.fcmToken, "UTF-8")
                    + "&isAdmin=" + URLEncoder.encode(String.valueOf(prefs.getBoolean("isAdmin", false)), "UTF-8");
            // The whole query goes through UrlParamEncoder.encode and is then URL-encoded once
            // more as the single form field named query.
            String form = "query=" + URLEncoder.encode(UrlParamEncoder.encode(query), "UTF-8");
            HttpsURLConnection connection = (HttpsURLConnection) new URL("https://www.app-backend.example/android/v5/userGoogleLogin.php").openConnection();
            // The connect and read steps each time out after 30000 ms, that is 30 seconds.
            connection.setReadTimeout(30000);
            connection.setConnectTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            // Closing the stream at the end of the try block finishes the request body.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            int code = connection.getResponseCode();
            // Codes of 400 and above, such as 404, read the error stream. That stream can be null,
            // in which case the null check below leaves the body empty.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[8192];
                // The body is copied in 8192-byte chunks until read returns -1.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                in.close();
            }
            connection.disconnect();
            // The status code and raw body go to SessionHandler for every code, error codes
            // included, so SessionHandler alone decides whether the login succeeded.
            new SessionHandler(kind, this).handleResponse(new E3.v_2(code, new E3.x_2(null, body.toByteArray())));
        } catch (Exception e) {
            activity.runOnUiThread(new InternetLoginFailure(this, activity, 1));
        }
    }

    /**
     * Credential Manager errors use mode 0, which separates them from the network failures that
     * use mode 1.
     */
    @Override
    public void onError(Object error) {
        activity.runOnUiThread(new InternetLoginFailure(this, activity, 0));
    }
}
