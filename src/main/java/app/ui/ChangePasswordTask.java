/*
 * Sends a password change to the server and leaves the outcome in public fields for other code to
 * read afterwards. startRequest shows a progress dialog and passes the five parameters to a
 * DispatchRunnable, which runs on the task's single-thread executor. performRequest builds the
 * request from those parameters, the stored "Login" preferences and DeviceHelper, then makes one
 * HTTPS GET. The result goes into responseBody, responseCode, hasError and errorType. debugLog
 * builds a readable trace that marks line breaks with "{newLine}" rather than real newlines. The
 * activity is held only weakly, so it must still exist when performRequest runs.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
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

import app.activity.BaseActivity;
import app.contactus.submit.DispatchRunnable;
import encoding.UrlParamEncoder;
import app.device.DeviceHelper;
import app.logging.ErrorLogger;
import app.network.NetworkMonitor;

public final class ChangePasswordTask {
    /**
     * A single worker thread, so requests started on one instance run one after another and never
     * overlap.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Weak, so a pending request does not keep the activity alive; performRequest reads it back
     * without a null check.
     */
    public final WeakReference activityRef;
    public String userId;
    public String userType;
    public String userName;
    public String oldPassword;
    public String newPassword;
    public final DeviceHelper deviceInfo;
    /**
     * Gets the first line of a 200 response, "HTTP Error" for any other status, or "Internet
     * Error" when offline. It stays empty when an exception is caught. Nothing clears it, so
     * reusing an instance appends the second result directly after the first.
     */
    public final StringBuilder responseBody;
    /**
     * Starts in the constructor and only grows; every step and failure of performRequest is
     * appended here, with passwords masked.
     */
    public final StringBuilder debugLog;
    /**
     * Stays 0 unless getResponseCode returns, so a failure while connecting is logged as "HTTP
     * RESPONSE CODE : 0".
     */
    public int responseCode = 0;
    /**
     * Becomes TRUE only in the catch blocks, and errorType then names the branch that caught the
     * exception, for example "SocketTimeoutException".
     */
    public Boolean hasError = Boolean.FALSE;
    public int connectionAttempts = 0;
    public String errorType = "";

    /**
     * The trace header records the caller's toString and the attempt count, which is 0 at this
     * point.
     */
    public ChangePasswordTask(BaseActivity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.connectionAttempts = 0;
        this.deviceInfo = new DeviceHelper(activity);
        this.responseBody = new StringBuilder("");
        StringBuilder log = new StringBuilder("");
        log.append("### ");
        log.append("{newLine}");
        log.append("FILE : ");
        log.append("ChangePasswordDb.java");
        log.append(" {newLine}");
        log.append("CALLED FROM CONTEXT/ACTIVITY : ");
        log.append(activity);
        log.append(" {newLine}");
        log.append("CONNECTION ATTEMPT : ");
        log.append(this.connectionAttempts);
        log.append(" {newLine}");
        this.debugLog = log;
    }

    /**
     * Expects at least five values in this order: user id, user type, user name, old password, new
     * password. Fewer values throw ArrayIndexOutOfBoundsException before the try, so that error
     * reaches the caller and hasError is not set.
     */
    public final void performRequest(String... params) {
        Context context = (Activity) this.activityRef.get();
        this.userId = params[0];
        this.userType = params[1];
        this.userName = params[2];
        this.oldPassword = params[3];
        this.newPassword = params[4];
        SharedPreferences sharedPreferences = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
        // Defaults to false when the "Login" preferences have no flag, which is sent as
        // "isAdmin=false".
        boolean isAdmin = sharedPreferences.getBoolean("isAdmin", false);
        DeviceHelper deviceHelper = this.deviceInfo;
        String osRelease = (String) deviceHelper.osRelease;
        String deviceModel = (String) deviceHelper.deviceModel;
        String ipAddress = deviceHelper.getIpAddress();
        StringBuilder debugLog = this.debugLog;
        debugLog.append("REQUESTED URL : ");
        debugLog.append("https://www.service.example/android/v5/change-password.php");
        debugLog.append(" {newLine}");
        // When the monitor reports no connection, no request is made and only "Internet Error" is
        // recorded.
        NetworkMonitor networkMonitor = NetworkMonitor.getInstance(context);
        if (networkMonitor.connected) {
            try {
                // The typed values are URL-encoded so an "&", "=" or "+" stays inside its value
                String requestData = "versionCode=" + String.valueOf(35)
                        + "&versionName=14.0.6"
                        + "&userId=" + this.userId
                        + "&userName=" + URLEncoder.encode(this.userName, "UTF-8")
                        + "&emailAddress=" + URLEncoder.encode(this.userName, "UTF-8")
                        + "&oldPassword=" + URLEncoder.encode(this.oldPassword, "UTF-8")
                        + "&newPassword=" + URLEncoder.encode(this.newPassword, "UTF-8")
                        + "&deviceType=Android"
                        + "&deviceOsVersion=" + osRelease
                        + "&brandModel=" + deviceModel
                        + "&ipAddress=" + ipAddress
                        + "&isAdmin=" + String.valueOf(isAdmin);
                // Passwords are kept out of the debug log
                String loggedData = requestData
                        .replace("&oldPassword=" + URLEncoder.encode(this.oldPassword, "UTF-8"), "&oldPassword=***")
                        .replace("&newPassword=" + URLEncoder.encode(this.newPassword, "UTF-8"), "&newPassword=***");
                // Only the masked copy is logged, so the trace shows
                // "&oldPassword=***&newPassword=***" while requestData keeps the real values for
                // sending. The user name is sent twice, as userName and as emailAddress. userId
                // and the device values are added without URL-encoding, so they must not contain
                // "&" or "=".
                debugLog.append("REQUESTED DATA : ");
                debugLog.append(loggedData);
                debugLog.append(" {newLine}");
                // The whole query string is passed through UrlParamEncoder.encode and then
                // URL-encoded once more, so the server receives it as the single value of the
                // query parameter.
                String encodedQuery = UrlParamEncoder.encode(requestData);
                String requestUrl = "https://www.service.example/android/v5/change-password.php?query="
                        + URLEncoder.encode(encodedQuery, "UTF-8");
                // openConnection does not connect yet; getResponseCode below sends the request and
                // blocks until the status arrives.
                HttpsURLConnection urlConnection = (HttpsURLConnection) new URL(requestUrl).openConnection();
                // 30000 ms for reading and 30000 ms for connecting, so one attempt can take about
                // a minute before a SocketTimeoutException.
                urlConnection.setReadTimeout(30000);
                urlConnection.setConnectTimeout(30000);
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoInput(true);
                this.responseCode = urlConnection.getResponseCode();
                // Only status 200 reads a body. Any other status, such as 302 or 500, is treated
                // as an HTTP error and logs the code with the connection and network type.
                if (this.responseCode == HttpsURLConnection.HTTP_OK) {
                    InputStream inputStream = urlConnection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder response = new StringBuilder("");
                    // Only the first line of the response is read
                    String line = reader.readLine();
                    // readLine returns null for an empty body, so a 200 with no content leaves
                    // responseBody empty and hasError FALSE.
                    if (line != null) {
                        response.append(line);
                    }
                    reader.close();
                    inputStream.close();
                    urlConnection.disconnect();
                    // The line is copied into responseBody only after the reader, stream and
                    // connection are closed.
                    this.responseBody.append(response);
                } else {
                    this.responseBody.append("HTTP Error");
                    debugLog.append("HTTP CONNECTION ERROR OCCURRED. {newLine}");
                    debugLog.append("HTTP RESPONSE CODE : ");
                    debugLog.append(this.responseCode);
                    debugLog.append(" {newLine}");
                    debugLog.append("CONNECTION TYPE : ");
                    debugLog.append(deviceHelper.getNetworkType());
                    debugLog.append("{newLine}");
                    debugLog.append("NETWORK TYPE : ");
                    debugLog.append(deviceHelper.getNetworkGeneration());
                    debugLog.append("{newLine}");
                    urlConnection.disconnect();
                }
            }
            catch (MalformedURLException malformedURLException) {
                // Every catch branch records a failure the same way. It sets hasError and
                // errorType and captures the stack trace in a StringWriter. ErrorLogger then
                // appends the response code, connection type, network type and the labelled trace
                // to debugLog. responseBody is not written.
                this.hasError = Boolean.TRUE;
                this.errorType = "MalformedURLException";
                StringWriter stringWriter = new StringWriter();
                malformedURLException.printStackTrace(new PrintWriter(stringWriter));
                this.debugLog.append("HTTP RESPONSE CODE : ");
                ErrorLogger.appendConnectionInfo(debugLog, this.responseCode, " {newLine}", "CONNECTION TYPE : ", deviceHelper);
                ErrorLogger.appendNetworkInfo(debugLog, "{newLine}", "NETWORK TYPE : ", deviceHelper, "{newLine}");
                ErrorLogger.logException(debugLog, "MALFORMED-URL-EXCEPTION:- ", stringWriter, " {newLine}");
            }
            catch (ProtocolException protocolException) {
                // ProtocolException comes from setRequestMethod or the HTTP exchange and must be
                // caught ahead of the general IOException branch.
                this.hasError = Boolean.TRUE;
                this.errorType = "ProtocolException";
                StringWriter stringWriter = new StringWriter();
                protocolException.printStackTrace(new PrintWriter(stringWriter));
                this.debugLog.append("HTTP RESPONSE CODE : ");
                ErrorLogger.appendConnectionInfo(debugLog, this.responseCode, " {newLine}", "CONNECTION TYPE : ", deviceHelper);
                ErrorLogger.appendNetworkInfo(debugLog, "{newLine}", "NETWORK TYPE : ", deviceHelper, "{newLine}");
                ErrorLogger.logException(debugLog, "PROTOCOL-EXCEPTION:- ", stringWriter, " {newLine}");
            }
            catch (ConnectException connectException) {
                // ConnectException is a subclass of SocketException, so it must come before the
                // SocketException branch or the code does not compile.
                this.hasError = Boolean.TRUE;
                this.errorType = "ConnectException";
                StringWriter stringWriter = new StringWriter();
                connectException.printStackTrace(new PrintWriter(stringWriter));
                this.debugLog.append("HTTP RESPONSE CODE : ");
                ErrorLogger.appendConnectionInfo(debugLog, this.responseCode, " {newLine}", "CONNECTION TYPE : ", deviceHelper);
                ErrorLogger.appendNetworkInfo(debugLog, "{newLine}", "NETWORK TYPE : ", deviceHelper, "{newLine}");
                ErrorLogger.logException(debugLog, "CONNECT-EXCEPTION:- ", stringWriter, " {newLine}");
            }
            catch (SocketException socketException) {
                this.hasError = Boolean.TRUE;
                this.errorType = "SocketException";
                StringWriter stringWriter = new StringWriter();
                socketException.printStackTrace(new PrintWriter(stringWriter));
                this.debugLog.append("HTTP RESPONSE CODE : ");
                ErrorLogger.appendConnectionInfo(debugLog, this.responseCode, " {newLine}", "CONNECTION TYPE : ", deviceHelper);
                ErrorLogger.appendNetworkInfo(debugLog, "{newLine}", "NETWORK TYPE : ", deviceHelper, "{newLine}");
                ErrorLogger.logException(debugLog, "SOCKET-EXCEPTION:- ", stringWriter, " {newLine}");
            }
            catch (UnknownHostException unknownHostException) {
                // UnknownHostException is raised when the server's host name cannot be resolved,
                // before any response code exists.
                this.hasError = Boolean.TRUE;
                this.errorType = "UnknownHostException";
                StringWriter stringWriter = new StringWriter();
                unknownHostException.printStackTrace(new PrintWriter(stringWriter));
                this.debugLog.append("HTTP RESPONSE CODE : ");
                ErrorLogger.appendConnectionInfo(debugLog, this.responseCode, " {newLine}", "CONNECTION TYPE : ", deviceHelper);
                ErrorLogger.appendNetworkInfo(debugLog, "{newLine}", "NETWORK TYPE : ", deviceHelper, "{newLine}");
                ErrorLogger.logException(debugLog, "UNKNOWN-HOST-EXCEPTION:- ", stringWriter, " {newLine}");
            }
            catch (SocketTimeoutException socketTimeoutException) {
                // SocketTimeoutException is not a SocketException, so timeouts from the 30-second
                // limits end up here and not in the socket branch.
                this.hasError = Boolean.TRUE;
                this.errorType = "SocketTimeoutException";
                StringWriter stringWriter = new StringWriter();
                socketTimeoutException.printStackTrace(new PrintWriter(stringWriter));
                this.debugLog.append("HTTP RESPONSE CODE : ");
                ErrorLogger.appendConnectionInfo(debugLog, this.responseCode, " {newLine}", "CONNECTION TYPE : ", deviceHelper);
                ErrorLogger.appendNetworkInfo(debugLog, "{newLine}", "NETWORK TYPE : ", deviceHelper, "{newLine}");
                ErrorLogger.logException(debugLog, "SOCKET-TIMEOUT-EXCEPTION:- ", stringWriter, " {newLine}");
            }
            catch (SSLException sslException) {
                // SSLException covers failures of the TLS handshake on the HTTPS connection.
                this.hasError = Boolean.TRUE;
                this.errorType = "SSLException";
                StringWriter stringWriter = new StringWriter();
                sslException.printStackTrace(new PrintWriter(stringWriter));
                this.debugLog.append("HTTP RESPONSE CODE : ");
                ErrorLogger.appendConnectionInfo(debugLog, this.responseCode, " {newLine}", "CONNECTION TYPE : ", deviceHelper);
                ErrorLogger.appendNetworkInfo(debugLog, "{newLine}", "NETWORK TYPE : ", deviceHelper, "{newLine}");
                ErrorLogger.logException(debugLog, "SSL-EXCEPTION:- ", stringWriter, " {newLine}");
            }
            catch (IOException ioException) {
                // Catches any remaining IOException, including one thrown while reading the first
                // line of the body.
                this.hasError = Boolean.TRUE;
                this.errorType = "IOException";
                StringWriter stringWriter = new StringWriter();
                ioException.printStackTrace(new PrintWriter(stringWriter));
                this.debugLog.append("HTTP RESPONSE CODE : ");
                ErrorLogger.appendConnectionInfo(debugLog, this.responseCode, " {newLine}", "CONNECTION TYPE : ", deviceHelper);
                ErrorLogger.appendNetworkInfo(debugLog, "{newLine}", "NETWORK TYPE : ", deviceHelper, "{newLine}");
                ErrorLogger.logException(debugLog, "IO-EXCEPTION:- ", stringWriter, " {newLine}");
            }
            catch (Exception throwable) {
                // Catches everything else inside the try, such as a NullPointerException from
                // URLEncoder when the user name or a password is null.
                this.hasError = Boolean.TRUE;
                this.errorType = "Exception";
                StringWriter stringWriter = new StringWriter();
                throwable.printStackTrace(new PrintWriter(stringWriter));
                this.debugLog.append("HTTP RESPONSE CODE : ");
                ErrorLogger.appendConnectionInfo(debugLog, this.responseCode, " {newLine}", "CONNECTION TYPE : ", deviceHelper);
                ErrorLogger.appendNetworkInfo(debugLog, "{newLine}", "NETWORK TYPE : ", deviceHelper, "{newLine}");
                ErrorLogger.logException(debugLog, "EXCEPTION:- ", stringWriter, " {newLine}");
            }
        } else {
            // responseCode, hasError and errorType keep their defaults here, so callers can tell
            // this case apart only by the "Internet Error" text.
            this.responseBody.append("Internet Error");
        }
    }

    /**
     * The "Please wait..." dialog is shown first, on the calling thread. Kind 7 and the parameters
     * then go to DispatchRunnable, which the executor runs on its worker thread.
     */
    public final void startRequest(String... params) {
        this.deviceInfo.showProgressDialog("", Boolean.TRUE, "Please wait...", "", Boolean.FALSE);
        DispatchRunnable task = new DispatchRunnable(this, 7, params);
        this.executor.execute(task);
    }
}
