/*
 * Fetches dashboard data for one of two dashboard kinds with an HTTPS GET request and leaves the
 * outcome in public fields for the caller to read. The constructor used sets `mode`, and
 * `loadDashboard` sends each call to one of two private loaders that differ only in endpoint and
 * log label. Each loader checks that the activity is still alive and gathers login, device and
 * notification values. It builds a form-encoded pair list, runs it through `UrlParamEncoder`, and
 * URL-encodes the result into a single `query` parameter. It then stores the first body line,
 * "HTTP Error" or "Internet Error" in `responseBuffer`, while any exception sets `failed` and
 * `errorName` and appends a stack trace to `debugLog`. The request runs on the calling thread, and
 * `saveCrashTrace` separately appends text to an app-private file and can raise a crash
 * notification.
 */
package app.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.FileOutputStream;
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

import app.base.BaseFragment;
import app.device.DeviceHelper;
import app.network.NetworkMonitor;
import app.notification.NotificationChecker;
import encoding.UrlParamEncoder;

/**
 * Holds the state of one load. Results are only ever appended to `responseBuffer` and `debugLog`,
 * so calling `loadDashboard` twice on one instance concatenates both outcomes; a fresh instance
 * gives a clean result.
 */
public final class DashboardDataLoader {

    /**
     * Weak so the loader does not keep the activity alive. Every entry point re-reads it and
     * returns early when it is null, finishing or destroyed.
     */
    public final WeakReference<Activity> activityRef;

    /**
     * The fragment passed to the constructor, typed as its `BaseFragment` supertype;
     * `dataStoreRef` is set to this same object.
     */
    public final BaseFragment dataStore;
    public final BaseFragment dataStoreRef;

    // 0 = au pair dashboard, otherwise family dashboard
    public final int mode;
    /**
     * Each instance creates its own single-thread executor. `mainHandler` is bound to the main
     * looper, so Runnables posted through it run on the UI thread.
     */
    public final ExecutorService executor;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Built once in the constructor from the activity present at that moment. The loaders read OS
     * release, model, IP address and network details from it.
     */
    public final DeviceHelper deviceInfo;
    /**
     * Uses the literal marker "{newLine}" in place of real line breaks. The constructors seed a
     * header, and the loaders append the URL, the pair list and any error details.
     */
    public final StringBuilder debugLog;
    /**
     * Copied from the constructor argument and written into the log header; no shown method
     * changes it afterwards.
     */
    public int connectionAttempt = 0;

    /**
     * Empty until a loader copies the first element of its params into it.
     */
    public String userId = "";

    /**
     * Stays 0 when no status was received, for example when an exception hits before
     * `getResponseCode` returns. The error logs then print 0.
     */
    public int responseCode = 0;
    /**
     * Gets the first body line on status 200, "HTTP Error" on any other status, and "Internet
     * Error" when offline. It stays empty after an exception or when the activity was already
     * gone.
     */
    public final StringBuilder responseBuffer;
    /**
     * Boxed flag that every catch branch sets to true. No shown code resets it, and a non-200
     * status or an offline state leaves it false.
     */
    public Boolean failed = false;
    /**
     * Holds the simple class name of the catch branch that fired. Anything not matched by a
     * narrower branch is recorded as "Exception".
     */
    public String errorName = "";

    // ============================================================
    // CONSTRUCTORS
    // ============================================================

    public DashboardDataLoader(AupairDashboardFragment fragment, Activity activity, int connectionAttempt) {
        // Mode 0 is picked by overload resolution on the fragment's declared type. All `switch
        // (mode)` statements test only case 0, so every other value takes the family paths.
        this.mode = 0;
        this.executor = Executors.newSingleThreadExecutor();
        this.activityRef = new WeakReference<>(activity);
        // Read straight after wrapping, so this is the activity just passed in; a null argument
        // reaches `DeviceHelper` unchanged.
        Activity act = activityRef.get();
        this.connectionAttempt = connectionAttempt;
        this.dataStore = fragment;
        this.dataStoreRef = this.dataStore;
        this.deviceInfo = new DeviceHelper(act);
        this.responseBuffer = new StringBuilder("");

        // Header for the au pair log, with a FILE label, the activity's `toString` and the attempt
        // number, each line ending in the "{newLine}" marker.
        this.debugLog = new StringBuilder("### {newLine}")
                .append("FILE : AupairDashboardDataDb.java {newLine}")
                .append("CALLED FROM CONTEXT/ACTIVITY : ").append(act).append(" {newLine}")
                .append("CONNECTION ATTEMPT : ").append(connectionAttempt).append(" {newLine}");
    }

    /**
     * Mirror of the au pair constructor except for mode 1 and the FILE label; changes to one
     * constructor usually belong in both.
     */
    public DashboardDataLoader(FamilyDashboardFragment fragment, Activity activity, int connectionAttempt) {
        this.mode = 1;
        this.executor = Executors.newSingleThreadExecutor();
        this.activityRef = new WeakReference<>(activity);
        Activity act = activityRef.get();
        this.connectionAttempt = connectionAttempt;
        this.dataStore = fragment;
        this.dataStoreRef = this.dataStore;
        this.deviceInfo = new DeviceHelper(act);
        this.responseBuffer = new StringBuilder("");
        // Same header layout as mode 0; only the FILE label differs, which tells the two kinds
        // apart in a collected log.
        this.debugLog = new StringBuilder("### {newLine}")
                .append("FILE : FamilyDashboardDataDb.java {newLine}")
                .append("CALLED FROM CONTEXT/ACTIVITY : ").append(act).append(" {newLine}")
                .append("CONNECTION ATTEMPT : ").append(connectionAttempt).append(" {newLine}");
    }

    // ============================================================
    // PUBLIC API
    // ============================================================

    public final void checkActivityState() {
        Activity act;
        // Both branches run the same test of null, finishing or destroyed, so the mode makes no
        // difference here.
        switch (mode) {
            case 0:
                act = activityRef.get();
                if (act == null || act.isFinishing() || (act.isDestroyed())) {
                    return;
                }
                break;
            default:
                act = activityRef.get();
                if (act == null || act.isFinishing() || (act.isDestroyed())) {
                    return;
                }
                break;
        }
    }

    /**
     * `params[0]` must be the user id. An empty array throws `ArrayIndexOutOfBoundsException` in
     * the loader, outside its try block, so it reaches the caller, unless the activity is already
     * gone and the loader returns first.
     */
    public final void loadDashboard(String... params) {
        switch (mode) {
            case 0:
                loadAupairDashboard(params);
                break;
            default:
                loadFamilyDashboard(params);
                break;
        }
    }

    /**
     * Appends `trace` to the app-private file opened with `MODE_APPEND`, so traces from successive
     * calls build up in the same file for both modes. Write errors are swallowed. A null `trace`
     * throws `NullPointerException` from `getBytes`, which the IOException handler does not catch.
     */
    public final void saveCrashTrace(String trace, boolean showNotification) {
        Activity act;
        switch (mode) {
            case 0:
                act = activityRef.get();
                if (act != null && !act.isFinishing() && !(act.isDestroyed())) {
                    // Try-with-resources closes the stream whether or not the write succeeds.
                    try (FileOutputStream fos = act.openFileOutput("aupairAppCrashStack.trace",
                            Activity.MODE_APPEND)) {
                        fos.write(trace.getBytes());
                    } catch (IOException ignored) {
                    }
                    if (showNotification) {
                        // The notification is attempted even when the write failed, since the
                        // IOException was swallowed before this point.
                        new CrashReporter(act).loadCrashLog();
                    }
                }
                break;
            default:
                act = activityRef.get();
                if (act != null && !act.isFinishing() && !(act.isDestroyed())) {
                    // Same file name and append flag as mode 0; here the stream is closed by an
                    // explicit call after the write.
                    try {
                        FileOutputStream fos = act.openFileOutput("aupairAppCrashStack.trace",
                                Activity.MODE_APPEND);
                        fos.write(trace.getBytes());
                        fos.close();
                    } catch (IOException ignored) {
                    }
                    if (showNotification) {
                        new CrashReporter(act).loadCrashLog();
                    }
                }
                break;
        }
    }

    private void loadAupairDashboard(String... aParams) {
        Activity act = activityRef.get();
        // Returns before any work when the screen is gone, leaving `responseBuffer` empty and
        // `failed` false, which the caller sees as neither result nor error.
        if (act == null || act.isFinishing() || (act.isDestroyed())) {
            return;
        }

        // Only the first parameter is used; any further elements are ignored.
        this.userId = aParams[0];

        SharedPreferences loginPrefs = act.getSharedPreferences("Login", Activity.MODE_PRIVATE);
        // Defaults to false when the "Login" preferences lack the key. `String.valueOf` later
        // turns the boxed value into "true" or "false".
        Boolean isAdmin = loginPrefs.getBoolean("isAdmin", false);

        DeviceHelper deviceHelper = deviceInfo;
        // These values go into the pair list through `URLEncoder.encode`, which throws
        // `NullPointerException` on null. Because that call sits inside the try, a null value ends
        // in the generic Exception branch with `errorName` "Exception".
        String osVersion = (String) deviceHelper.osRelease;
        String deviceModel = (String) deviceHelper.deviceModel;
        // Read at load time, so the address reflects the network at the moment of the request.
        String ipAddress = deviceHelper.getIpAddress();

        NotificationChecker notificationChecker = new NotificationChecker(act);
        // Sent as "true" or "false" under phoneNotificationStatus.
        boolean phoneStatus = notificationChecker.isEnabled();
        SharedPreferences prefs = act.getSharedPreferences(
                "notificationConsentPrefs", Activity.MODE_PRIVATE);
        // Falls back to 3 when no consent value has been stored.
        int consentStatus = prefs.getInt("notificationConsentStatus", 3);

        // Create HTTP Connection Variables
        HttpsURLConnection connection = null;
        InputStream iStream = null;
        InputStreamReader iStreamReader = null;

        // Logged before the connectivity test, so the URL appears in the log even when no request
        // is made.
        debugLog.append("REQUESTED URL : ")
                .append("https://www.app-service.example/android/v5/getAupairDashboardData.php")
                .append(" {newLine}");
        // The connected flag is read once. When it is false no request is sent, "Internet Error"
        // is appended and `failed` stays false.
        if (NetworkMonitor.getInstance(act).connected) {
            try {
                // Each key and value is encoded on its own, so only the joining "=" and "&" act as
                // delimiters. For example, userId "a b&c" becomes "userId=a+b%26c", and its "&"
                // cannot split the pair.
                StringBuilder postData = new StringBuilder();
                // Build the query parameters
                postData.append(URLEncoder.encode("versionCode", "UTF-8"))
                        .append("=")
                        .append(URLEncoder.encode(String.valueOf(35), "UTF-8"))
                        .append("&")
                        .append(URLEncoder.encode("versionName", "UTF-8"))
                        .append("=")
                        .append(URLEncoder.encode("14.0.6", "UTF-8"))
                        .append("&")
                        .append(URLEncoder.encode("userId", "UTF-8"))
                        .append("=")
                        .append(URLEncoder.encode(userId, "UTF-8"))
                        .append("&")
                        .append(URLEncoder.encode("deviceType", "UTF-8"))
                        .append("=")
                        .append(URLEncoder.encode("Android", "UTF-8"))
                        .append("&")
                        .append(URLEncoder.encode("deviceOsVersion", "UTF-8"))
                        .append("=")
                        .append(URLEncoder.encode(osVersion, "UTF-8"))
                        .append("&")
                        .append(URLEncoder.encode("brandModel", "UTF-8"))
                        .append("=")
                        .append(URLEncoder.encode(deviceModel, "UTF-8"))
                        .append("&")
                        .append(URLEncoder.encode("ipAddress", "UTF-8"))
                        .append("=")
                        .append(URLEncoder.encode(ipAddress, "UTF-8"))
                        .append("&")
                        .append(URLEncoder.encode("phoneNotificationStatus", "UTF-8"))
                        .append("=")
                        .append(URLEncoder.encode(String.valueOf(phoneStatus),
                                "UTF-8"))
                        .append("&")
                        .append(URLEncoder.encode("apnsNotificationStatus", "UTF-8"))
                        .append("=")
                        .append(URLEncoder.encode(String.valueOf(consentStatus),
                                "UTF-8"))
                        .append("&")
                        .append(URLEncoder.encode("isAdmin", "UTF-8"))
                        .append("=")
                        .append(URLEncoder.encode(String.valueOf(isAdmin), "UTF-8"));

                // The logged data is the plain pair list, before UrlParamEncoder runs.
                debugLog.append("REQUESTED POST DATA : ")
                        .append(postData)
                        .append(" {newLine}");

                // Add params as query string
                String encodedQuery = URLEncoder.encode(UrlParamEncoder.encode(postData.toString()), "UTF-8");
                // The UrlParamEncoder output is URL-encoded again so the whole string travels as the
                // single "query" parameter. Any "=", "&", "+" or "%" in it becomes %3D, %26, %2B
                // or %25 and cannot be read as another parameter.
                String reqUrl = "https://www.app-service.example/android/v5/getAupairDashboardData.php?query="
                        + new StringBuilder(encodedQuery);
                // The fixed https prefix means `openConnection` returns an HTTPS connection, which
                // makes the cast on the next line hold.
                URL url = new URL(reqUrl);
                connection = (HttpsURLConnection) url.openConnection();
                // 30 * 1000 = 30000 ms, so both connecting and each read wait at most 30 seconds
                // before a `SocketTimeoutException`.
                connection.setReadTimeout(30 * 1000);
                connection.setConnectTimeout(30 * 1000);
                // `setRequestMethod` declares `ProtocolException`, which is why that branch
                // exists.
                connection.setRequestMethod("GET");
                connection.setDoInput(true);
                // This call performs the connect, TLS handshake and request. Most network failures
                // (DNS, refused connection, handshake, timeout) are thrown here, before
                // `responseCode` is set.
                this.responseCode = connection.getResponseCode();
                // Only exactly 200 counts as success; any other code, including other 2xx codes
                // such as 204, goes to the "HTTP Error" path.
                if (this.responseCode == HttpsURLConnection.HTTP_OK) {
                    // Retrieve the response body as an InputStream.
                    iStream = connection.getInputStream();
                    // Convert Stream to String
                    iStreamReader = new InputStreamReader(iStream);
                    // No charset is given, so the reader uses the platform default, which is UTF-8
                    // on Android.
                    BufferedReader reader = new BufferedReader(iStreamReader);

                    StringBuilder linesBuilder = new StringBuilder("");
                    // Only the first line is read. For an empty body `readLine` returns null and
                    // nothing is appended, so `responseBuffer` stays empty while `failed` stays
                    // false.
                    String line = reader.readLine();
                    if (line != null) {
                        linesBuilder.append(line);
                    }
                    // Close Stream and disconnect HTTPS connection
                    reader.close();
                    iStream.close();
                    connection.disconnect();
                    // Appended only after the streams are closed, so a failure while reading
                    // leaves `responseBuffer` empty and the read error goes to a catch branch.
                    responseBuffer.append(linesBuilder);
                } else {
                    // A non-200 status gives "HTTP Error" plus a log entry with the code and
                    // network details. `failed` stays false, so callers tell a bad status from an
                    // exception by checking both fields.
                    responseBuffer.append("HTTP Error");
                    debugLog.append("HTTP CONNECTION ERROR OCCURRED. {newLine}")
                            .append("HTTP RESPONSE CODE : ").append(this.responseCode)
                            .append(" {newLine}")
                            .append("CONNECTION TYPE : ").append(deviceHelper.getNetworkType())
                            .append("{newLine}")
                            .append("NETWORK TYPE : ").append(deviceHelper.getNetworkGeneration())
                            .append("{newLine}");

                }
            } catch (MalformedURLException exception) {
                // Every catch branch follows the same steps: set `failed` and `errorName`, print
                // the stack trace into a string through StringWriter/PrintWriter, then log the
                // status code, network details and the trace.
                this.failed = true;
                this.errorName = "MalformedURLException";
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                exception.printStackTrace(printWriter);
                // `responseCode` here is 0 if the failure came before a status, or 200 if the read
                // failed after a successful status.
                debugLog.append("HTTP RESPONSE CODE : ").append(this.responseCode)
                        .append(" {newLine}")
                        .append("CONNECTION TYPE : ").append(deviceHelper.getNetworkType())
                        .append("{newLine}")
                        .append("NETWORK TYPE : ").append(deviceHelper.getNetworkGeneration())
                        .append("{newLine}");
                debugLog.append("MALFORMED-URL-EXCEPTION:- ")
                        .append(writer.toString())
                        .append(" {newLine}");
            } catch (ProtocolException exception) {
                // Comes from `setRequestMethod` or from a protocol error during the exchange.
                this.failed = true;
                this.errorName = "ProtocolException";
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                exception.printStackTrace(printWriter);
                debugLog.append("HTTP RESPONSE CODE : ").append(this.responseCode)
                        .append(" {newLine}")
                        .append("CONNECTION TYPE : ").append(deviceHelper.getNetworkType())
                        .append("{newLine}")
                        .append("NETWORK TYPE : ").append(deviceHelper.getNetworkGeneration())
                        .append("{newLine}");
                debugLog.append("PROTOCOL-EXCEPTION:- ")
                        .append(writer.toString())
                        .append(" {newLine}");
            } catch (ConnectException exception) {
                // `ConnectException` extends `SocketException`, so this branch must stay above the
                // `SocketException` one; Java rejects a catch that a superclass branch placed
                // earlier has already covered.
                this.failed = true;
                this.errorName = "ConnectException";
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                exception.printStackTrace(printWriter);
                debugLog.append("HTTP RESPONSE CODE : ").append(this.responseCode)
                        .append(" {newLine}")
                        .append("CONNECTION TYPE : ").append(deviceHelper.getNetworkType())
                        .append("{newLine}")
                        .append("NETWORK TYPE : ").append(deviceHelper.getNetworkGeneration())
                        .append("{newLine}");
                debugLog.append("CONNECT-EXCEPTION:- ")
                        .append(writer.toString())
                        .append(" {newLine}");
            } catch (SocketException exception) {
                // Catches socket errors other than a refused connection, such as a reset during
                // the exchange.
                this.failed = true;
                this.errorName = "SocketException";
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                exception.printStackTrace(printWriter);
                debugLog.append("HTTP RESPONSE CODE : ").append(this.responseCode)
                        .append(" {newLine}")
                        .append("CONNECTION TYPE : ").append(deviceHelper.getNetworkType())
                        .append("{newLine}")
                        .append("NETWORK TYPE : ").append(deviceHelper.getNetworkGeneration())
                        .append("{newLine}");
                debugLog.append("SOCKET-EXCEPTION:- ")
                        .append(writer.toString())
                        .append(" {newLine}");
            } catch (UnknownHostException exception) {
                // Raised when the host name cannot be resolved, typically at `getResponseCode`, so
                // `responseCode` is still 0 in this log.
                this.failed = true;
                this.errorName = "UnknownHostException";
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                exception.printStackTrace(printWriter);
                debugLog.append("HTTP RESPONSE CODE : ").append(this.responseCode)
                        .append(" {newLine}")
                        .append("CONNECTION TYPE : ").append(deviceHelper.getNetworkType())
                        .append("{newLine}")
                        .append("NETWORK TYPE : ").append(deviceHelper.getNetworkGeneration())
                        .append("{newLine}");
                debugLog.append("UNKNOWN-HOST-EXCEPTION:- ")
                        .append(writer.toString())
                        .append(" {newLine}");
            } catch (SocketTimeoutException exception) {
                // Raised when the 30-second connect or read limit set above runs out.
                this.failed = true;
                this.errorName = "SocketTimeoutException";
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                exception.printStackTrace(printWriter);
                debugLog.append("HTTP RESPONSE CODE : ").append(this.responseCode)
                        .append(" {newLine}")
                        .append("CONNECTION TYPE : ").append(deviceHelper.getNetworkType())
                        .append("{newLine}")
                        .append("NETWORK TYPE : ").append(deviceHelper.getNetworkGeneration())
                        .append("{newLine}");
                debugLog.append("SOCKET-TIMEOUT-EXCEPTION:- ")
                        .append(writer.toString())
                        .append(" {newLine}");
            } catch (SSLException exception) {
                // Handshake or TLS failures land here. `SSLException` extends `IOException`, so
                // this branch must come before the generic IOException one.
                this.failed = true;
                this.errorName = "SSLException";
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                exception.printStackTrace(printWriter);
                debugLog.append("HTTP RESPONSE CODE : ").append(this.responseCode)
                        .append(" {newLine}")
                        .append("CONNECTION TYPE : ").append(deviceHelper.getNetworkType())
                        .append("{newLine}")
                        .append("NETWORK TYPE : ").append(deviceHelper.getNetworkGeneration())
                        .append("{newLine}");
                debugLog.append("SSL-EXCEPTION:- ")
                        .append(writer.toString())
                        .append(" {newLine}");
            } catch (IOException exception) {
                // Any I/O error not matched above, including a failure while reading or closing
                // the body stream.
                this.failed = true;
                this.errorName = "IOException";
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                exception.printStackTrace(printWriter);
                debugLog.append("HTTP RESPONSE CODE : ").append(this.responseCode)
                        .append(" {newLine}")
                        .append("CONNECTION TYPE : ").append(deviceHelper.getNetworkType())
                        .append("{newLine}")
                        .append("NETWORK TYPE : ").append(deviceHelper.getNetworkGeneration())
                        .append("{newLine}");
                debugLog.append("IO-EXCEPTION:- ")
                        .append(writer.toString())
                        .append(" {newLine}");
            } catch (Exception exception) {
                // Runtime errors land here, such as a `NullPointerException` from a null device
                // value. On Android, a call from the main thread also arrives here as
                // `NetworkOnMainThreadException`.
                this.failed = true;
                this.errorName = "Exception";
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                exception.printStackTrace(printWriter);
                debugLog.append("HTTP RESPONSE CODE : ").append(this.responseCode)
                        .append(" {newLine}")
                        .append("CONNECTION TYPE : ").append(deviceHelper.getNetworkType())
                        .append("{newLine}")
                        .append("NETWORK TYPE : ").append(deviceHelper.getNetworkGeneration())
                        .append("{newLine}");
                debugLog.append("EXCEPTION:- ")
                        .append(writer.toString())
                        .append(" {newLine}");
            } finally {
                // Released on every path, also after another status or a failed read
                if (connection != null) {
                    // The connection is released on this path as well, including after an
                    // exception before the connection opened, which the null check covers.
                    connection.disconnect();
                }
            }
        } else {
            // Offline result: no request, no log of post data, `responseCode` stays 0.
            responseBuffer.append("Internet Error");
        }
    }

    /**
     * Same steps as `loadAupairDashboard`; only the endpoint path and the requests it serves
     * differ, so a change to the request format usually has to be made in both.
     */
    private void loadFamilyDashboard(String... aParams) {
        Activity act = activityRef.get();
        if (act == null || act.isFinishing() || (act.isDestroyed())) {
            return;
        }
        // As in the au pair loader, an empty params array throws here, outside the try, and
        // reaches the caller.
        this.userId = aParams[0];

        SharedPreferences loginPrefs = act.getSharedPreferences("Login", Activity.MODE_PRIVATE);
        // Same preference file and key as the au pair path, so one stored admin flag covers both
        // dashboard kinds.
        Boolean isAdmin = loginPrefs.getBoolean("isAdmin", false);

        DeviceHelper deviceHelper = deviceInfo;
        String osVersion = (String) deviceHelper.osRelease;
        String deviceModel = (String) deviceHelper.deviceModel;
        String ipAddress = deviceHelper.getIpAddress();

        NotificationChecker notificationChecker = new NotificationChecker(act);
        boolean phoneStatus = notificationChecker.isEnabled();
        SharedPreferences prefs = act.getSharedPreferences(
                "notificationConsentPrefs", Activity.MODE_PRIVATE);
        // Same consent key and the same default of 3 as the au pair path.
        int consentStatus = prefs.getInt("notificationConsentStatus", 3);

        // Create HTTP Connection Variables
        HttpsURLConnection connection = null;
        InputStream iStream = null;
        InputStreamReader iStreamReader = null;
        // Logged before the connectivity test, so offline attempts still record the family
        // endpoint.
        debugLog.append("REQUESTED URL : ")
                .append("https://www.app-service.example/android/v5/getFamilyDashboardData.php")
                .append(" {newLine}");
        // Offline handling matches the au pair loader: "Internet Error" with `failed` left false.
        if (NetworkMonitor.getInstance(act).connected) {
            try {
                StringBuilder postData = new StringBuilder();
                // Build the query parameters
                postData.append(URLEncoder.encode("versionCode", "UTF-8"))
                        .append("=")
                        .append(URLEncoder.encode(String.valueOf(35), "UTF-8"))
                        .append("&")
                        .append(URLEncoder.encode("versionName", "UTF-8"))
                        .append("=")
                        .append(URLEncoder.encode("14.0.6", "UTF-8"))
                        .append("&")
                        .append(URLEncoder.encode("userId", "UTF-8"))
                        .append("=")
                        .append(URLEncoder.encode(userId, "UTF-8"))
                        .append("&")
                        .append(URLEncoder.encode("deviceType", "UTF-8"))
                        .append("=")
                        .append(URLEncoder.encode("Android", "UTF-8"))
                        .append("&")
                        .append(URLEncoder.encode("deviceOsVersion", "UTF-8"))
                        .append("=")
                        .append(URLEncoder.encode(osVersion, "UTF-8"))
                        .append("&")
                        .append(URLEncoder.encode("brandModel", "UTF-8"))
                        .append("=")
                        .append(URLEncoder.encode(deviceModel, "UTF-8"))
                        .append("&")
                        .append(URLEncoder.encode("ipAddress", "UTF-8"))
                        .append("=")
                        .append(URLEncoder.encode(ipAddress, "UTF-8"))
                        .append("&")
                        .append(URLEncoder.encode("phoneNotificationStatus", "UTF-8"))
                        .append("=")
                        .append(URLEncoder.encode(String.valueOf(phoneStatus),
                                "UTF-8"))
                        .append("&")
                        .append(URLEncoder.encode("apnsNotificationStatus", "UTF-8"))
                        .append("=")
                        .append(URLEncoder.encode(String.valueOf(consentStatus),
                                "UTF-8"))
                        .append("&")
                        .append(URLEncoder.encode("isAdmin", "UTF-8"))
                        .append("=")
                        .append(URLEncoder.encode(String.valueOf(isAdmin), "UTF-8"));

                // Logs the readable pair list, before `UrlParamEncoder` and the second URL
                // encoding change it.
                debugLog.append("REQUESTED POST DATA : ")
                        .append(postData)
                        .append(" {newLine}");
                // Add params as query string
                String encodedQuery = URLEncoder.encode(UrlParamEncoder.encode(postData.toString()), "UTF-8");
                // As in the au pair loader, the twice-encoded string is the sole value of the
                // `query` parameter.
                String reqUrl = "https://www.app-service.example/android/v5/getFamilyDashboardData.php?query="
                        + new StringBuilder(encodedQuery);
                URL url = new URL(reqUrl);
                connection = (HttpsURLConnection) url.openConnection();
                connection.setReadTimeout(30 * 1000);
                connection.setConnectTimeout(30 * 1000);
                connection.setRequestMethod("GET");
                connection.setDoInput(true);
                // Connect, handshake and request happen in this call; failures before it returns
                // leave `responseCode` at 0.
                this.responseCode = connection.getResponseCode();
                if (this.responseCode == HttpsURLConnection.HTTP_OK) {
                    // Retrieve the response body as an InputStream.
                    iStream = connection.getInputStream();
                    // Convert Stream to String
                    iStreamReader = new InputStreamReader(iStream);
                    BufferedReader reader = new BufferedReader(iStreamReader);

                    StringBuilder linesBuilder = new StringBuilder("");
                    // Only the first line is kept; an empty body leaves `responseBuffer` empty
                    // with `failed` false.
                    String line = reader.readLine();
                    if (line != null) {
                        linesBuilder.append(line);
                    }
                    // Close Stream and disconnect HTTPS connection
                    reader.close();
                    iStream.close();
                    connection.disconnect();
                    responseBuffer.append(linesBuilder);
                } else {
                    // Non-200 status: "HTTP Error" with `failed` left false, plus a log entry with
                    // the code and network details.
                    responseBuffer.append("HTTP Error");
                    debugLog.append("HTTP CONNECTION ERROR OCCURRED. {newLine}")
                            .append("HTTP RESPONSE CODE : ").append(this.responseCode)
                            .append(" {newLine}")
                            .append("CONNECTION TYPE : ").append(deviceHelper.getNetworkType())
                            .append("{newLine}")
                            .append("NETWORK TYPE : ").append(deviceHelper.getNetworkGeneration())
                            .append("{newLine}");

                }
            } catch (MalformedURLException exception) {
                // Start of the catch branches, which repeat the au pair ordering; narrower
                // subclasses must stay above `SocketException` and `IOException`.
                this.failed = true;
                this.errorName = "MalformedURLException";
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                exception.printStackTrace(printWriter);
                debugLog.append("HTTP RESPONSE CODE : ").append(this.responseCode)
                        .append(" {newLine}")
                        .append("CONNECTION TYPE : ").append(deviceHelper.getNetworkType())
                        .append("{newLine}")
                        .append("NETWORK TYPE : ").append(deviceHelper.getNetworkGeneration())
                        .append("{newLine}");
                debugLog.append("MALFORMED-URL-EXCEPTION:- ")
                        .append(writer.toString())
                        .append(" {newLine}");
            } catch (ProtocolException exception) {
                this.failed = true;
                this.errorName = "ProtocolException";
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                exception.printStackTrace(printWriter);
                debugLog.append("HTTP RESPONSE CODE : ").append(this.responseCode)
                        .append(" {newLine}")
                        .append("CONNECTION TYPE : ").append(deviceHelper.getNetworkType())
                        .append("{newLine}")
                        .append("NETWORK TYPE : ").append(deviceHelper.getNetworkGeneration())
                        .append("{newLine}");
                debugLog.append("PROTOCOL-EXCEPTION:- ")
                        .append(writer.toString())
                        .append(" {newLine}");
            } catch (ConnectException exception) {
                // Kept above the `SocketException` branch because it is a subclass of it.
                this.failed = true;
                this.errorName = "ConnectException";
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                exception.printStackTrace(printWriter);
                debugLog.append("HTTP RESPONSE CODE : ").append(this.responseCode)
                        .append(" {newLine}")
                        .append("CONNECTION TYPE : ").append(deviceHelper.getNetworkType())
                        .append("{newLine}")
                        .append("NETWORK TYPE : ").append(deviceHelper.getNetworkGeneration())
                        .append("{newLine}");
                debugLog.append("CONNECT-EXCEPTION:- ")
                        .append(writer.toString())
                        .append(" {newLine}");
            } catch (SocketException exception) {
                this.failed = true;
                this.errorName = "SocketException";
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                exception.printStackTrace(printWriter);
                debugLog.append("HTTP RESPONSE CODE : ").append(this.responseCode)
                        .append(" {newLine}")
                        .append("CONNECTION TYPE : ").append(deviceHelper.getNetworkType())
                        .append("{newLine}")
                        .append("NETWORK TYPE : ").append(deviceHelper.getNetworkGeneration())
                        .append("{newLine}");
                debugLog.append("SOCKET-EXCEPTION:- ")
                        .append(writer.toString())
                        .append(" {newLine}");
            } catch (UnknownHostException exception) {
                // DNS failure; usually thrown before a status exists, so the log shows code 0.
                this.failed = true;
                this.errorName = "UnknownHostException";
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                exception.printStackTrace(printWriter);
                debugLog.append("HTTP RESPONSE CODE : ").append(this.responseCode)
                        .append(" {newLine}")
                        .append("CONNECTION TYPE : ").append(deviceHelper.getNetworkType())
                        .append("{newLine}")
                        .append("NETWORK TYPE : ").append(deviceHelper.getNetworkGeneration())
                        .append("{newLine}");
                debugLog.append("UNKNOWN-HOST-EXCEPTION:- ")
                        .append(writer.toString())
                        .append(" {newLine}");
            } catch (SocketTimeoutException exception) {
                // Follows the 30-second connect or read limit set above.
                this.failed = true;
                this.errorName = "SocketTimeoutException";
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                exception.printStackTrace(printWriter);
                debugLog.append("HTTP RESPONSE CODE : ").append(this.responseCode)
                        .append(" {newLine}")
                        .append("CONNECTION TYPE : ").append(deviceHelper.getNetworkType())
                        .append("{newLine}")
                        .append("NETWORK TYPE : ").append(deviceHelper.getNetworkGeneration())
                        .append("{newLine}");
                debugLog.append("SOCKET-TIMEOUT-EXCEPTION:- ")
                        .append(writer.toString())
                        .append(" {newLine}");
            } catch (SSLException exception) {
                this.failed = true;
                this.errorName = "SSLException";
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                exception.printStackTrace(printWriter);
                debugLog.append("HTTP RESPONSE CODE : ").append(this.responseCode)
                        .append(" {newLine}")
                        .append("CONNECTION TYPE : ").append(deviceHelper.getNetworkType())
                        .append("{newLine}")
                        .append("NETWORK TYPE : ").append(deviceHelper.getNetworkGeneration())
                        .append("{newLine}");
                debugLog.append("SSL-EXCEPTION:- ")
                        .append(writer.toString())
                        .append(" {newLine}");
            } catch (IOException exception) {
                // Any remaining I/O failure, including errors while reading the body after status
                // 200.
                this.failed = true;
                this.errorName = "IOException";
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                exception.printStackTrace(printWriter);
                debugLog.append("HTTP RESPONSE CODE : ").append(this.responseCode)
                        .append(" {newLine}")
                        .append("CONNECTION TYPE : ").append(deviceHelper.getNetworkType())
                        .append("{newLine}")
                        .append("NETWORK TYPE : ").append(deviceHelper.getNetworkGeneration())
                        .append("{newLine}");
                debugLog.append("IO-EXCEPTION:- ")
                        .append(writer.toString())
                        .append(" {newLine}");
            } catch (Exception exception) {
                // Catches runtime failures such as null device values passed to
                // `URLEncoder.encode`.
                this.failed = true;
                this.errorName = "Exception";
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                exception.printStackTrace(printWriter);
                debugLog.append("HTTP RESPONSE CODE : ").append(this.responseCode)
                        .append(" {newLine}")
                        .append("CONNECTION TYPE : ").append(deviceHelper.getNetworkType())
                        .append("{newLine}")
                        .append("NETWORK TYPE : ").append(deviceHelper.getNetworkGeneration())
                        .append("{newLine}");
                debugLog.append("EXCEPTION:- ")
                        .append(writer.toString())
                        .append(" {newLine}");
            } finally {
                // Released on every path, also after another status or a failed read
                if (connection != null) {
                    // Releases the connection on every path that opened one, whatever the status
                    // or exception.
                    connection.disconnect();
                }
            }
        } else {
            // Offline result for the family dashboard; nothing else is written.
            responseBuffer.append("Internet Error");
        }
    }
}
