/*
 * Runs a login check against the server and acts on the answer, holding only a weak link to the
 * calling MainActivity so that a closed screen is never touched. The constructor shows a progress
 * dialog that can't be cancelled. performLogin then builds the form, posts it encoded as one query
 * field, and leaves either the raw reply or a marker string in responseBuilder. onResult must come
 * after it: it parses that text as JSON to open a dashboard, hand off a session error or clear the
 * stored login. Failures append to logBuilder, and a JSON failure writes that log to a trace file
 * and starts CrashReporter.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.device.DeviceHelper;
import app.dispatch.NotificationStatus;
import app.logging.ErrorLogger;
import app.network.NetworkMonitor;
import encoding.UrlParamEncoder;
import app.session.SessionErrorRunnable;

import com.welsaTor.AupairDashboardActivity;
import com.welsaTor.FamilyDashboardActivity;
import com.welsaTor.MainActivity;
import com.welsaTor.R;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance serves one request. responseBuilder and logBuilder are only ever appended to, so
 * reusing an instance would join a second reply to the first and break the JSON parse.
 */
public final class LoginCheckTask implements LoginCallback {

    // -------------------------------------------------------------------------
    // Instance state
    // -------------------------------------------------------------------------
    public final ExecutorService executor =
            Executors.newSingleThreadExecutor(new DaemonThreadFactory(1));
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Weak, so a pending task doesn't keep a closed activity alive. Methods reread it and stop
     * when it is null, finishing or destroyed.
     */
    public final WeakReference<Activity> activityRef;
    /**
     * Cast from the constructor argument, so the task may only be built with a MainActivity; any
     * other Activity throws ClassCastException here.
     */
    public final MainActivity mainActivity;
    public final DeviceHelper deviceHelper;


    /**
     * Editor on the Login preferences, taken once here so clearLoginSession can commit without
     * looking up the activity again.
     */
    public final SharedPreferences.Editor loginEditor;
    /**
     * Holds the server's first reply line, or the marker HTTP Error or Internet Error when no body
     * was read. It stays empty when a request exception was caught. onResult parses whatever it
     * holds as JSON.
     */
    public final StringBuilder responseBuilder;
    /**
     * Diagnostic text that uses the literal {newLine} marker in place of line breaks. In this
     * class it is written out only through logJsonError.
     */
    public final StringBuilder logBuilder;
    // Request parameters
    public String userName;

    public String password;

    public String userType;
    public String loginType;
    public String deviceOsVersion;
    public String brandModel;
    // Status
    public int responseCode = 0;
    /**
     * Set together with errorType by each catch branch in performLogin; errorType holds the simple
     * name of the exception class caught.
     */
    public Boolean hasError = false;
    /**
     * Only recorded in the log header; nothing in this class changes it.
     */
    public int connectionAttempt = 0;
    public String errorType = "";
    public String fcmToken = "";
    /**
     * Stays null when the activity was already gone during construction, which is why
     * dismissDialog checks it for null.
     */
    public Dialog progressDialog;

    public LoginCheckTask(Activity activity, int connectionAttempt) {

        this.activityRef = new WeakReference<>(activity);
        Activity context = activityRef.get();
        this.mainActivity = (MainActivity) activity;
        this.connectionAttempt = connectionAttempt;
        this.deviceHelper = new DeviceHelper(context);
        this.responseBuilder = new StringBuilder("");
        this.logBuilder = new StringBuilder("### {newLine}");
        logBuilder.
                append("FILE : CheckLoginDb.java {newLine}")
                .append("CALLED FROM CONTEXT/ACTIVITY : ").append(context).append(" {newLine}")
                .append("CONNECTION ATTEMPT : ").append(this.connectionAttempt).append(" {newLine}");
        this.loginEditor = context
                .getSharedPreferences("Login", Context.MODE_PRIVATE)
                .edit();
        Activity activity2 = activityRef.get();

        // The dialog is built and shown only for a live activity; a finishing or destroyed one
        // gets no dialog.
        if (activity2 != null && !activity2.isFinishing() && !activity2.isDestroyed()) {
            if (progressDialog == null) {
                progressDialog = new Dialog(activity2);
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.setContentView(R.layout.dialog_loading_progress);
                // Not cancellable, so it stays up until dismissDialog runs from onResult or its
                // error path.
                progressDialog.setCancelable(false);
                if (progressDialog.getWindow() != null) {
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
            }
            TextView textView = progressDialog.findViewById(R.id.txtMsg);
            if (textView != null) {
                textView.setText("Please wait...");
            }
            // Called after setContentView, so the dialog spans the full width and takes its height
            // from the layout.
            progressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            progressDialog.show();
        }

    }

    /**
     * Must run after performLogin has filled responseBuilder. Text that isn't a JSON object throws
     * JSONException and goes to logJsonError. That includes HTTP Error, Internet Error, or the
     * empty string left after a caught request exception.
     */
    @Override
    public final void onResult() {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        try {
            JSONObject response = new JSONObject(responseBuilder.toString());

            // getBoolean throws when a key is missing. So a reply with no error key, or an error
            // reply with no unsetAppLoginSession key, also ends in logJsonError.
            if (response.getBoolean("error")) {
                String errorMessage = response.getString("message");

                if (response.getBoolean("unsetAppLoginSession")) {
                    // The server message goes to SessionErrorRunnable on the UI thread. Unlike the
                    // other branch, this one doesn't dismiss the dialog or clear isLogin itself.
                    activity.runOnUiThread(new SessionErrorRunnable(this, activity, errorMessage));
                } else {
                    // The dialog is closed and then the stored isLogin flag is reset; no message
                    // is shown to the user on this path.
                    dismissDialog();
                    clearLoginSession();
                }

            } else {
                dismissDialog();
                // Compared in lower case, so Aupair or FAMILY match too. Any other userType just
                // closes the dialog and stays on the current screen.
                if (userType.toLowerCase().equals("aupair")) {

                    Intent intent = new Intent(activity, AupairDashboardActivity.class);
                    activity.startActivity(intent);
                    // finish after startActivity takes this screen off the back stack, so Back
                    // from the dashboard doesn't return to it.
                    activity.finish();
                } else if (userType.toLowerCase().equals("family")) {
                    Intent intent = new Intent(activity, FamilyDashboardActivity.class);

                    activity.startActivity(intent);
                    activity.finish();
                }

            }
        } catch (JSONException e) {
            // The dialog is closed first so the spinner never stays up on a parse failure.
            dismissDialog();
            logJsonError(e);
        }
    }

    /**
     * Does nothing when the activity is gone, the dialog was never created, or it is no longer
     * showing, so repeated calls are harmless.
     */
    public final void dismissDialog() {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Expects at least seven strings in this order: userName, password, userType, loginType,
     * deviceOsVersion, brandModel, fcmToken. Fewer throws ArrayIndexOutOfBoundsException before
     * any request is built. The connection calls block, so it has to run off the main thread.
     * Request exceptions are caught and logged, never rethrown.
     */
    public final void performLogin(String... credentials) {
        Activity activity = activityRef.get();
        // Returning here leaves responseBuilder empty, which onResult then treats as a parse
        // failure.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        this.userName = credentials[0];
        this.password = credentials[1];
        this.userType = credentials[2];
        this.loginType = credentials[3];
        this.deviceOsVersion = credentials[4];
        this.brandModel = credentials[5];
        this.fcmToken = credentials[6];

        String deviceIpAddress = deviceHelper.getIpAddress();
        boolean isPushNotificationEnabled = new NotificationStatus(activity).isEnabled();

        SharedPreferences consentPrefs =
                activity.getSharedPreferences(
                        "notificationConsentPrefs",
                        Context.MODE_PRIVATE);

        // When the consent preference was never stored, apnsNotificationStatus falls back to 3,
        // and isAdmin below falls back to false.
        int APNSNotificationStatus =
                consentPrefs.getInt("notificationConsentStatus", 3);

        SharedPreferences loginPrefs =
                activity.getSharedPreferences(
                        "Login",
                        Context.MODE_PRIVATE);
        boolean isAdmin = loginPrefs.getBoolean("isAdmin", false);

        this.logBuilder
                .append("REQUESTED URL : ").append("https://www.app-service.example/android/v5/checkLogin.php").append(" {newLine}");
        StringBuilder postData;
        // When offline, the request is skipped and the Internet Error marker is left, which
        // onResult cannot parse as JSON.
        if (NetworkMonitor.getInstance(activity).connected) {
            StringWriter stringWriter;
            String exceptionLabel;
            try {
                // Each name and value is URL-encoded as UTF-8 and joined as name=value pairs with
                // &; for example, a userName of "a b" becomes userName=a+b. The masking below
                // looks for &password=...&, so it depends on password being followed by another
                // field. A null value makes URLEncoder throw, which lands in the generic Exception
                // branch.
                postData = new StringBuilder(URLEncoder.encode("versionCode", "UTF-8"))
                        .append("=").append(URLEncoder.encode(String.valueOf(35), "UTF-8"))
                        .append("&")
                        .append(URLEncoder.encode("versionName", "UTF-8"))
                        .append("=").append(URLEncoder.encode("14.0.6", "UTF-8"))
                        .append("&")
                        .append(URLEncoder.encode("userName", "UTF-8"))
                        .append("=").append(URLEncoder.encode(userName, "UTF-8"))
                        .append("&")
                        .append(URLEncoder.encode("password", "UTF-8"))
                        .append("=").append(URLEncoder.encode(password, "UTF-8"))
                        .append("&")
                        .append(URLEncoder.encode("userType", "UTF-8"))
                        .append("=").append(URLEncoder.encode(userType, "UTF-8"))
                        .append("&")
                        .append(URLEncoder.encode("loginType", "UTF-8"))
                        .append("=").append(URLEncoder.encode(loginType, "UTF-8"))
                        .append("&")
                        .append(URLEncoder.encode("deviceType", "UTF-8"))
                        .append("=").append(URLEncoder.encode("Android", "UTF-8"))
                        .append("&")
                        .append(URLEncoder.encode("deviceOsVersion", "UTF-8"))
                        .append("=").append(URLEncoder.encode(deviceOsVersion, "UTF-8"))
                        .append("&")
                        .append(URLEncoder.encode("brandModel", "UTF-8"))
                        .append("=").append(URLEncoder.encode(brandModel, "UTF-8"))
                        .append("&")
                        .append(URLEncoder.encode("ipAddress", "UTF-8"))
                        .append("=").append(URLEncoder.encode(deviceIpAddress, "UTF-8"))
                        .append("&")
                        .append(URLEncoder.encode("phoneNotificationStatus", "UTF-8"))
                        .append("=").append(URLEncoder.encode(String.valueOf(isPushNotificationEnabled), "UTF-8"))
                        .append("&")
                        .append(URLEncoder.encode("apnsNotificationStatus", "UTF-8"))
                        .append("=").append(URLEncoder.encode(String.valueOf(APNSNotificationStatus), "UTF-8"))
                        .append("&")
                        .append(URLEncoder.encode("fcmToken", "UTF-8"))
                        .append("=").append(URLEncoder.encode(fcmToken, "UTF-8"))
                        .append("&")
                        .append(URLEncoder.encode("isAdmin", "UTF-8"))
                        .append("=").append(URLEncoder.encode(String.valueOf(isAdmin), "UTF-8"));


                // The password is masked before the request data goes into the log
                this.logBuilder.append("REQUESTED POST DATA : ")
                        .append(postData.toString().replace(
                                "&password=" + URLEncoder.encode(password, "UTF-8") + "&", "&password=***&"))
                        .append(" {newLine}");
                // The whole form string goes through UrlParamEncoder.encode and is then
                // URL-encoded again, so it can travel as the single value of query.
                StringBuilder encryptedQuery = new StringBuilder(
                        URLEncoder.encode(UrlParamEncoder.encode(postData.toString()), "UTF-8"
                        ));

                URL url = new URL("https://www.app-service.example/android/v5/checkLogin.php");
                HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();

                // Both limits are 30000 ms, that is 30 seconds. Running past either raises
                // SocketTimeoutException, which is caught below.
                connection.setReadTimeout(30000);
                connection.setConnectTimeout(30000);
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                // The encoded data goes in the body, so the password stays out of the URL
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(("query=" + encryptedQuery).getBytes("UTF-8"));
                }

                // getResponseCode sends the request and waits for the status line. If the network
                // fails here, the catch branches log responseCode as its starting value 0.
                responseCode = connection.getResponseCode();

                // Any status other than 200 stores HTTP Error and logs the code and network kind,
                // then disconnects without reading a body.
                if (responseCode != HttpsURLConnection.HTTP_OK) {
                    responseBuilder.append("HTTP Error");
                    this.logBuilder
                            .append("HTTP CONNECTION ERROR OCCURRED. {newLine}")
                            .append("HTTP RESPONSE CODE : ").append(responseCode).append(" {newLine}")
                            .append("CONNECTION TYPE : ").append(deviceHelper.getNetworkType())
                            .append("{newLine}")
                            .append("NETWORK TYPE : ").append(deviceHelper.getNetworkGeneration()).append("{newLine}");
                    connection.disconnect();
                    return;
                }

                InputStream inputStream = connection.getInputStream();
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder tempBuilder = new StringBuilder("");
                // A failed read still closes the reader and the connection
                try {
                    // Only the first line is kept, so the reply must be JSON on one line. An empty
                    // body leaves tempBuilder empty, and onResult then fails to parse it.
                    String fetchedValue = bufferedReader.readLine();

                    if (fetchedValue != null) {
                        tempBuilder.append(fetchedValue);
                    }
                } finally {
                    bufferedReader.close();
                    inputStream.close();
                    connection.disconnect();
                }

                // Appended only after the reader and connection close, so a failed read leaves no
                // partial text in responseBuilder.
                responseBuilder.append(tempBuilder);
                return;

            } catch (MalformedURLException e) {
                // Catches run from the most specific class down. ConnectException must stay ahead
                // of its parent SocketException, and every one must stay ahead of IOException and
                // Exception, or the compiler rejects the later clause as unreachable. Each branch
                // records the class name and builds the same log lines with its own label.
                this.hasError = true;
                this.errorType = "MalformedURLException";
                stringWriter = new StringWriter();
                e.printStackTrace(new PrintWriter(stringWriter));

                this.logBuilder.append("HTTP RESPONSE CODE : ");
                ErrorLogger.appendCodeAndConnection(this.logBuilder, this.responseCode, " {newLine}", "CONNECTION TYPE : ", this.deviceHelper);
                ErrorLogger.appendNetworkType(this.logBuilder, "{newLine}", "NETWORK TYPE : ", this.deviceHelper, "{newLine}");
                exceptionLabel = "MALFORMED-URL-EXCEPTION:- ";
            } catch (ProtocolException e) {
                this.hasError = true;
                this.errorType = "ProtocolException";
                stringWriter = new StringWriter();
                e.printStackTrace(new PrintWriter(stringWriter));

                this.logBuilder.append("HTTP RESPONSE CODE : ");
                ErrorLogger.appendCodeAndConnection(this.logBuilder, this.responseCode, " {newLine}", "CONNECTION TYPE : ", this.deviceHelper);
                ErrorLogger.appendNetworkType(this.logBuilder, "{newLine}", "NETWORK TYPE : ", this.deviceHelper, "{newLine}");
                exceptionLabel = "PROTOCOL-EXCEPTION:- ";
            } catch (ConnectException e) {
                this.hasError = true;
                this.errorType = "ConnectException";
                stringWriter = new StringWriter();
                e.printStackTrace(new PrintWriter(stringWriter));

                this.logBuilder.append("HTTP RESPONSE CODE : ");
                ErrorLogger.appendCodeAndConnection(this.logBuilder, this.responseCode, " {newLine}", "CONNECTION TYPE : ", this.deviceHelper);
                ErrorLogger.appendNetworkType(this.logBuilder, "{newLine}", "NETWORK TYPE : ", this.deviceHelper, "{newLine}");
                exceptionLabel = "CONNECT-EXCEPTION:- ";
            } catch (SocketException e) {
                this.hasError = true;
                this.errorType = "SocketException";
                stringWriter = new StringWriter();
                e.printStackTrace(new PrintWriter(stringWriter));

                this.logBuilder.append("HTTP RESPONSE CODE : ");
                ErrorLogger.appendCodeAndConnection(this.logBuilder, this.responseCode, " {newLine}", "CONNECTION TYPE : ", this.deviceHelper);
                ErrorLogger.appendNetworkType(this.logBuilder, "{newLine}", "NETWORK TYPE : ", this.deviceHelper, "{newLine}");
                exceptionLabel = "SOCKET-EXCEPTION:- ";
            } catch (UnknownHostException e) {
                this.hasError = true;
                this.errorType = "UnknownHostException";
                stringWriter = new StringWriter();
                e.printStackTrace(new PrintWriter(stringWriter));

                this.logBuilder.append("HTTP RESPONSE CODE : ");
                ErrorLogger.appendCodeAndConnection(this.logBuilder, this.responseCode, " {newLine}", "CONNECTION TYPE : ", this.deviceHelper);
                ErrorLogger.appendNetworkType(this.logBuilder, "{newLine}", "NETWORK TYPE : ", this.deviceHelper, "{newLine}");
                exceptionLabel = "UNKNOWN-HOST-EXCEPTION:- ";
            } catch (SocketTimeoutException e) {
                this.hasError = true;
                this.errorType = "SocketTimeoutException";
                stringWriter = new StringWriter();
                e.printStackTrace(new PrintWriter(stringWriter));

                this.logBuilder.append("HTTP RESPONSE CODE : ");
                ErrorLogger.appendCodeAndConnection(this.logBuilder, this.responseCode, " {newLine}", "CONNECTION TYPE : ", this.deviceHelper);
                ErrorLogger.appendNetworkType(this.logBuilder, "{newLine}", "NETWORK TYPE : ", this.deviceHelper, "{newLine}");
                exceptionLabel = "SOCKET-TIMEOUT-EXCEPTION:- ";
            } catch (SSLException e) {
                this.hasError = true;
                this.errorType = "SSLException";
                stringWriter = new StringWriter();
                e.printStackTrace(new PrintWriter(stringWriter));
                this.logBuilder.append("HTTP RESPONSE CODE : ");
                ErrorLogger.appendCodeAndConnection(this.logBuilder, this.responseCode, " {newLine}", "CONNECTION TYPE : ", this.deviceHelper);
                ErrorLogger.appendNetworkType(this.logBuilder, "{newLine}", "NETWORK TYPE : ", this.deviceHelper, "{newLine}");
                exceptionLabel = "SSL-EXCEPTION:- ";
            } catch (IOException e) {
                this.hasError = true;
                this.errorType = "IOException";
                stringWriter = new StringWriter();
                e.printStackTrace(new PrintWriter(stringWriter));

                this.logBuilder.append("HTTP RESPONSE CODE : ");
                ErrorLogger.appendCodeAndConnection(this.logBuilder, this.responseCode, " {newLine}", "CONNECTION TYPE : ", this.deviceHelper);
                ErrorLogger.appendNetworkType(this.logBuilder, "{newLine}", "NETWORK TYPE : ", this.deviceHelper, "{newLine}");
                exceptionLabel = "IO-EXCEPTION:- ";
            } catch (Exception e) {
                this.hasError = true;
                this.errorType = "Exception";
                stringWriter = new StringWriter();
                e.printStackTrace(new PrintWriter(stringWriter));

                this.logBuilder.append("HTTP RESPONSE CODE : ");
                ErrorLogger.appendCodeAndConnection(this.logBuilder, this.responseCode, " {newLine}", "CONNECTION TYPE : ", this.deviceHelper);
                ErrorLogger.appendNetworkType(this.logBuilder, "{newLine}", "NETWORK TYPE : ", this.deviceHelper, "{newLine}");
                exceptionLabel = "EXCEPTION:- ";
            }
            // Reached only from a catch branch, because both success paths return earlier. Every
            // branch assigns stringWriter and exceptionLabel, so both are set here.
            ErrorLogger.appendStackTrace(this.logBuilder, exceptionLabel, stringWriter, " {newLine}");

        } else {
            responseBuilder.append("Internet Error");
        }
    }

    /**
     * Adds the status code, network kind, JSON stack trace and raw reply to the log, then clears
     * the login flag. The whole log, including the earlier request lines with the masked password,
     * is then appended to the trace file and the crash report is started.
     */
    public final void logJsonError(JSONException e) {
        StringWriter stringWriter = new StringWriter();
        e.printStackTrace(new PrintWriter(stringWriter));
        this.logBuilder.append("HTTP RESPONSE CODE : ").append(responseCode).append(" {newLine}").append("CONNECTION TYPE : ").append(deviceHelper.getNetworkType()).append("{newLine}").append("NETWORK TYPE : ").append(deviceHelper.getNetworkGeneration()).append("{newLine}").append("JSON RESPONSE ERROR : ").append(stringWriter.toString()).append(" {newLine}{newLine}");
        this.logBuilder.append("RESPONSE FROM SERVER : ").append(responseBuilder).append("{newLine}{newLine}");
        clearLoginSession();
        saveCrashLog(this.logBuilder.toString(), true);
    }

    /**
     * Appends the log to the crash trace file in internal storage.
     * When {@code showDialog} is {@code true} it also starts the
     * {@link CrashReporter}.
     */
    public final void saveCrashLog(String logMessage, boolean showDialog) {
        // Nothing is written when the activity is gone, because openFileOutput needs a live
        // context.
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        try {
            // MODE_APPEND keeps earlier entries, so the file grows by one log per call. A write
            // error is ignored, and the report still starts when showDialog is true.
            FileOutputStream fileOutputStream = activity.openFileOutput(
                    "aupairAppCrashStack.trace", Context.MODE_APPEND);
            // getBytes uses the platform default charset.
            fileOutputStream.write(logMessage.getBytes());
            fileOutputStream.close();
        } catch (IOException ignored) {
        }
        if (showDialog) {
            new CrashReporter(activity).loadCrashLog();
        }
    }

    /**
     * Clears the login flag of the stored session.
     */
    public final void clearLoginSession() {
        if (!userType.toLowerCase().equals("aupair")) {
            userType.toLowerCase().equals("family");
        }
        SharedPreferences.Editor editor = loginEditor;

        // Only isLogin is reset; other keys in the Login preferences are left as they are.
        editor.putBoolean("isLogin", false);

        // commit writes synchronously, so the flag is stored before the caller goes on to the next
        // step.
        editor.commit();
    }

}
