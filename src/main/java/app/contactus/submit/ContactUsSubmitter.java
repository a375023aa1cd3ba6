/*
 * Serves two uses through one set of loosely typed fields. Built from classes or TypeKeys, it
 * collects the keys of provided interfaces in log and declared dependencies in failed, and build()
 * copies those sets into a Component. Built from a ContactUs activity, it posts the contact form
 * as a multipart HTTPS request: submitInBackground shows a progress dialog and passes the values
 * to a TaskRunnable on one worker thread, and submitForm fills result with the reply or an error
 * word and log with a diagnostic trace. Each method casts the fields to the types its constructor
 * stored, so methods of one use throw ClassCastException on an object built for the other.
 */
package app.contactus.submit;

import app.ui.TaskRunnable;

import util.NullChecks;
import app.network.NetworkMonitor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welsaTor.ContactUs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;

public final class ContactUsSubmitter {
    /**
     * Null in the set-based use; after a failed submission, the simple name of the caught
     * exception class, otherwise the empty string set by the ContactUs constructor.
     */
    public String errorType;
    /**
     * Either a HashSet of TypeKeys the component provides, or a StringBuilder diagnostic trace
     * whose line breaks are written as literal {newLine} tokens instead of real newlines.
     */
    public Serializable log;
    /**
     * Either a HashSet of Dependency objects, or a Boolean that submitForm sets to TRUE in every
     * catch branch, letting a caller tell a thrown network error from an HTTP error.
     */
    public Serializable failed;
    /**
     * Connection attempt count passed in by the ContactUs constructor and written into the log
     * header; zero in the set-based use.
     */
    public int attempt;
    /**
     * Stays 0 until getResponseCode returns, so a log entry written from a catch branch shows 0
     * whenever the exception came before the server replied.
     */
    public int responseCode;
    /**
     * Final, so only its contents change: an empty HashSet, or a StringBuilder that submitForm
     * appends the response body, "HTTP Error" or "Internet Error" to.
     */
    public final Serializable result;
    /**
     * Holds the ContactUs activity in the submission use; the set-based constructors leave it
     * null, so it must be assigned before build() can succeed.
     */
    public Object factory;

    /**
     * Records self and each api class as TypeKeys in log; each api entry is null-checked just
     * before it is added, while self is not checked.
     */
    public ContactUsSubmitter(Class<?> self, Class<?>... api) {
        errorType = null;
        log = new HashSet<>();
        failed = new HashSet<>();
        attempt = 0;
        responseCode = 0;
        result = new HashSet<>();
        ((HashSet) log).add(TypeKey.keyOf(self));
        for (Class<?> t : api) {
            NullChecks.checkNotNull(t, "Null interface");
            ((HashSet) log).add(TypeKey.keyOf(t));
        }
    }

    /**
     * Unlike the Class-based constructor, this one checks every api key for null before adding any
     * of them, then adds them all in one call.
     */
    public ContactUsSubmitter(TypeKey self, TypeKey... api) {
        errorType = null;
        log = new HashSet<>();
        failed = new HashSet<>();
        attempt = 0;
        responseCode = 0;
        result = new HashSet<>();
        ((HashSet) log).add(self);
        for (TypeKey dk : api)
            NullChecks.checkNotNull(dk, "Null interface");
        Collections.addAll((HashSet) log, api);
    }

    /**
     * Rejects a dependency on a key this component itself provides (self or any api key in log);
     * otherwise adds it to failed, where a HashSet drops an equal duplicate.
     */
    public void addDependency(final Dependency dependency) {
        TypeKey key = dependency.key;
        if (((HashSet) log).contains(key)) {
            throw new IllegalArgumentException(
                    "Components are not allowed to depend on interfaces they themselves provide.");
        }

        ((HashSet) failed).add(dependency);
    }

    /**
     * The contactUs argument appears only in the log text; activity becomes the factory that
     * submitForm and submitInBackground act on.
     */
    public ContactUsSubmitter(ContactUs activity, ContactUs contactUs, int connectErrorCount) {
        this.factory = activity;
        log = null;
        failed = Boolean.FALSE;
        errorType = "";
        responseCode = 0;
        attempt = connectErrorCount;
        result = new StringBuilder("");
        // The log starts with a "###" header line, followed by the caller and the attempt count.
        StringBuilder builder = new StringBuilder("### {newLine}");
        log = builder;
        builder.append("FILE : ContactUs.ContactUsDB.java {newLine}");
        builder.append("CALLED FROM CONTEXT/ACTIVITY : ").append(contactUs).append(" {newLine}");
        builder.append("CONNECTION ATTEMPT : ").append(attempt).append(" {newLine}");
    }

    /**
     * Runs blocking network I/O, so it belongs off the main thread. Values are positional:
     * subject, message, then an attachment marker; missing positions become "". Results go only
     * into the fields, and nothing is returned.
     */
    public void submitForm(String... values) {


        StringBuilder sb = (StringBuilder) result;
        StringBuilder log = (StringBuilder) this.log;
        ContactUs contactUs = (ContactUs) factory;

        // A finishing or destroyed activity ends the call with result, log and failed untouched.
        if (contactUs.isFinishing() || contactUs.isDestroyed()) {  return; }

        String subject = values.length > 0 ? values[0] : "";
        String message = values.length > 1 ? values[1] : "";
        // Only whether this is non-empty matters; the attachment bytes and their name come from
        // the activity's imageUri and getAttachmentName, not from this string.
        String uploadedFile = values.length > 2 ? values[2] : "";

        // Reads the flag from the "Login" preferences, defaulting to false when the key is absent.
        boolean isAdmin = contactUs.getSharedPreferences("Login", Context.MODE_PRIVATE).getBoolean("isAdmin", false);

        String os_version = (String) ContactUs.getConnectionHelper(contactUs).osRelease;
        String brand_model = (String) ContactUs.getConnectionHelper(contactUs).deviceModel;

        String ip_address = ContactUs.getConnectionHelper(contactUs).getIpAddress();

        // A HashMap gives no fixed iteration order, so the form parts may reach the server in any
        // order.
        Map<String, String> params = new HashMap<>();
        params.put("versionCode", String.valueOf(35));
        params.put("versionName", "14.0.6");
        params.put("deviceType", "Android");
        params.put("deviceOsVersion", os_version);
        params.put("brandModel", brand_model);
        params.put("ipAddress", ip_address);
        params.put("userId", String.valueOf(0));
        params.put("userType", ContactUs.getEmptyText(contactUs));
        params.put("emailAddress", ContactUs.getEmailText(contactUs));
        params.put("subject", subject);
        params.put("message", message);
        params.put("isAdmin", String.valueOf(isAdmin));

        String requestURL = "https://www.app-service.example/android/v5/app-contact-us.php";

        log.append("REQUESTED URL : "+ requestURL).append(" {newLine}");

        // Without a connection nothing is sent and result holds "Internet Error"; failed stays
        // FALSE, so this case is told apart by the result text.
        boolean isConnected = NetworkMonitor.getInstance(contactUs).connected;

        if (isConnected) {

            // The boundary only has to be missing from the part contents; using the current time
            // makes two requests unlikely to share one.
            String boundary = "===" + System.currentTimeMillis() + "===";
            String CRLF = "\r\n";
            HttpURLConnection httpURLConnection = null;

            try {
                URL url = new URL(requestURL);
                // The cast holds because the URL uses https, which makes openConnection return an
                // HttpsURLConnection.
                HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
                httpURLConnection = connection;
                // Both limits are 30 seconds; passing either ends in the SocketTimeoutException
                // branch.
                connection.setReadTimeout(30000);
                connection.setConnectTimeout(30000);
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);

                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

                // Text parts go through the writer, while file bytes go straight to os, so the
                // writer must be flushed before any raw write to keep the bytes in order.
                OutputStream os = connection.getOutputStream();

                PrintWriter writer = new PrintWriter(new OutputStreamWriter(os, "UTF-8"),
                        true);

                // Writing text-field parameters
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Each part is a boundary line, its headers, a blank line and the value, all
                    // ended with CRLF as multipart framing requires.
                    writer.append("--" + boundary).append(CRLF);
                    writer.append("Content-Disposition: form-data; name=\""
                            + entry.getKey() + "\"").append(CRLF);
                    writer.append("Content-Type: text/plain; charset=UTF-8")
                            .append(CRLF);
                    writer.append(CRLF);
                    writer.append(entry.getValue()).append(CRLF);
                    writer.flush();
                }

                // Writing file parameters
                if (uploadedFile != null && !uploadedFile.isEmpty()) {
                    writer.append("--" + boundary).append(CRLF);
                    writer.append(
                            "Content-Disposition: form-data; name=\"uploadedFile\"; filename=\""
                                    + ContactUs.getAttachmentName(contactUs) + "\"")
                            .append(CRLF);
                    // getType may return null for an unknown URI, in which case the header reads
                    // "Content-Type: null".
                    String mimeType = contactUs.getContentResolver().getType(contactUs.imageUri);
                    writer.append("Content-Type: " + mimeType).append(CRLF);
                    writer.append(CRLF);
                    writer.flush();

                    // If openInputStream returns null, the file part is sent with headers and no
                    // body rather than failing.
                    try (InputStream inputStream = contactUs.getContentResolver().openInputStream(contactUs.imageUri)) {
                        if (inputStream != null) {

                            // Copies in 128 KiB chunks, so memory use stays flat for any file
                            // size.
                            byte[] buffer = new byte[128 * 1024];
                            int bytesRead;
                            while ((bytesRead = inputStream.read(buffer)) != -1) {
                                os.write(buffer, 0, bytesRead);
                            }
                            os.flush();
                        }
                    }

                    // The CRLF after the file bytes ends that part before the closing boundary.
                    writer.append(CRLF);
                    writer.flush();
                }

                // The closing delimiter is the boundary with a trailing "--"; closing the writer
                // then closes the request stream so the response can be read.
                writer.append("--" + boundary).append("--").append(CRLF);
                writer.close();

                // checking response code
                responseCode = connection.getResponseCode();

                // Any code other than 200, including other 2xx codes, counts as an error: result
                // gets "HTTP Error" and the log gets the code and network details, but failed
                // stays FALSE.
                if (responseCode != 200) {
                    sb.append("HTTP Error");
                    log.append("HTTP CONNECTION ERROR OCCURRED. {newLine}");
                    log.append("HTTP RESPONSE CODE : ").append(responseCode)
                            .append(" {newLine}");
                    log.append("CONNECTION TYPE : ").append(ContactUs.getConnectionHelper(contactUs).getNetworkType())
                            .append("{newLine}");
                    log.append("NETWORK TYPE : ").append(ContactUs.getConnectionHelper(contactUs).getNetworkGeneration())
                            .append("{newLine}");
                } else {
                    // Lines are joined with their line breaks removed; for example, a body of
                    // "ok\nsent" is stored as "oksent".
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    String line;
                    StringBuilder responseS = new StringBuilder();
                    while ((line = reader.readLine()) != null) {
                        responseS.append(line);
                    }
                    reader.close();
                    sb.append(responseS);
                }
            } catch (MalformedURLException mue) {
                failed = Boolean.TRUE;
                errorType = "MalformedURLException";
                StringWriter sw = new StringWriter();
                mue.printStackTrace(new PrintWriter(sw));
                log.append("HTTP RESPONSE CODE : ").append(responseCode)
                        .append(" {newLine}");
                log.append("CONNECTION TYPE : ").append(ContactUs.getConnectionHelper(contactUs).getNetworkType())
                        .append("{newLine}");
                log.append("NETWORK TYPE : ").append(ContactUs.getConnectionHelper(contactUs).getNetworkGeneration())
                        .append("{newLine}");
                log.append("MALFORMED-URL-EXCEPTION:- ").append(sw.toString())
                        .append(" {newLine}");
            } catch (ProtocolException protoException) {
                failed = Boolean.TRUE;
                errorType = "ProtocolException";
                StringWriter sw = new StringWriter();
                protoException.printStackTrace(new PrintWriter(sw));
                log.append("HTTP RESPONSE CODE : ").append(responseCode)
                        .append(" {newLine}");
                log.append("CONNECTION TYPE : ").append(ContactUs.getConnectionHelper(contactUs).getNetworkType())
                        .append("{newLine}");
                log.append("NETWORK TYPE : ").append(ContactUs.getConnectionHelper(contactUs).getNetworkGeneration())
                        .append("{newLine}");
                log.append("PROTOCOL-EXCEPTION:- ").append(sw.toString())
                        .append(" {newLine}");
            } catch (ConnectException conException) {
                failed = Boolean.TRUE;
                errorType = "ConnectException";
                StringWriter sw = new StringWriter();
                conException.printStackTrace(new PrintWriter(sw));
                log.append("HTTP RESPONSE CODE : ").append(responseCode)
                        .append(" {newLine}");
                log.append("CONNECTION TYPE : ").append(ContactUs.getConnectionHelper(contactUs).getNetworkType())
                        .append("{newLine}");
                log.append("NETWORK TYPE : ").append(ContactUs.getConnectionHelper(contactUs).getNetworkGeneration())
                        .append("{newLine}");
                log.append("CONNECT-EXCEPTION:- ").append(sw.toString())
                        .append(" {newLine}");
            } catch (SocketException socException) {
                failed = Boolean.TRUE;
                errorType = "SocketException";
                StringWriter sw = new StringWriter();
                socException.printStackTrace(new PrintWriter(sw));
                log.append("HTTP RESPONSE CODE : ").append(responseCode)
                        .append(" {newLine}");
                log.append("CONNECTION TYPE : ").append(ContactUs.getConnectionHelper(contactUs).getNetworkType())
                        .append("{newLine}");
                log.append("NETWORK TYPE : ").append(ContactUs.getConnectionHelper(contactUs).getNetworkGeneration())
                        .append("{newLine}");
                log.append("SOCKET-EXCEPTION:- ").append(sw.toString())
                        .append(" {newLine}");
            } catch (UnknownHostException unexHostException) {
                failed = Boolean.TRUE;
                errorType = "UnknownHostException";
                StringWriter sw = new StringWriter();
                unexHostException.printStackTrace(new PrintWriter(sw));
                log.append("HTTP RESPONSE CODE : ").append(responseCode)
                        .append(" {newLine}");
                log.append("CONNECTION TYPE : ").append(ContactUs.getConnectionHelper(contactUs).getNetworkType())
                        .append("{newLine}");
                log.append("NETWORK TYPE : ").append(ContactUs.getConnectionHelper(contactUs).getNetworkGeneration())
                        .append("{newLine}");
                log.append("UNKNOWN-HOST-EXCEPTION:- ").append(sw.toString())
                        .append(" {newLine}");
            } catch (SocketTimeoutException soTimeoutException) {
                failed = Boolean.TRUE;
                errorType = "SocketTimeoutException";
                StringWriter sw = new StringWriter();
                soTimeoutException.printStackTrace(new PrintWriter(sw));
                log.append("HTTP RESPONSE CODE : ").append(responseCode)
                        .append(" {newLine}");
                log.append("CONNECTION TYPE : ").append(ContactUs.getConnectionHelper(contactUs).getNetworkType())
                        .append("{newLine}");
                log.append("NETWORK TYPE : ").append(ContactUs.getConnectionHelper(contactUs).getNetworkGeneration())
                        .append("{newLine}");
                log.append("SOCKET-TIMEOUT-EXCEPTION:- ").append(sw.toString())
                        .append(" {newLine}");
            } catch (SSLException ssl) {
                failed = Boolean.TRUE;
                errorType = "SSLException";
                StringWriter sw = new StringWriter();
                ssl.printStackTrace(new PrintWriter(sw));
                log.append("HTTP RESPONSE CODE : ").append(responseCode).append(" {newLine}");
                log.append("CONNECTION TYPE : ").append(ContactUs.getConnectionHelper(contactUs).getNetworkType()).append("{newLine}");
                log.append("NETWORK TYPE : ").append(ContactUs.getConnectionHelper(contactUs).getNetworkGeneration()).append("{newLine}");
                log.append("SSL-EXCEPTION:- ").append(sw.toString()).append(" {newLine}");
            } catch (IOException e) {
                failed = Boolean.TRUE;
                errorType = "IOException";
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                log.append("HTTP RESPONSE CODE : ").append(responseCode)
                        .append(" {newLine}");
                log.append("CONNECTION TYPE : ").append(ContactUs.getConnectionHelper(contactUs).getNetworkType())
                        .append("{newLine}");
                log.append("NETWORK TYPE : ").append(ContactUs.getConnectionHelper(contactUs).getNetworkGeneration())
                        .append("{newLine}");
                log.append("IO-EXCEPTION:- ").append(sw.toString())
                        .append(" {newLine}");
            } finally {
                // Runs on every path, success or failure, so the connection's resources are
                // released.
                if (httpURLConnection != null)
                    httpURLConnection.disconnect();
            }
        } else {
            sb.append("Internet Error");
        }
    }

    /**
     * The executor is shut down right after the task is queued, so the task still runs, and the
     * worker thread ends once it finishes. The handler is bound to the main looper, so anything
     * posted through it runs on the UI thread.
     */
    public void submitInBackground(String... values) {

        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        ((ContactUs) factory).connectionHelper.showProgressDialog("Loading", true, "Please wait...","", false);

        // The runnable receives this object, so the fields filled in by submitForm are visible to
        // it.
        executor.execute(new TaskRunnable(ContactUsSubmitter.this, values, handler, 0));
        executor.shutdown();

    }

    /**
     * Builds the Component object.
     */
    public Component build() {
        // Throws when factory is null, which is the case for any object from the set-based
        // constructors unless factory is assigned afterwards.
        if (!(factory != null)) {
            throw new IllegalStateException("Missing required property: factory.");
        }

        // log and failed are copied into new sets, so later addDependency calls do not change the
        // Component; result is passed without a copy.
        return new Component(errorType, new HashSet<>((HashSet) log)
                , new HashSet<>((HashSet) failed)
                , attempt
                , responseCode
                , (InstanceFactory) factory, (HashSet) result);
    }

}
