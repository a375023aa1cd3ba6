/*
 * Runs one HTTPS request against a fixed base URL and turns the reply into either a page value for
 * the calling activity or an error dialog and crash log. A request method stores its arguments in
 * fields, binds the activity as the callback, shows a progress dialog that cannot be cancelled and
 * submits a task to a single-thread executor. performRequest must run before handleResponse,
 * because handleResponse branches only on the state performRequest leaves in responseBuffer,
 * hasError and errorType. handleResponse either parses the JSON reply, shows an alert, or replays
 * network failures on a new instance with the same arguments. Diagnostics build up in logBuffer
 * and reach a private file through writeCrashLog.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.R;
import app.device.DeviceHelper;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.HttpURLConnection;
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

import app.logging.ErrorLogger;
import app.network.NetworkMonitor;
import encoding.UrlParamEncoder;

/**
 * Each instance serves one submission: its executor is shut down right after the first task is
 * queued, so a retry builds a new instance instead of reusing this one.
 */
public final class WebsiteRequest {

    /**
     * Set by casting the activity in the request methods, so the activity must implement
     * ResultCallback; handleResponse delivers the stored type and the page through it.
     */
    public ResultCallback callback = null;
    /**
     * Built lazily by showProgressDialog and reused on later calls; it is closed only through
     * dismissDialog.
     */
    public Dialog dialog;

    /**
     * Weak so that a pending request does not keep a finished activity in memory; each method
     * re-reads it, and several return early when it is gone or finishing.
     */
    public final WeakReference activityRef;
    /**
     * Runs the submitted task on a background thread, one task at a time.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final String BASE_URL = "https://www.website.example/android/v5/";
    /**
     * Both timeouts are in milliseconds, so connecting and each read may wait up to 30 seconds
     * before a SocketTimeoutException is thrown.
     */
    private static final int CONNECT_TIMEOUT = 30000;
    private static final int READ_TIMEOUT = 30000;

    /**
     * Holds the reply's first line, or one of the markers HTTP Error or Internet Error;
     * handleResponse compares the whole content against those exact markers.
     */
    public final StringBuilder responseBuffer;
    /**
     * Each log line ends with the literal token {newLine} rather than a line break; the text grows
     * during the request and is written out by writeCrashLog.
     */
    public final StringBuilder logBuffer;
    /**
     * Stays 0 until getResponseCode returns, so a failure before any response logs a code of 0.
     */
    public int httpResponseCode = 0;
    /**
     * Set only in the catch blocks of performRequest; an HTTP status failure or the offline case
     * is signalled through responseBuffer instead and leaves this false.
     */
    public Boolean hasError = false;
    /**
     * Holds the simple name of the caught exception class; handleResponse matches these exact
     * strings to decide on a retry, so the two places must stay in step.
     */
    public String errorType = "";

    /**
     * Number of retries already made; it is copied onto each replacement instance so that the
     * limit holds across the chain.
     */
    public int retryCount = 0;
    /**
     * Selects how handleResponse rebuilds the request on retry, compared against getPageUrl,
     * getLoggedUserPageUrl and getLoggedUserPageUrl2.
     */
    public String requestType = "";
    public String method = "POST";
    /**
     * These argument fields exist so that a retry can replay the request; type is also the first
     * value passed to callback.onResult.
     */
    public String webUrlFile = "";
    public String type = "";
    public String typeName = "";
    public String languageCode = "";
    public String userId = "";
    public String loginRequiredUrl = "";
    public String extraParam = "";

    // Query parameter names for the request arguments, by position
    public final String[] paramNames = {"method", "webUrlFile", "type", "typeName",
            "languageCode", "userId", "loginRequiredUrl"};

    /**
     * Supplies OS release, model, IP address and network details for both the query string and the
     * error log.
     */
    public final DeviceHelper deviceInfo;

    /**
     * The activity is read back at once, so act is the activity just passed in. The log header
     * records attempt 0 because the constructor runs before a caller can copy retryCount onto the
     * instance.
     */
    public WebsiteRequest(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        Activity act = (Activity) this.activityRef.get();
        this.retryCount = 0;
        this.responseBuffer = new StringBuilder("");

        this.logBuffer = new StringBuilder("### {newLine}");
        this.logBuffer.append("FILE : WebsiteFunction.java {newLine}");
        this.logBuffer.append("CALLED FROM CONTEXT/ACTIVITY : ")
                .append(act).append(" {newLine}");
        this.logBuffer.append("CONNECTION ATTEMPT : ")
                .append(0).append(" {newLine}");

        this.deviceInfo = new DeviceHelper(act);
    }

    /**
     * Acts only while the activity is alive and the dialog is showing, so it can be called on
     * paths where the dialog was never shown.
     */
    public final void dismissDialog() {
        Activity act = (Activity) this.activityRef.get();
        if (act != null && !act.isFinishing() && !act.isDestroyed()) {
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
        }
    }

    /**
     * Expects params[0] as the HTTP type (get or post, in any case) and params[1] as the file name
     * appended to the base URL; fewer than two arguments throws before the try block. The outcome
     * goes into responseBuffer, hasError and errorType, not into a return value.
     */
    public final void performRequest(String... params) {
        Activity act = (Activity) this.activityRef.get();
        // Returns with no state change; handleResponse makes the same check and also returns.
        if (act == null || act.isFinishing() || act.isDestroyed()) return;

        String parameters = "";
        String siteUrl = "";
        String type = params[0];
        String fileName = params[1];
        siteUrl = BASE_URL + fileName;

        // The isAdmin flag comes from the private Login preferences and defaults to false when it
        // is absent.
        SharedPreferences sharedPref = act.getSharedPreferences(
                "Login", Context.MODE_PRIVATE
        );
        boolean isAdmin = sharedPref.getBoolean("isAdmin", false);

        String deviceOsVersion = (String) deviceInfo.osRelease;
        String brandModel = (String) deviceInfo.deviceModel;
        String ipAddress = deviceInfo.getIpAddress();

        this.logBuffer.append("REQUESTED URL : ").append(siteUrl).append(" {newLine}");
        // Connectivity is read from the connected field of the NetworkMonitor singleton; when it
        // is false no connection is attempted and the Internet Error marker is set.
        boolean isOnline = NetworkMonitor.getInstance(act).connected;

        if (isOnline) {
            try {
                // Extra arguments start at index 2 and take their names from paramNames at the
                // same index, so params[2] is sent as type, params[3] as typeName, and so on up to
                // params[6] as loginRequiredUrl.
                int i = 2;
                // Fixed app and device fields come first in every query; the device values are
                // concatenated as they are, with no encoding at this stage.
                parameters = "versionCode=" + String.valueOf(35);
                parameters += "&versionName=14.0.6";
                parameters += "&deviceType=Android";
                parameters += "&deviceOsVersion=" + deviceOsVersion;
                parameters += "&brandModel=" + brandModel;
                parameters += "&ipAddress=" + ipAddress;
                parameters += "&isAdmin=" + String.valueOf(isAdmin);

                // With arguments get, page.php, news the loop runs once and appends &type=news.
                // With eight or more arguments paramNames[7] is out of range, and the general
                // Exception handler records the failure.
                while (true) {
                    if (i >= params.length) break;
                    parameters += "&" + paramNames[i].toString() + "=" + params[i];
                    i++;
                }

                // Logged before any encoding, so the log shows the readable parameter string.
                this.logBuffer.append("REQUESTED DATA : ").append(parameters).append(" {newLine}");
                // For GET, the whole parameter string travels as the single query value.
                // UrlParamEncoder transforms it first, then it is percent-encoded as UTF-8 so that
                // its & and = characters do not split the query.
                if (type.equalsIgnoreCase("get")) {
                    siteUrl += "?query=";
                    parameters = UrlParamEncoder.encode(parameters);

                    siteUrl += URLEncoder.encode(parameters, "UTF-8");
                }

                URL url = new URL(siteUrl);
                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

                conn.setReadTimeout(READ_TIMEOUT);
                conn.setConnectTimeout(CONNECT_TIMEOUT);

                if (type.equalsIgnoreCase("post")) {
                } else {
                    // Any type other than post, get included, sets the GET method explicitly.
                    conn.setRequestMethod("GET");
                }

                conn.setDoInput(true);

                if (type.equalsIgnoreCase("post")) {
                }

                // getResponseCode is where the request is actually sent, so most network failures
                // surface here as the exceptions caught below.
                this.httpResponseCode = conn.getResponseCode();

                // Any status other than 200, including other 2xx codes, counts as failure. The
                // marker is written and diagnostics logged, while hasError stays false, so
                // handleResponse takes its HTTP Error branch and does not retry.
                if (this.httpResponseCode != HttpURLConnection.HTTP_OK) {
                    this.responseBuffer.append("HTTP Error");
                    this.logBuffer.append("HTTP CONNECTION ERROR OCCURRED. {newLine}");
                    this.logBuffer.append("HTTP RESPONSE CODE : ").append(this.httpResponseCode)
                            .append(" {newLine}");
                    this.logBuffer.append("CONNECTION TYPE : ").append(this.deviceInfo.getNetworkType())
                            .append("{newLine}");
                    this.logBuffer.append("NETWORK TYPE : ").append(this.deviceInfo.getNetworkGeneration())
                            .append("{newLine}");
                    conn.disconnect();
                    return;
                }

                InputStream inputStream = conn.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                // Only the first line of the response is kept
                StringBuilder result = new StringBuilder("");
                String line = bufferedReader.readLine();
                // An empty body leaves responseBuffer empty with hasError false. handleResponse
                // then reports it as a JSON response error.
                if (line != null) {
                    result.append(line);
                }

                bufferedReader.close();
                inputStream.close();
                conn.disconnect();

                // Appending relies on responseBuffer still being empty, as the constructor left
                // it.
                this.responseBuffer.append(result);
                return;

            } catch (MalformedURLException e) {
                // Each handler follows the same pattern: flag the error, store the exception's
                // simple class name, capture the stack trace as text through a StringWriter, then
                // pass the response code, device info and label strings to ErrorLogger.
                this.hasError = true;
                this.errorType = "MalformedURLException";
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                this.logBuffer.append("HTTP RESPONSE CODE : ");
                ErrorLogger.appendConnectionInfo(this.logBuffer, this.httpResponseCode,
                        " {newLine}", "CONNECTION TYPE : ", this.deviceInfo);
                ErrorLogger.appendNetworkInfo(this.logBuffer, "{newLine}",
                        "NETWORK TYPE : ", this.deviceInfo, "{newLine}");
                ErrorLogger.appendStackTrace(this.logBuffer,
                        "MALFORMED-URL-EXCEPTION:- ", sw, " {newLine}");
            } catch (ProtocolException e) {
                this.hasError = true;
                this.errorType = "ProtocolException";
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                this.logBuffer.append("HTTP RESPONSE CODE : ");
                ErrorLogger.appendConnectionInfo(this.logBuffer, this.httpResponseCode,
                        " {newLine}", "CONNECTION TYPE : ", this.deviceInfo);
                ErrorLogger.appendNetworkInfo(this.logBuffer, "{newLine}",
                        "NETWORK TYPE : ", this.deviceInfo, "{newLine}");
                ErrorLogger.appendStackTrace(this.logBuffer,
                        "PROTOCOL-EXCEPTION:- ", sw, " {newLine}");
            } catch (ConnectException e) {
                // ConnectException is a subclass of SocketException, so it has to be caught first
                // to get its own errorType; it is one of the five types that handleResponse
                // retries.
                this.hasError = true;
                this.errorType = "ConnectException";
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                this.logBuffer.append("HTTP RESPONSE CODE : ");
                ErrorLogger.appendConnectionInfo(this.logBuffer, this.httpResponseCode,
                        " {newLine}", "CONNECTION TYPE : ", this.deviceInfo);
                ErrorLogger.appendNetworkInfo(this.logBuffer, "{newLine}",
                        "NETWORK TYPE : ", this.deviceInfo, "{newLine}");
                ErrorLogger.appendStackTrace(this.logBuffer,
                        "CONNECT-EXCEPTION:- ", sw, " {newLine}");
            } catch (SocketException e) {
                // Any other socket failure lands here and is still retried.
                this.hasError = true;
                this.errorType = "SocketException";
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                this.logBuffer.append("HTTP RESPONSE CODE : ");
                ErrorLogger.appendConnectionInfo(this.logBuffer, this.httpResponseCode,
                        " {newLine}", "CONNECTION TYPE : ", this.deviceInfo);
                ErrorLogger.appendNetworkInfo(this.logBuffer, "{newLine}",
                        "NETWORK TYPE : ", this.deviceInfo, "{newLine}");
                ErrorLogger.appendStackTrace(this.logBuffer,
                        "SOCKET-EXCEPTION:- ", sw, " {newLine}");
            } catch (UnknownHostException e) {
                // UnknownHostException and SocketTimeoutException are IOException subclasses and
                // must come before the IOException handler to keep their own names and their
                // retry.
                this.hasError = true;
                this.errorType = "UnknownHostException";
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                this.logBuffer.append("HTTP RESPONSE CODE : ");
                ErrorLogger.appendConnectionInfo(this.logBuffer, this.httpResponseCode,
                        " {newLine}", "CONNECTION TYPE : ", this.deviceInfo);
                ErrorLogger.appendNetworkInfo(this.logBuffer, "{newLine}",
                        "NETWORK TYPE : ", this.deviceInfo, "{newLine}");
                ErrorLogger.appendStackTrace(this.logBuffer,
                        "UNKNOWN-HOST-EXCEPTION:- ", sw, " {newLine}");
            } catch (SocketTimeoutException e) {
                this.hasError = true;
                this.errorType = "SocketTimeoutException";
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                this.logBuffer.append("HTTP RESPONSE CODE : ");
                ErrorLogger.appendConnectionInfo(this.logBuffer, this.httpResponseCode,
                        " {newLine}", "CONNECTION TYPE : ", this.deviceInfo);
                ErrorLogger.appendNetworkInfo(this.logBuffer, "{newLine}",
                        "NETWORK TYPE : ", this.deviceInfo, "{newLine}");
                ErrorLogger.appendStackTrace(this.logBuffer,
                        "SOCKET-TIMEOUT-EXCEPTION:- ", sw, " {newLine}");
            } catch (SSLException e) {
                // SSLException is also an IOException, so handshake failures are reported under
                // their own name and retried.
                this.hasError = true;
                this.errorType = "SSLException";
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                this.logBuffer.append("HTTP RESPONSE CODE : ");
                ErrorLogger.appendConnectionInfo(this.logBuffer, this.httpResponseCode,
                        " {newLine}", "CONNECTION TYPE : ", this.deviceInfo);
                ErrorLogger.appendNetworkInfo(this.logBuffer, "{newLine}",
                        "NETWORK TYPE : ", this.deviceInfo, "{newLine}");
                ErrorLogger.appendStackTrace(this.logBuffer,
                        "SSL-EXCEPTION:- ", sw, " {newLine}");
            } catch (IOException e) {
                // Covers I/O failures not matched above, such as a failed read of the body;
                // errorType IOException is not retried.
                this.hasError = true;
                this.errorType = "IOException";
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                this.logBuffer.append("HTTP RESPONSE CODE : ");
                ErrorLogger.appendConnectionInfo(this.logBuffer, this.httpResponseCode,
                        " {newLine}", "CONNECTION TYPE : ", this.deviceInfo);
                ErrorLogger.appendNetworkInfo(this.logBuffer, "{newLine}",
                        "NETWORK TYPE : ", this.deviceInfo, "{newLine}");
                ErrorLogger.appendStackTrace(this.logBuffer,
                        "IO-EXCEPTION:- ", sw, " {newLine}");
            } catch (Exception e) {
                // Catches runtime failures inside the try, such as an argument index beyond
                // paramNames or a failed cast to HttpsURLConnection; errorType Exception is never
                // retried.
                this.hasError = true;
                this.errorType = "Exception";
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                this.logBuffer.append("HTTP RESPONSE CODE : ");
                ErrorLogger.appendConnectionInfo(this.logBuffer, this.httpResponseCode,
                        " {newLine}", "CONNECTION TYPE : ", this.deviceInfo);
                ErrorLogger.appendNetworkInfo(this.logBuffer, "{newLine}",
                        "NETWORK TYPE : ", this.deviceInfo, "{newLine}");
                ErrorLogger.appendStackTrace(this.logBuffer,
                        "EXCEPTION:- ", sw, " {newLine}");
            }

        } else {
            // Sets the offline marker without touching hasError; handleResponse shows an alert for
            // it and does not retry.
            this.responseBuffer.append("Internet Error");
        }
    }

    /**
     * Stores every argument for a possible retry, binds the activity as callback, shows the
     * progress dialog and runs LoggedUserPageTask on this instance's executor. type is not passed
     * to the task; it stays in the field for callback.onResult.
     */
    public final void requestLoggedUserPage(String method, String webUrlFile, String type,
                                            String typeName, String languageCode, String userId,
                                            String loginRequiredUrl) {
        Activity act = (Activity) this.activityRef.get();
        this.method = method;
        this.requestType = "getLoggedUserPageUrl";
        this.webUrlFile = webUrlFile;
        this.type = type;
        this.typeName = typeName;
        this.languageCode = languageCode;
        this.userId = userId;
        this.loginRequiredUrl = loginRequiredUrl;

        // Throws ClassCastException if the activity does not implement ResultCallback.
        callback = (ResultCallback) act;
        showProgressDialog();

        LoggedUserPageTask task = new LoggedUserPageTask(this, method, webUrlFile,
                typeName, languageCode, userId, loginRequiredUrl);
        executor.execute(task);
        // The queued task still runs after shutdown, but this instance accepts no further work.
        executor.shutdown();
    }

    /**
     * Same flow as requestLoggedUserPage with one extra argument, extraParam, which is stored for
     * replay and passed to LoggedUserPageTask2; requestType getLoggedUserPageUrl2 routes retries
     * back to this method.
     */
    public final void requestLoggedUserPage2(String method, String webUrlFile, String type,
                                             String typeName, String languageCode, String userId,
                                             String loginRequiredUrl, String extraParam) {
        Activity act = (Activity) this.activityRef.get();
        this.webUrlFile = webUrlFile;
        this.typeName = typeName;
        this.method = method;
        this.loginRequiredUrl = loginRequiredUrl;
        this.languageCode = languageCode;
        this.type = type;
        this.extraParam = extraParam;
        this.userId = userId;
        this.requestType = "getLoggedUserPageUrl2";

        callback = (ResultCallback) act;
        showProgressDialog();

        LoggedUserPageTask2 task = new LoggedUserPageTask2(this, method, webUrlFile,
                typeName, languageCode, userId, loginRequiredUrl, extraParam);
        executor.execute(task);
        executor.shutdown();
    }

    /**
     * Checks a real body first and excludes the two markers so they are never parsed as JSON. Next
     * come the markers, then caught exceptions. An empty body fails as JSON like any other
     * unreadable reply.
     */
    public final void handleResponse() {
        Activity act = (Activity) this.activityRef.get();
        if (act == null || act.isFinishing() || act.isDestroyed()) return;

        // Any content other than the two markers, an empty buffer included, is parsed as JSON as
        // long as no exception was recorded.
        if (!this.hasError
                && !this.responseBuffer.toString().equals("HTTP Error")
                && !this.responseBuffer.toString().equals("Internet Error")) {
            try {
                JSONObject jsonObj = new JSONObject(this.responseBuffer.toString());
                // getBoolean and getString throw JSONException when a key is missing, so a reply
                // without error, message or page ends in the catch block.
                Boolean error = jsonObj.getBoolean("error");

                // A server-reported error shows its message in a dialog and is not written to the
                // crash log.
                if (error) {
                    dismissDialog();
                    String msg = jsonObj.getString("message");

                    AlertHelper errorDialog = new AlertHelper(act);
                    errorDialog.showMessageDialog("Website Request : Failed ",
                            msg, new NoOpRunnable(0));
                    return;
                } else {
                    dismissDialog();
                    String page = jsonObj.getString("page");
                    // The caller receives the type stored at request time together with the page
                    // value.
                    callback.onResult(this.type, page);
                    return;
                }

            } catch (JSONException e) {
                // A malformed or empty reply is logged with the raw server response after the JSON
                // trace, then written and sent as a crash log.
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);

                this.logBuffer.append("HTTP RESPONSE CODE : ");
                ErrorLogger.appendConnectionInfo(this.logBuffer, this.httpResponseCode,
                        " {newLine}", "CONNECTION TYPE : ", this.deviceInfo);
                ErrorLogger.appendNetworkInfo(this.logBuffer, "{newLine}",
                        "NETWORK TYPE : ", this.deviceInfo, "{newLine}");
                this.logBuffer.append("JSON RESPONSE ERROR : ").append(sw.toString())
                        .append(" {newLine}{newLine}");
                this.logBuffer.append("RESPONSE FROM SERVER : ")
                        .append(this.responseBuffer).append("{newLine}{newLine}");

                dismissDialog();
                writeCrashLog(this.logBuffer.toString(), true);
                return;
            }
        } else if (this.responseBuffer.toString().equals("HTTP Error")) {
            // An HTTP status failure is logged and sent, then reported on the UI thread; it is
            // never retried.
            this.logBuffer.append("{newLine}{newLine}");
            writeCrashLog(this.logBuffer.toString(), true);

            dismissDialog();
            act.runOnUiThread(new HttpErrorRunnable(act, 6));
            return;
        } else if (this.responseBuffer.toString().equals("Internet Error")) {
            // Offline before the request: only an alert is shown, and no log is written.
            dismissDialog();
            act.runOnUiThread(new ErrorAlertTask(this, 0));
            return;
        } else if (this.hasError) {
            // Network-related failures are retried up to twice while the network is available
            if (this.errorType.equals("ConnectException")
                    || this.errorType.equals("SocketException")
                    || this.errorType.equals("UnknownHostException")
                    || this.errorType.equals("SocketTimeoutException")
                    || this.errorType.equals("SSLException")) {
                // retryCount values 0 and 1 allow a replay, so a request runs at most three times.
                // After the first failure the replacement starts at 1 and after the second at 2,
                // so a third network failure falls to the else branch and sends the log.
                if (this.retryCount < 2) {
                    this.retryCount++;

                    // Connectivity is checked again, so a replay is attempted only while the
                    // monitor reports a connection.
                    if (NetworkMonitor.getInstance(act).connected) {
                        dismissDialog();

                        // The getPageUrl replay is assembled inline with PageUrlTask, which takes
                        // no loginRequiredUrl; the other two kinds go back through their request
                        // methods on a new instance.
                        if (this.requestType == "getPageUrl") {
                            // A fresh instance starts with empty buffers, a fresh log and cleared
                            // error state. Only the stored arguments and the retry count carry over.
                            WebsiteRequest task = new WebsiteRequest(act);
                            // Copying retryCount keeps the limit across instances; without it each
                            // replacement would start at 0 and keep retrying.
                            task.retryCount = this.retryCount;
                            String method = this.method;
                            String webUrlFile = this.webUrlFile;
                            String type = this.type;
                            String typeName = this.typeName;
                            String languageCode = this.languageCode;
                            String userId = this.userId;
                            Activity taskActivity = (Activity) task.activityRef.get();
                            task.webUrlFile = webUrlFile;
                            task.typeName = typeName;
                            task.method = method;
                            task.languageCode = languageCode;
                            task.type = type;
                            task.requestType = "getPageUrl";
                            task.userId = userId;
                            // task.activityRef holds the same activity as this instance, so the
                            // callback target does not change.
                            task.callback = (ResultCallback) taskActivity;
                            task.showProgressDialog();
                            PageUrlTask pageTask = new PageUrlTask(task, method, webUrlFile,
                                    typeName, languageCode, userId);
                            task.executor.execute(pageTask);
                            task.executor.shutdown();
                        } else if (this.requestType == "getLoggedUserPageUrl") {
                            WebsiteRequest task = new WebsiteRequest(act);
                            task.retryCount = this.retryCount;
                            task.requestLoggedUserPage(this.method, this.webUrlFile,
                                    this.type, this.typeName, this.languageCode,
                                    this.userId, this.loginRequiredUrl);
                        } else if (this.requestType == "getLoggedUserPageUrl2") {
                            WebsiteRequest task = new WebsiteRequest(act);
                            task.retryCount = this.retryCount;
                            task.requestLoggedUserPage2(this.method, this.webUrlFile,
                                    this.type, this.typeName, this.languageCode,
                                    this.userId, this.loginRequiredUrl, this.extraParam);
                        }
                        return;
                    } else {
                        // Offline at retry time: the user sees an alert and the log is written
                        // locally only, with sendToServer false.
                        dismissDialog();
                        act.runOnUiThread(new ErrorAlertTask(this, 1));
                        this.logBuffer.append("FUNCTION NetworkMonitor()")
                                .append(" RETURNED FALSE. {newLine}{newLine}");
                        writeCrashLog(this.logBuffer.toString(), false);
                        return;
                    }
                } else {
                    // Retries exhausted: this instance's log, including its caught exception, is
                    // written and sent.
                    dismissDialog();
                    this.logBuffer.append("{newLine}{newLine}");
                    writeCrashLog(this.logBuffer.toString(), true);
                }
            } else {
                // Exception types outside the retry list, such as MalformedURLException or
                // IOException, are logged and sent at once.
                dismissDialog();
                this.logBuffer.append("{newLine}{newLine}");
                writeCrashLog(this.logBuffer.toString(), true);
            }
        }
    }

    /**
     * Appends the log to a private app file, creating the file if needed; write failures are
     * ignored, so sending still proceeds. Only when sendToServer is true does CrashReporter load
     * the crash log.
     */
    public final void writeCrashLog(String errorLog, boolean sendToServer) {
        Activity act = (Activity) this.activityRef.get();
        if (act == null || act.isFinishing() || act.isDestroyed()) return;

        try (FileOutputStream fos = act.openFileOutput(
                "aupairAppCrashStack.trace", Context.MODE_APPEND
        )) {
            // getBytes without an argument uses the platform default charset.
            byte[] contentInBytes = errorLog.getBytes();
            fos.write(contentInBytes);
        } catch (IOException e) {
        }

        if (sendToServer) {
            CrashReporter cr = new CrashReporter(act);
            cr.loadCrashLog();
        }
    }

    /**
     * Builds the dialog on first use from the progress_alert layout, with no title and not
     * cancelable, so the user cannot close it while the request runs. Later calls reuse it and
     * only reset the text and the layout before showing it.
     */
    public final void showProgressDialog() {
        Activity act = (Activity) this.activityRef.get();
        if (act == null || act.isFinishing() || act.isDestroyed()) return;

        if (this.dialog == null) {
            this.dialog = new Dialog(act);
            this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.dialog.setContentView(R.layout.progress_alert);
            this.dialog.setCancelable(false);

            if (this.dialog.getWindow() != null) {
                // Replaces the default dialog window background with transparency, so only the
                // layout's own content is visible.
                this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        TextView text = this.dialog.findViewById(R.id.text);
        if (text != null) {
            text.setText("Please wait...");
        }

        // Width fills the parent and height wraps the layout content.
        this.dialog.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        this.dialog.show();
    }
}
