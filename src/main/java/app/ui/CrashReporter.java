/*
 * Collects crash traces for the activity it was built with and uploads them. loadCrashLog runs
 * first on the calling thread: it merges the fresh trace into the long-lived file, reads that file
 * into crashLog and queues CrashLogTask on the single-thread executor. uploadCrashLog then sends
 * crashLog and leaves the outcome in response, responseCode, requestFailed and log for the reply
 * step on mainHandler. Each entry point first checks that the activity is still alive, since only
 * a weak reference holds it.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.device.DeviceHelper;
import app.network.NetworkMonitor;
import encoding.UrlParamEncoder;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

/**
 * Uploads the stored crash/error log at the next start. CrashLogTask does the upload on the
 * executor and handles the reply on mainHandler.
 */
public final class CrashReporter {
    // Set once a failed upload has been written back to the trace file.
    public static boolean logSaved = false;

    /**
     * The executor has one worker thread, so queued uploads run one at a time, in order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor(new DaemonThreadFactory(1));
    /**
     * The handler is bound to the main looper, so work posted to it runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A weak reference, so a pending upload does not keep a closed activity in memory.
     */
    public final WeakReference<Activity> activityRef;
    public DeviceHelper deviceInfo;
    /**
     * Ends as "Internet Error", "HTTP Error" or the reply's first line; an exception during the
     * request leaves it empty.
     */
    public final StringBuilder response = new StringBuilder("");
    /**
     * Lines end with the literal marker "{newLine}" rather than a real line break.
     */
    public final StringBuilder log;
    /**
     * Stays 0 when the request fails before a status code arrives.
     */
    public int responseCode = 0;
    public boolean requestFailed = false;
    public String crashLog = "";

    public CrashReporter(Activity activity) {
        activityRef = new WeakReference<>(activity);
        deviceInfo = new DeviceHelper(activity);
        log = new StringBuilder("### {newLine}").append("FILE : CrashReporter.java {newLine}")
                .append("CALLED FROM CONTEXT/ACTIVITY : ").append(activity).append(" {newLine}");
    }

    /**
     * Moves CrashHandler's appCrash.trace into aupairAppCrashStack.trace, then uploads that file
     * if it has content. A successful upload deletes it (CrashLogTask).
     */
    public final void loadCrashLog() {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        String crashTrace = readFile(activity, "appCrash.trace");
        // MODE_APPEND places the new trace after any text still in the second file from an earlier
        // failed upload.
        if (crashTrace.length() > 0) {
            try {
                FileOutputStream stream = activity.openFileOutput("aupairAppCrashStack.trace", Context.MODE_APPEND);
                stream.write(crashTrace.getBytes(StandardCharsets.UTF_8));
                stream.close();
                // The fresh trace is deleted only after the write succeeds. On IOException it
                // stays in place and is merged on the next start.
                activity.deleteFile("appCrash.trace");
            } catch (IOException ignored) {
            }
        }
        crashLog = readFile(activity, "aupairAppCrashStack.trace");
        // An empty file, or one holding only whitespace (readFile trims), queues no upload.
        if (crashLog.length() > 0) {
            executor.execute(new CrashLogTask(this, new String[]{crashLog}));
        }
    }

    /**
     * Reads a private app file line by line, adding "\n" after each line and then trimming the
     * result; for example, "a\r\nb\n" becomes "a\nb". Any IOException keeps what was read so far,
     * so a missing file gives "".
     */
    public static String readFile(Context context, String name) {
        StringBuilder text = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.openFileInput(name), StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line).append("\n");
            }
            reader.close();
        } catch (IOException ignored) {
        }
        return text.toString().trim();
    }

    public final void uploadCrashLog() {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        String url = "https://www.app-service.example/android/v5/appCrashLog.php";
        // The URL is logged before the offline check, so even an offline attempt records its
        // target.
        log.append("REQUESTED URL : ").append(url).append(" {newLine}");
        // When offline, the method returns with response "Internet Error" and requestFailed still
        // false.
        if (!NetworkMonitor.getInstance(activity).connected) {
            response.append("Internet Error");
            return;
        }
        try {
            // userId is -1 when the preference is missing.
            int userId = activity.getSharedPreferences("Login", Context.MODE_PRIVATE).getInt("userId", -1);
            String postData = "versionCode=" + URLEncoder.encode(String.valueOf(35), "UTF-8")
                    + "&versionName=" + URLEncoder.encode("14.0.6", "UTF-8")
                    + "&deviceType=" + URLEncoder.encode("Android", "UTF-8")
                    + "&deviceOsVersion=" + URLEncoder.encode((String) deviceInfo.osRelease, "UTF-8")
                    + "&brandModel=" + URLEncoder.encode((String) deviceInfo.deviceModel, "UTF-8")
                    + "&userId=" + URLEncoder.encode(String.valueOf(userId), "UTF-8")
                    + "&crashLog=" + URLEncoder.encode(crashLog, "UTF-8");
            // The request is a GET that carries the whole crash log in the URL. The log is encoded
            // by UrlParamEncoder and then URL-encoded again as the single parameter query.
            URL requestUrl = new URL(url + "?query=" + URLEncoder.encode(UrlParamEncoder.encode(postData), "UTF-8"));
            HttpsURLConnection connection = (HttpsURLConnection) requestUrl.openConnection();
            connection.setReadTimeout(30000);
            connection.setConnectTimeout(30000);
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            responseCode = connection.getResponseCode();
            // Only 200 counts as success. Any other code, such as 500, leaves the body unread and
            // logs the code together with both network values.
            if (responseCode != HttpsURLConnection.HTTP_OK) {
                response.append("HTTP Error");
                log.append("HTTP CONNECTION ERROR OCCURRED. {newLine}")
                        .append("HTTP RESPONSE CODE : ").append(responseCode).append(" {newLine}")
                        .append("CONNECTION TYPE : ").append(deviceInfo.getNetworkType()).append("{newLine}")
                        .append("NETWORK TYPE : ").append(deviceInfo.getNetworkGeneration()).append("{newLine}");
                return;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            // Only the first line of the reply is kept; a null first line, from an empty body,
            // adds nothing.
            String firstLine = reader.readLine();
            if (firstLine != null) {
                response.append(firstLine);
            }
            reader.close();
            connection.disconnect();
        } catch (Exception e) {
            // requestFailed is set only here. responseCode keeps whatever was read before the
            // exception, or 0 if nothing was.
            requestFailed = true;
            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));
            log.append("HTTP RESPONSE CODE : ").append(responseCode).append(" {newLine}")
                    .append("CONNECTION TYPE : ").append(deviceInfo.getNetworkType()).append("{newLine}")
                    .append("NETWORK TYPE : ").append(deviceInfo.getNetworkGeneration()).append("{newLine}")
                    .append("EXCEPTION:- ").append(stringWriter).append(" {newLine}");
        }
    }
}
