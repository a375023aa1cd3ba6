/*
 * Sends the contact form. send shows a progress dialog on the calling thread and queues the work
 * on a single worker thread. sendRequest runs there: it builds the field map, streams a multipart
 * body with an optional attachment, and records the outcome in response, retryable, errorName,
 * responseCode and log. The activity is held weakly so a closed screen isn't kept in memory, and
 * sendRequest stops early once that screen is gone. The builders are never cleared, so repeated
 * sends on one instance add to earlier text.
 */
package requests;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.device.DeviceHelper;
import app.network.NetworkMonitor;
import app.ui.ContactFragment;
import app.ui.TaskRunnable;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;

/**
 * The dashboard contact form's request: the same multipart POST as ContactUsSubmitter, sent for
 * the signed-in user. TaskRunnable kind 1 runs sendRequest and posts DispatchRunnable 8.
 */
public final class ContactRequest {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ContactFragment fragment;
    /**
     * Weak, so a pending request does not keep a destroyed activity in memory.
     */
    public final WeakReference<Activity> activityRef;
    public final StringBuilder response = new StringBuilder("");
    public final StringBuilder log = new StringBuilder("### {newLine}");
    /**
     * Becomes TRUE only when an exception is thrown; an HTTP error status leaves it FALSE.
     */
    public Boolean retryable = Boolean.FALSE;
    public String errorName = "";
    /**
     * Used here only in the log header.
     */
    public int attempt;
    public int responseCode = 0;

    public ContactRequest(ContactFragment fragment, Activity activity, int attempt) {
        this.fragment = fragment;
        this.activityRef = new WeakReference<>(activity);
        this.attempt = attempt;
        log.append("FILE : ContactFragment.ContactUsDB.java {newLine}")
                .append("CALLED FROM CONTEXT/ACTIVITY : ").append(activity).append(" {newLine}")
                .append("CONNECTION ATTEMPT : ").append(attempt).append(" {newLine}");
    }

    // values = { subject, message, attachment uri or "" }
    public void send(String... values) {
        ContactFragment.getAlerts(fragment).showProgressDialog("Loading", Boolean.TRUE, "Please wait...", "", Boolean.FALSE);
        executor.execute(new TaskRunnable(this, values, mainHandler, 1));
    }

    public void sendRequest(String... values) {
        Activity activity = activityRef.get();
        // This early return leaves response empty: no error text and no reply.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Missing entries default to empty strings; for example send("Hi") sends an empty message
        // and no attachment.
        String subject = values.length > 0 ? values[0] : "";
        String message = values.length > 1 ? values[1] : "";
        String uploadedFile = values.length > 2 ? values[2] : "";
        DeviceHelper helper = ContactFragment.getAlerts(fragment);
        boolean isAdmin = activity.getSharedPreferences("Login", Context.MODE_PRIVATE).getBoolean("isAdmin", false);

        // A HashMap gives no fixed iteration order, so the parts can be written in any order.
        Map<String, String> params = new HashMap<>();
        params.put("versionCode", String.valueOf(35));
        params.put("versionName", "14.0.6");
        params.put("deviceType", "Android");
        params.put("deviceOsVersion", (String) helper.osRelease);
        params.put("brandModel", (String) helper.deviceModel);
        params.put("ipAddress", helper.getIpAddress());
        params.put("userId", String.valueOf(ContactFragment.getUserId(fragment)));
        params.put("userType", ContactFragment.getUserType(fragment));
        params.put("emailAddress", ContactFragment.getEmail(fragment));
        params.put("subject", subject);
        params.put("message", message);
        params.put("isAdmin", String.valueOf(isAdmin));

        String requestURL = "https://www.app-service.example/android/v5/app-contact-us.php";
        log.append("REQUESTED URL : ").append(requestURL).append(" {newLine}");
        // The offline check comes after the map is built, and it leaves the progress dialog open.
        if (!NetworkMonitor.getInstance(activity).connected) {
            response.append("Internet Error");
            return;
        }
        // The boundary is "===", the current time in milliseconds, then "===". Field values are
        // not checked for it.
        String boundary = "===" + System.currentTimeMillis() + "===";
        String CRLF = "\r\n";
        HttpsURLConnection connection = null;
        try {
            connection = (HttpsURLConnection) new URL(requestURL).openConnection();
            connection.setReadTimeout(30000);
            connection.setConnectTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream os = connection.getOutputStream();
            // Autoflush works only for println, printf and format, not append, so the explicit
            // flush calls are what put the text on os ahead of the raw file bytes.
            PrintWriter writer = new PrintWriter(new OutputStreamWriter(os, "UTF-8"), true);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                writer.append("--" + boundary).append(CRLF);
                writer.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"").append(CRLF);
                writer.append("Content-Type: text/plain; charset=UTF-8").append(CRLF);
                writer.append(CRLF);
                writer.append(entry.getValue()).append(CRLF);
                writer.flush();
            }
            Uri attachment = fragment.attachment;
            // A file is attached only when values[2] is non-empty and the fragment also holds an
            // attachment URI.
            if (uploadedFile != null && !uploadedFile.isEmpty() && attachment != null) {
                writer.append("--" + boundary).append(CRLF);
                writer.append("Content-Disposition: form-data; name=\"uploadedFile\"; filename=\""
                        + ContactFragment.getAttachmentPath(fragment) + "\"").append(CRLF);
                // getType can return null, which would write "Content-Type: null".
                writer.append("Content-Type: " + activity.getContentResolver().getType(attachment)).append(CRLF);
                writer.append(CRLF);
                writer.flush();
                InputStream inputStream = activity.getContentResolver().openInputStream(attachment);
                // If the stream can't be opened, the part keeps its headers but has an empty body.
                if (inputStream != null) {
                    // Copies the file in 128 KiB chunks straight to os, without going through the
                    // writer.
                    byte[] buffer = new byte[128 * 1024];
                    int bytesRead;
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        os.write(buffer, 0, bytesRead);
                    }
                    os.flush();
                    inputStream.close();
                }
                // This CRLF ends the file part before the closing boundary.
                writer.append(CRLF);
                writer.flush();
            }
            // The closing boundary has "--" at the end, and closing the writer also closes os.
            writer.append("--" + boundary).append("--").append(CRLF);
            writer.close();
            responseCode = connection.getResponseCode();
            if (responseCode != 200) {
                response.append("HTTP Error");
                log.append("HTTP CONNECTION ERROR OCCURRED. {newLine}")
                        .append("HTTP RESPONSE CODE : ").append(responseCode).append(" {newLine}")
                        .append("CONNECTION TYPE : ").append(helper.getNetworkType()).append("{newLine}")
                        .append("NETWORK TYPE : ").append(helper.getNetworkGeneration()).append("{newLine}");
            } else {
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String line;
                // Every line is appended with no separator, so the reply's line breaks are lost.
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                reader.close();
            }
        } catch (Exception e) {
            retryable = Boolean.TRUE;
            errorName = e instanceof SSLException ? "SSLException" : e.getClass().getSimpleName();
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            log.append("HTTP RESPONSE CODE : ").append(responseCode).append(" {newLine}")
                    .append("CONNECTION TYPE : ").append(helper.getNetworkType()).append("{newLine}")
                    .append("NETWORK TYPE : ").append(helper.getNetworkGeneration()).append("{newLine}")
                    .append("EXCEPTION:- ").append(sw).append(" {newLine}");
        } finally {
            // Runs on every path, including after an exception or an HTTP error status.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
