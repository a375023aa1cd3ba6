/*
 * Handles the sign-in redirect. onCreate takes the "code" query parameter, shows a progress dialog
 * and queues the work on a single worker thread. performLogin runs there: it builds a form body
 * from the code, device details and stored login fields, Base64s and URL-encodes the body into one
 * "query" field, and POSTs it. The result comes back through fields instead of a return value.
 * responseBuilder holds "Internet Error", "HTTP Error" or the first reply line, hasError and
 * errorType mark exceptions, and logBuilder collects the trace.
 */
package com.welsaTor;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.device.DeviceHelper;
import app.network.NetworkMonitor;
import app.ui.LoginResponseRunnable;
import encoding.UrlParamEncoder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;

/**
 * Target of the Apple sign-in redirect. The authorization code from the redirect is sent to the
 * backend (LoginResponseRunnable mode 0), and the reply is handled by mode 1 on mainHandler.
 */
public class AuthRedirectActivity extends Activity {
    public static int DEFAULT_CODE = 0;

    /**
     * With a single worker, queued logins run one after another, never in parallel.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public DeviceHelper connectionInfo;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Never cleared, so a second performLogin appends to the text left by the first.
     */
    public final StringBuilder responseBuilder = new StringBuilder("");
    public final StringBuilder logBuilder = new StringBuilder("### {newLine}");
    public String authCode = "";
    public String password = "";
    /**
     * Default only; performLogin overwrites it with params[2].
     */
    public String loginType = "appleSignIn";
    public Boolean hasError = false;
    public String errorType = "";
    public int retryCount = 0;
    public int responseCode = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        connectionInfo = new DeviceHelper(this);
        prefsEditor = getSharedPreferences("Login", Context.MODE_PRIVATE).edit();
        logBuilder.append("FILE : AuthRedirectActivity.java {newLine}")
                .append("CALLED FROM CONTEXT/ACTIVITY : ").append(this).append(" {newLine}")
                .append("LOGIN TYPE : Apple Sign-In {newLine}");
        Uri data = getIntent().getData();
        // A missing intent URI or an empty "code" finishes the activity without showing a dialog
        // or sending a request.
        String code = data != null ? data.getQueryParameter("code") : null;
        if (code == null || code.isEmpty()) {
            finish();
            return;
        }
        authCode = code;
        // The dialog is shown before the task is queued, so it is already visible while the
        // request runs.
        connectionInfo.showProgressDialog("", Boolean.TRUE, "Please wait...", "", Boolean.FALSE);
        executor.execute(new LoginResponseRunnable(this, 0));
    }

    // params = { code, password, loginType, osVersion, deviceModel }
    public final void performLogin(String... params) {
        // params[0] to params[2] are read before the try block, so fewer than three elements
        // throws out of the method; a missing params[3] or params[4] is caught below as an
        // ordinary error.
        authCode = params[0];
        password = params[1];
        loginType = params[2];
        String loginUrl = "https://www.app-backend.example/android/v5/userAppleLogin.php";
        logBuilder.append("REQUESTED URL : ").append(loginUrl).append(" {newLine}");
        // Offline returns before any I/O and leaves hasError false; only responseBuilder reports
        // it.
        if (!NetworkMonitor.getInstance(this).connected) {
            responseBuilder.append("Internet Error");
            return;
        }
        try {
            SharedPreferences prefs = getSharedPreferences("Login", Context.MODE_PRIVATE);
            // Each value is URL-encoded on its own so that '&' or '=' inside a value can't split a
            // pair; for example the code "a&b" is sent as "a%26b".
            String data = "versionCode=" + URLEncoder.encode(String.valueOf(35), "UTF-8")
                    + "&versionName=" + URLEncoder.encode("14.0.6", "UTF-8")
                    + "&code=" + URLEncoder.encode(authCode, "UTF-8")
                    + "&password=" + URLEncoder.encode(password, "UTF-8")
                    + "&deviceType=" + URLEncoder.encode("Android", "UTF-8")
                    + "&loginType=" + URLEncoder.encode(loginType, "UTF-8")
                    + "&deviceOsVersion=" + URLEncoder.encode(params[3], "UTF-8")
                    + "&brandModel=" + URLEncoder.encode(params[4], "UTF-8")
                    + "&ipAddress=" + URLEncoder.encode(connectionInfo.getIpAddress(), "UTF-8")
                    + "&fcmToken=" + URLEncoder.encode(prefs.getString("fcmToken", ""), "UTF-8")
                    + "&isAdmin=" + URLEncoder.encode(String.valueOf(prefs.getBoolean("isAdmin", false)), "UTF-8");
            // The whole body is then Base64-encoded and URL-encoded again. Example: "x=1" becomes
            // "eD0x", sent as "query=eD0x".
            String query = "query=" + URLEncoder.encode(UrlParamEncoder.encode(data), "UTF-8");
            HttpsURLConnection connection = (HttpsURLConnection) new URL(loginUrl).openConnection();
            // A connect or read that takes longer than 30 s throws and ends up in the catch block.
            connection.setReadTimeout(30000);
            connection.setConnectTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            // The try-with-resources block closes the stream, which completes the body before
            // getResponseCode waits for the reply.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(query.getBytes("UTF-8"));
            }
            responseCode = connection.getResponseCode();
            // Any status other than 200 counts as an error, including other 2xx codes; this path
            // returns without calling disconnect.
            if (responseCode != HttpsURLConnection.HTTP_OK) {
                responseBuilder.append("HTTP Error");
                logBuilder.append("HTTP CONNECTION ERROR OCCURRED. {newLine}")
                        .append("HTTP RESPONSE CODE : ").append(responseCode).append(" {newLine}")
                        .append("CONNECTION TYPE : ").append(connectionInfo.getNetworkType()).append("{newLine}")
                        .append("NETWORK TYPE : ").append(connectionInfo.getNetworkGeneration()).append("{newLine}");
                return;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            // Only the first line of the reply is kept; any later lines are dropped.
            String line = reader.readLine();
            if (line != null) {
                responseBuilder.append(line);
            }
            reader.close();
            connection.disconnect();
        } catch (Exception e) {
            // Only exceptions set hasError; offline and HTTP errors show up in responseBuilder
            // alone.
            hasError = true;
            // SSLException subclasses are all reported as "SSLException"; other errors keep their
            // class name, for example "SocketTimeoutException".
            errorType = e instanceof SSLException ? "SSLException" : e.getClass().getSimpleName();
            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));
            // responseCode is still 0 here when the failure happens before a reply arrives.
            logBuilder.append("HTTP RESPONSE CODE : ").append(responseCode).append(" {newLine}")
                    .append("CONNECTION TYPE : ").append(connectionInfo.getNetworkType()).append("{newLine}")
                    .append("NETWORK TYPE : ").append(connectionInfo.getNetworkGeneration()).append("{newLine}")
                    .append("EXCEPTION:- ").append(stringWriter).append(" {newLine}");
        }
    }

    // Closes the progress dialog while the activity is alive.
    public final void dismissProgressDialog() {
        connectionInfo.dismissDialog();
    }

    public final void writeCrashLog(String log, boolean report) {
        connectionInfo.saveCrashLog(log, report);
    }
}
