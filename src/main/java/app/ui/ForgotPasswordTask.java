/*
 * Runs a password-reset request for one user name against an HTTPS endpoint and leaves the outcome
 * in public fields. showWaitAndRun shows a non-cancelable progress dialog while the activity is
 * alive, then submits a DispatchRunnable for this task to a single-thread executor. dismissDialog
 * hides that dialog later. startRequest builds a form-style parameter string, wraps it as one
 * encoded query parameter and issues a GET. It leaves "Internet Error", "HTTP Error" or the first
 * body line in resultBuilder, or sets failed and errorName when an exception is caught. Every step
 * appends to log, and writeCrashStack appends text to a private app file and can open a crash
 * popup.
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

import app.logging.ErrorLogger;
import app.device.DeviceHelper;
import encoding.UrlParamEncoder;
import app.network.NetworkMonitor;
import app.contactus.submit.DispatchRunnable;
import com.welsaTor.R;

public final class ForgotPasswordTask
{
    /**
     * There is one worker thread, so requests submitted by repeated showWaitAndRun calls on this
     * instance run one after another, in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler handler = new Handler(Looper.getMainLooper());
    
    /**
     * The activity is held weakly so a queued request does not keep a closed activity alive. Each
     * method re-reads it and skips its UI or file work once it is null, finishing or destroyed.
     */
    public final WeakReference<Activity> activityRef;
    public final DeviceHelper deviceHelper;
    /**
     * Gets at most one outcome string per startRequest call. It gets nothing when the activity is
     * gone or when an exception is thrown before a result is appended.
     */
    public final StringBuilder resultBuilder;
    /**
     * Diagnostic text built up by the constructor and startRequest. Its lines end with the literal
     * token "{newLine}" instead of a newline character.
     */
    public final StringBuilder log;
    public android.app.Dialog dialog;
    
    /**
     * Stays 0 until getResponseCode returns, so a failure logged before any response reports code
     * 0.
     */
    public int responseCode = 0;
    /**
     * Set to true by every catch block in startRequest. Nothing in this class resets it.
     */
    public Boolean failed = false;
    public int attempt = 0;
    public String userName;
    /**
     * Holds the simple name of the exception class matched by startRequest's catch, or "Exception"
     * for anything not listed. It stays empty when nothing was caught.
     */
    public String errorName = "";
    
    /**
     * The attempt number is only written into the log header. DeviceHelper is built from the
     * activity and later supplies the IP address and the network details.
     */
    public ForgotPasswordTask(Activity activity, int attempt)
    {
        this.activityRef = new WeakReference<>(activity);
        this.attempt = attempt;
        this.deviceHelper = new DeviceHelper(activity);
        this.resultBuilder = new StringBuilder("");
        this.log = new StringBuilder("### {newLine}");
        
        log.append("FILE : ForgotPasswordDb.java {newLine}").append("CALLED FROM CONTEXT/ACTIVITY : ").append(activity).append(" {newLine}").append("CONNECTION ATTEMPT : ").append(attempt).append(" {newLine}");
    }
    
    public final void dismissDialog()
    {
        Activity activity = activityRef.get();
        // Once the activity is finishing or destroyed, the dialog is left untouched.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
    
    public final void showWaitAndRun(String... p)
    {
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed())
        {
            // The dialog is built once per task and then reused, so a later call only resets the
            // message and shows it again.
            if (this.dialog == null)
            {
                this.dialog = new android.app.Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // progress dialog layout
                dialog.setContentView(R.layout.message_progress_dialog);
                // Not cancelable, so neither back nor an outside tap closes it; dismissDialog is
                // the way to close it.
                dialog.setCancelable(false);
                
                // A transparent window background means only the layout's own drawing is visible.
                if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            
            // progress message text
            TextView t = dialog.findViewById(R.id.dialogMessage);
            if (t != null) t.setText("Please wait...");
            
            // The window is set to full width and a height that fits the content, on every call
            // before show.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
        }
        
        // the request runs on the executor even when the activity is gone
        DispatchRunnable runnable = new DispatchRunnable(this, 13, p);
        // The code 13 and the caller's arguments are passed unchanged to DispatchRunnable.
        executor.execute(runnable);
    }
    
    /**
     * Performs blocking HTTP I/O on the calling thread. On Android's main thread the connection
     * would throw NetworkOnMainThreadException, which the last catch records. p needs at least
     * three entries (user name, OS version, device name); fewer throws
     * ArrayIndexOutOfBoundsException outside the try.
     */
    public final void startRequest(String... p)
    {
        Activity activity = activityRef.get();
        // If the activity is gone, the call ends silently: no result is appended and no failure is
        // flagged.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        
        this.userName = p[0];
        SharedPreferences sp = activity.getSharedPreferences("Login", Context.MODE_PRIVATE);
        // A missing preference defaults to false, which is sent as isAdmin=false.
        boolean isAdmin = sp.getBoolean("isAdmin", false);
        
        String deviceOSVersion = p[1];
        String deviceName = p[2];
        String deviceIp = deviceHelper.getIpAddress();
        
        log.append("REQUESTED URL : ").append("https://api.service.example/android/v5/userForgotPassword.php").append(" {newLine}");
        
        // The monitor's flag is read once. When it is false, no connection is tried and failed
        // stays unchanged.
        boolean internetAccess = NetworkMonitor.getInstance(activity).connected;
        if (!internetAccess)
        {
            this.resultBuilder.append("Internet Error");
            return;
        }
        
        try
        {
            // The keys are plain ASCII and come out of URLEncoder unchanged; only the values can
            // gain escapes.
            String versionCode = URLEncoder.encode("versionCode", "UTF-8");
            String versionName = URLEncoder.encode("versionName", "UTF-8");
            String userNameKey = URLEncoder.encode("userName", "UTF-8");
            String deviceType = URLEncoder.encode("deviceType", "UTF-8");
            String deviceOSV = URLEncoder.encode("deviceOsVersion", "UTF-8");
            String deviceBrand = URLEncoder.encode("brandModel", "UTF-8");
            String ipAddress = URLEncoder.encode("ipAddress", "UTF-8");
            String isAdminUser = URLEncoder.encode("isAdmin", "UTF-8");
            
            StringBuilder postData = new StringBuilder(versionCode)
                    .append("=").append(URLEncoder.encode(String.valueOf(35), "UTF-8")).append("&")
                    .append(versionName)
                    .append("=").append(URLEncoder.encode("14.0.6", "UTF-8")).append("&")
                    .append(userNameKey)
                    .append("=").append(URLEncoder.encode(this.userName, "UTF-8")).append("&")
                    .append(deviceType)
                    .append("=").append(URLEncoder.encode("Android", "UTF-8")).append("&")
                    .append(deviceOSV)
                    .append("=").append(URLEncoder.encode(deviceOSVersion, "UTF-8")).append("&")
                    .append(deviceBrand)
                    .append("=").append(URLEncoder.encode(deviceName, "UTF-8")).append("&")
                    .append(ipAddress)
                    .append("=").append(URLEncoder.encode(deviceIp, "UTF-8")).append("&").append(isAdminUser)
                    .append("=").append(URLEncoder.encode(String.valueOf(isAdmin), "UTF-8"));
            // The log keeps the readable parameter string, before the outer encoding is applied.
            log.append("REQUESTED POST DATA : ").append(postData).append(" {newLine}");
            
            // the whole parameter string is sent encoded as a single "query" parameter
            String queryData = URLEncoder.encode(UrlParamEncoder.encode(postData.toString()), "UTF-8");
            
            // URL-encoding the UrlParamEncoder output turns any '&', '=' or '+' it contains into
            // escapes, so they stay inside the single query value.
            URL url = new URL("https://api.service.example/android/v5/userForgotPassword.php?query=" + queryData);
            
            HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
            // Both connect and read are limited to 30 seconds; when either expires, a
            // SocketTimeoutException is thrown.
            con.setReadTimeout(30000);
            con.setConnectTimeout(30000);
            // All parameters travel in the query string; no request body is written.
            con.setRequestMethod("GET");
            con.setDoInput(true);
            
            // The request is sent here. Until this returns, responseCode keeps its earlier value,
            // which is 0 for a new task.
            this.responseCode = con.getResponseCode();
            // Only 200 counts as success. Any other code, including another 2xx such as 204, takes
            // the HTTP Error branch.
            if (this.responseCode == HttpsURLConnection.HTTP_OK)
            {
                InputStream is = con.getInputStream();
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader reader = new BufferedReader(isr);
                StringBuilder result = new StringBuilder("");
                String fetchedData;
                // Only the first line of the body is kept; an empty body leaves resultBuilder
                // unchanged. A failed read still closes the reader and the connection.
                try {
                    if ((fetchedData = reader.readLine()) != null) result.append(fetchedData);
                } finally {
                    reader.close();
                    is.close();
                    con.disconnect();
                }
                // The result is appended to whatever the builder already holds rather than
                // replacing it.
                this.resultBuilder.append(result);
            }
            else
            {
                // The error body is never read; only the status code and the network details go to
                // the log.
                this.resultBuilder.append("HTTP Error");
                this.log
                        .append("HTTP CONNECTION ERROR OCCURRED. {newLine}")
                        .append("HTTP RESPONSE CODE : ").append(this.responseCode).append(" {newLine}")
                        .append("CONNECTION TYPE : ").append(deviceHelper.getNetworkType()).append("{newLine}")
                        .append("NETWORK TYPE : ").append(deviceHelper.getNetworkGeneration()).append("{newLine}");
                con.disconnect();
            }
        }
        catch (MalformedURLException e)
        {
            // Each catch follows the same steps: mark the task failed, record the exception name,
            // render the stack trace into a StringWriter, then append the response code,
            // connection type, network type and trace to log under a label that names the
            // exception. resultBuilder is not touched, so a caller has to check failed.
            this.failed = true;
            this.errorName = "MalformedURLException";
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            
            this.log.append("HTTP RESPONSE CODE : ");
            ErrorLogger.appendConnectionInfo(this.log, this.responseCode, " {newLine}", "CONNECTION TYPE : ", deviceHelper);
            ErrorLogger.appendNetworkInfo(this.log, "{newLine}", "NETWORK TYPE : ", deviceHelper, "{newLine}");
            ErrorLogger.appendStackTrace(this.log, "MALFORMED-URL-EXCEPTION:- ", sw, " {newLine}");
        }
        catch (ProtocolException e)
        {
            this.failed = true;
            this.errorName = "ProtocolException";
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            
            this.log.append("HTTP RESPONSE CODE : ");
            ErrorLogger.appendConnectionInfo(this.log, this.responseCode, " {newLine}", "CONNECTION TYPE : ", deviceHelper);
            ErrorLogger.appendNetworkInfo(this.log, "{newLine}", "NETWORK TYPE : ", deviceHelper, "{newLine}");
            ErrorLogger.appendStackTrace(this.log, "PROTOCOL-EXCEPTION:- ", sw, " {newLine}");
        }
        catch (ConnectException e)
        {
            // ConnectException extends SocketException, and this type and every other listed one
            // except Exception extend IOException. Java rejects a catch for a subclass placed
            // after its superclass, so this order of catches is required.
            this.failed = true;
            this.errorName = "ConnectException";
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            
            this.log.append("HTTP RESPONSE CODE : ");
            ErrorLogger.appendConnectionInfo(this.log, this.responseCode, " {newLine}", "CONNECTION TYPE : ", deviceHelper);
            ErrorLogger.appendNetworkInfo(this.log, "{newLine}", "NETWORK TYPE : ", deviceHelper, "{newLine}");
            ErrorLogger.appendStackTrace(this.log, "CONNECT-EXCEPTION:- ", sw, " {newLine}");
        }
        catch (SocketException e)
        {
            // Catches socket failures other than ConnectException.
            this.failed = true;
            this.errorName = "SocketException";
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            
            this.log.append("HTTP RESPONSE CODE : ");
            ErrorLogger.appendConnectionInfo(this.log, this.responseCode, " {newLine}", "CONNECTION TYPE : ", deviceHelper);
            ErrorLogger.appendNetworkInfo(this.log, "{newLine}", "NETWORK TYPE : ", deviceHelper, "{newLine}");
            ErrorLogger.appendStackTrace(this.log, "SOCKET-EXCEPTION:- ", sw, " {newLine}");
        }
        catch (UnknownHostException e)
        {
            this.failed = true;
            this.errorName = "UnknownHostException";
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            
            this.log.append("HTTP RESPONSE CODE : ");
            ErrorLogger.appendConnectionInfo(this.log, this.responseCode, " {newLine}", "CONNECTION TYPE : ", deviceHelper);
            ErrorLogger.appendNetworkInfo(this.log, "{newLine}", "NETWORK TYPE : ", deviceHelper, "{newLine}");
            ErrorLogger.appendStackTrace(this.log, "UNKNOWN-HOST-EXCEPTION:- ", sw, " {newLine}");
        }
        catch (SocketTimeoutException e)
        {
            // Catches connect or read timeouts from the 30-second limits.
            this.failed = true;
            this.errorName = "SocketTimeoutException";
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            
            this.log.append("HTTP RESPONSE CODE : ");
            ErrorLogger.appendConnectionInfo(this.log, this.responseCode, " {newLine}", "CONNECTION TYPE : ", deviceHelper);
            ErrorLogger.appendNetworkInfo(this.log, "{newLine}", "NETWORK TYPE : ", deviceHelper, "{newLine}");
            ErrorLogger.appendStackTrace(this.log, "SOCKET-TIMEOUT-EXCEPTION:- ", sw, " {newLine}");
        }
        catch (SSLException e)
        {
            this.failed = true;
            this.errorName = "SSLException";
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            
            this.log.append("HTTP RESPONSE CODE : ");
            ErrorLogger.appendConnectionInfo(this.log, this.responseCode, " {newLine}", "CONNECTION TYPE : ", deviceHelper);
            ErrorLogger.appendNetworkInfo(this.log, "{newLine}", "NETWORK TYPE : ", deviceHelper, "{newLine}");
            ErrorLogger.appendStackTrace(this.log, "SSL-EXCEPTION:- ", sw, " {newLine}");
        }
        catch (IOException e)
        {
            // Catches any other I/O failure, including one thrown while reading the body in the
            // 200 branch.
            this.failed = true;
            this.errorName = "IOException";
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            
            this.log.append("HTTP RESPONSE CODE : ");
            ErrorLogger.appendConnectionInfo(this.log, this.responseCode, " {newLine}", "CONNECTION TYPE : ", deviceHelper);
            ErrorLogger.appendNetworkInfo(this.log, "{newLine}", "NETWORK TYPE : ", deviceHelper, "{newLine}");
            ErrorLogger.appendStackTrace(this.log, "IO-EXCEPTION:- ", sw, " {newLine}");
        }
        catch (Exception e)
        {
            // Catches runtime failures, for example a null value passed to URLEncoder.encode, or
            // NetworkOnMainThreadException when this runs on the main thread.
            this.failed = true;
            this.errorName = "Exception";
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            
            this.log.append("HTTP RESPONSE CODE : ");
            ErrorLogger.appendConnectionInfo(this.log, this.responseCode, " {newLine}", "CONNECTION TYPE : ", deviceHelper);
            ErrorLogger.appendNetworkInfo(this.log, "{newLine}", "NETWORK TYPE : ", deviceHelper, "{newLine}");
            ErrorLogger.appendStackTrace(this.log, "EXCEPTION:- ", sw, " {newLine}");
        }
    }
    
    /**
     * Does nothing once the activity is gone: neither the file write nor the popup happens.
     */
    public final void writeCrashStack(String content, boolean showPopup)
    {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        
        try
        {
            // MODE_APPEND adds to the existing private file instead of truncating it, so traces
            // accumulate across calls.
            FileOutputStream fos = activity.openFileOutput("aupairAppCrashStack.trace", Context.MODE_APPEND);
            // getBytes() encodes the text with the platform default charset.
            fos.write(content.getBytes());
            fos.close();
        }
        catch (IOException e)
        {
        }
        
        // A failed write is ignored, and the popup is still shown when requested.
        if (showPopup)
        {
            CrashReporter component = new CrashReporter(activity);
            component.loadCrashLog();
        }
    }
}
