/*
 * Runs an email-and-password login over HTTPS and turns the reply into either stored session data
 * or an error dialog. startLogin shows a blocking progress dialog and hands the arguments to a
 * single background thread. performLogin builds the form body, posts it, and leaves the raw reply,
 * a marker text or nothing in responseBuffer. onResult then parses that buffer, saves the user's
 * fields to the "Login" preferences and opens the dashboard that matches the user type, or shows a
 * failure dialog. Diagnostics gathered along the way go to an appended crash file whenever the
 * buffer can't be parsed.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welsaTor.AupairDashboardActivity;
import com.welsaTor.FamilyDashboardActivity;
import com.welsaTor.MainActivity;
import com.welsaTor.R;

import app.contactus.submit.DispatchRunnable;
import app.device.DeviceHelper;
import app.logging.ErrorLogger;
import app.settings.SettingsHelper;
import app.network.NetworkMonitor;
import encoding.UrlParamEncoder;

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

public final class LoginRequest implements LoginCallback
{
    /**
     * Held weakly so a pending request never keeps a closed screen alive. Every method re-reads it
     * and returns early when the activity is gone, finishing or destroyed.
     */
    public final WeakReference<Activity> activityRef;
    public String userName;
    public String password;
    public Dialog progressDialog;
    /**
     * errorType records the name of the exception caught in performLogin. responseCode stays 0
     * when the request fails before a status line is read, and 0 is then the code the error logs
     * show.
     */
    public String errorType ="";
    public int responseCode = 0;
    public SettingsHelper settings;
    /**
     * Holds what onResult will parse. performLogin fills it with the first line of a 200 reply,
     * with "HTTP Error" or "Internet Error", or leaves it empty when an exception was caught.
     */
    public final StringBuilder responseBuffer;
    /**
     * Diagnostic report built up across the whole request. Each entry ends with the literal
     * {newLine} token rather than a real line break.
     */
    public final StringBuilder logBuilder;
    /**
     * Editor on the private "Login" preferences. The same file supplies fcmToken in the
     * constructor and isAdmin in performLogin, and receives the session fields in onResult.
     */
    public final android.content.SharedPreferences.Editor editor;
    /**
     * One-thread executor used for exactly one task. startLogin shuts it down right after
     * submitting, so a second startLogin on the same object is rejected.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final MainActivity mainActivity;
    public String fcmToken ="";
    public final DeviceHelper helper;
    public Boolean hasError = false;
    public int connectionAttempt = 0;

    

    public LoginRequest(Activity activity, int connectionAttempt)
    {
        activityRef = new WeakReference<>(activity);
        this.connectionAttempt = connectionAttempt;
        // The caller must be a MainActivity; any other Activity throws ClassCastException here.
        this.mainActivity = (MainActivity) activity;
        this.helper = new DeviceHelper(activity);
        responseBuffer = new StringBuilder("");
        logBuilder = new StringBuilder("### {newLine}");
        logBuilder.append("FILE : LoginDb.java {newLine}")
                .append("CALLED FROM CONTEXT/ACTIVITY : ").append(activity).append(" {newLine}")
                .append("CONNECTION ATTEMPT : ").append(connectionAttempt).append(" {newLine}");
        android.content.SharedPreferences sharedPreferences = activity.getApplicationContext()
                .getSharedPreferences("Login", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // When no token has been saved this is the empty string, and it is still sent as an empty
        // fcmToken parameter.
        fcmToken = sharedPreferences.getString("fcmToken", "");
    }

    @Override
    public final void onResult()
    {
        SharedPreferences.Editor editor = this.editor;
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

        // Closing the dialog before parsing means it disappears on both the success and the
        // failure path.
        dismissProgress();
        try 
        {
            // Any non-JSON buffer ends up in the catch below. "HTTP Error", "Internet Error" and
            // the empty buffer left by a caught exception all throw JSONException here.
            JSONObject jsonObject = new JSONObject(responseBuffer.toString());
            if (jsonObject.getBoolean("error")) 
            {
                final String message = jsonObject.getString("message");
                // A server-reported failure shows its message. OK only closes the dialog, while
                // the neutral button goes through DialogClickListener with mode 1.
                AlertDialog dialog = new AlertHelper(activity).createLoginFailedDialog(message);
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DismissClickListener());
                dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Contact Us", new DialogClickListener(1, activity));
                dialog.show();
            } 
            else 
            {
                // The result is discarded, but the call still makes a missing "message" key throw
                // and abort the login before anything is stored.
                jsonObject.getString("message");
                final String userType = jsonObject.getString("userType");
                final String email = jsonObject.getString("email");
                final int userId = jsonObject.getInt("userId");
                final String firstName = jsonObject.getString("firstName");
                final String lastName = jsonObject.getString("lastName");
                // Each getString and getInt here throws on a missing or mistyped key. Because the
                // editor writes come only after all reads succeed, a partial reply stores nothing.
                final int adminApprove = jsonObject.getInt("adminApprove");
                final int isPaid = jsonObject.getInt("isPaid");
                final int paymentId = jsonObject.getInt("paymentId");
                final int languageMember = jsonObject.getInt("languageMember");
                final String languageCode = jsonObject.getString("defaultLanguageS");
                final int languageId = jsonObject.getInt("defaultLanguageId");
                final int nationality = jsonObject.getInt("nationality");
                final int continentId = jsonObject.getInt("continentId");
                final int country = jsonObject.getInt("country");
                final String profilePicture = jsonObject.getString("profilePicture");
                int gender = 0;
                // Only the exact text "aupair" reads a gender. A family, or any other type, keeps
                // 0.
                if (userType.equals("aupair")) 
                {
                    gender = jsonObject.getInt("gender");
                } 
                else if (userType.equals("family"))
                {
                    gender = 0;
                }
                editor.putBoolean("isLogin", true);
                editor.putString("loginType", "emailPassword");
                editor.putInt("userId", userId);
                // Stores the plain password kept by performLogin, not its encoded form.
                editor.putString("password", password);
                editor.putString("email", email);
                editor.putString("firstName", firstName);
                editor.putString("lastName", lastName);
                editor.putString("userType", userType);
                editor.putInt("adminApprove", adminApprove);
                editor.putInt("isPaid", isPaid);
                editor.putInt("paymentId", paymentId);
                editor.putInt("gender", gender);
                editor.putInt("languageId", languageId);
                editor.putInt("languageMember", languageMember);
                editor.putString("languageCode", languageCode);
                editor.putInt("nationality", nationality);
                editor.putInt("continentId", continentId);
                editor.putInt("country", country);
                editor.putString("profilePicture", profilePicture);
                // commit writes synchronously, so the dashboard started next already sees the new
                // session values.
                editor.commit();
                // Matching is case-insensitive. A user type other than aupair or family still
                // saves the session, but starts nothing and leaves this activity open.
                if (userType.toLowerCase().equals("aupair")) 
                {
                    activity.startActivity(new Intent(activity, AupairDashboardActivity.class));
                    activity.finish();
                } 
                else  if(userType.toLowerCase().equals("family"))
                {
                    activity.startActivity(new Intent(activity, FamilyDashboardActivity.class));
                    activity.finish();
                }
            }
        }
        catch(JSONException e)
        {
            logJsonError(e);
            // Runs after the crash log has been written and the reporter created.
            // HttpErrorRunnable with mode 5 is queued on the UI thread, and the activity is not
            // finished.
            activity.runOnUiThread(new HttpErrorRunnable(activity, 5));
            return;
        }
    }

    public final void dismissProgress()
    {
        Activity activity = activityRef.get();
        // Safe to call repeatedly: it only dismisses a dialog that exists and is showing.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

        if (progressDialog != null && progressDialog.isShowing()) 
        {
            progressDialog.dismiss();
        }
    }

    /**
     * Blocking network call meant for the executor thread, never the main thread. It only fills
     * responseBuffer and leaves parsing to onResult. It needs at least five arguments, otherwise
     * it throws ArrayIndexOutOfBoundsException. A NameNotFoundException for the app's own package
     * is passed to the caller rather than caught.
     */
    public final void performLogin(String... strings) throws PackageManager.NameNotFoundException
    {
        // strings = { userName, password, loginType, osVersion, deviceModel }
        userName = strings[0];
        password = strings[1];
        PackageInfo pInfo;
        int versionCode;
        
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        Context context = activity.getApplicationContext();
        String loginUrl = "https://www.app-backend.example/android/v5/userLogin.php";

        pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        // From API 28 the long version code is cast to int, which keeps only its low 32 bits.
        // Older releases read the int field directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        {
            versionCode = (int) pInfo.getLongVersionCode();
        }
        else
        {
            versionCode = pInfo.versionCode;
        }
        String versionName = pInfo.versionName;
        String loginType = strings[2];
        String deviceOsVersion = strings[3];
        String brandModel = strings[4];
        // The device's IP address, connection details and the isAdmin flag are read fresh for
        // every request.
        String ipAddress = helper.getIpAddress();
        boolean isAdmin = activity.getSharedPreferences("Login", Context.MODE_PRIVATE)
                    .getBoolean("isAdmin", false);
        logBuilder.append("REQUESTED URL : ").append(loginUrl).append(" {newLine}");

        // When the monitor reports no connection, no request is made and the buffer gets the
        // "Internet Error" marker.
        if (NetworkMonitor.getInstance(activity).connected)
        {
            try
            {
                // Prepare request parameters
                StringBuilder data = new StringBuilder(URLEncoder.encode("versionCode", "UTF-8"));
                data.append("=").append(URLEncoder.encode(String.valueOf(versionCode), "UTF-8"));
                data.append("&").append(URLEncoder.encode("versionName", "UTF-8"));
                data.append("=").append(URLEncoder.encode(versionName, "UTF-8"));
                data.append("&").append(URLEncoder.encode("userName", "UTF-8"));
                data.append("=").append(URLEncoder.encode(userName, "UTF-8"));
                data.append("&").append(URLEncoder.encode("password", "UTF-8"));
                data.append("=");
                // Position of the password value, masked in the log below
                int passwordStart = data.length();
                // passwordStart and passwordEnd bracket the encoded password so the log copy can
                // mask it. For example, if "password=" ends at index 60 and the encoded value has
                // 6 characters, indices 60 to 66 become "****". The mask is applied to a copy, so
                // data keeps the real value.
                data.append(URLEncoder.encode(password, "UTF-8"));
                int passwordEnd = data.length();
                data.append("&").append(URLEncoder.encode("deviceType", "UTF-8"));
                data.append("=").append(URLEncoder.encode("Android", "UTF-8"));
                data.append("&").append(URLEncoder.encode("loginType", "UTF-8"));
                data.append("=").append(URLEncoder.encode(loginType, "UTF-8"));
                data.append("&").append(URLEncoder.encode("deviceOsVersion", "UTF-8"));
                data.append("=").append(URLEncoder.encode(deviceOsVersion, "UTF-8"));
                data.append("&").append(URLEncoder.encode("brandModel", "UTF-8"));
                data.append("=").append(URLEncoder.encode(brandModel, "UTF-8"));
                data.append("&").append(URLEncoder.encode("ipAddress", "UTF-8"));
                data.append("=").append(URLEncoder.encode(ipAddress, "UTF-8"));
                data.append("&").append(URLEncoder.encode("fcmToken", "UTF-8"));
                data.append("=").append(URLEncoder.encode(fcmToken, "UTF-8"));
                data.append("&").append(URLEncoder.encode("isAdmin", "UTF-8"));
                data.append("=").append(URLEncoder.encode(String.valueOf(isAdmin), "UTF-8"));
                logBuilder.append("REQUESTED POST DATA : ")
                        .append(new StringBuilder(data).replace(passwordStart, passwordEnd, "****"))
                        .append(" {newLine}");
                // The finished form string passes through UrlParamEncoder and is then URL-encoded
                // once more. The server receives it as the single field query=<value>.
                data = new StringBuilder(UrlParamEncoder.encode(data.toString()));
                String encodedQuery = new StringBuilder(URLEncoder.encode(data.toString(), "UTF-8")).toString();
                // Parameters are sent encoded in the body, so the credentials stay out of the URL
                HttpsURLConnection connection = (HttpsURLConnection) new URL(loginUrl).openConnection();
                // Both timeouts are 30 * 1000 = 30000 ms. Exceeding either one surfaces through
                // the exception handlers below.
                connection.setReadTimeout(30 * 1000);
                connection.setConnectTimeout(30 * 1000);
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                // The try-with-resources closes the output stream before getResponseCode, which
                // then waits for the server's status line.
                try (OutputStream out = connection.getOutputStream())
                {
                    out.write(("query=" + encodedQuery).getBytes("UTF-8"));
                }
                responseCode = connection.getResponseCode();
                // Only HTTP 200 counts as a reply. Any other code, for example 500, stores the
                // "HTTP Error" marker and logs the code with the network details.
                if (responseCode == HttpURLConnection.HTTP_OK) 
                {
                    InputStream in = connection.getInputStream();
                    InputStreamReader inputStream = new InputStreamReader(in);
                    BufferedReader bReader = new BufferedReader(inputStream);
                    StringBuilder sBuilder = new StringBuilder("");
                    // Only the first line of the body is read, so onResult parses that line alone.
                    String line = bReader.readLine();
                    if (line != null)
                    {
                        sBuilder.append(line);
                    }
                    bReader.close();
                    in.close();
                    connection.disconnect();
                    responseBuffer.append(sBuilder);
                }
                else 
                {
                    responseBuffer.append("HTTP Error");
                    logBuilder.append("HTTP CONNECTION ERROR OCCURRED. {newLine}");
                    // Log http response data
                    logBuilder.append("HTTP RESPONSE CODE : ").append(responseCode).append(" {newLine}")
                            .append("CONNECTION TYPE : ").append(helper.getNetworkType()).append("{newLine}")
                            .append("NETWORK TYPE : ").append(helper.getNetworkGeneration()).append("{newLine}");
                    connection.disconnect();
                }
            }
            catch (MalformedURLException e)
            {
                // Every handler sets hasError, records the class name in errorType, and appends
                // the response code, network details and stack trace through ErrorLogger.
                // responseBuffer is left untouched, so onResult later fails to parse the empty
                // text.
                hasError = true;
                errorType = "MalformedURLException";
                StringWriter sWriter = new StringWriter();
                e.printStackTrace(new PrintWriter(sWriter));
                // Append error reason
                logBuilder.append("HTTP RESPONSE CODE : ");
                ErrorLogger.appendConnectionInfo(logBuilder, responseCode, " {newLine}", "CONNECTION TYPE : ", helper);
                ErrorLogger.appendNetworkInfo(logBuilder, "{newLine}", "NETWORK TYPE : ", helper, "{newLine}");
                ErrorLogger.logError(logBuilder, "MALFORMED-URL-EXCEPTION:- ", sWriter, " {newLine}");
            }
            catch (ProtocolException e)
            {
                hasError = true;
                errorType = "ProtocolException";
                StringWriter sWriter = new StringWriter();
                e.printStackTrace(new PrintWriter(sWriter));
                logBuilder.append("HTTP RESPONSE CODE : ");
                ErrorLogger.appendConnectionInfo(logBuilder, responseCode, " {newLine}", "CONNECTION TYPE : ", helper);
                ErrorLogger.appendNetworkInfo(logBuilder, "{newLine}", "NETWORK TYPE : ", helper, "{newLine}");
                ErrorLogger.logError(logBuilder, "PROTOCOL-EXCEPTION:- ", sWriter, " {newLine}");
            }
            catch (ConnectException e)
            {
                // ConnectException must precede SocketException, its parent class, or this handler
                // would not compile. Likewise all the specific I/O types come before IOException.
                hasError = true;
                errorType = "ConnectException";
                StringWriter sWriter = new StringWriter();
                e.printStackTrace(new PrintWriter(sWriter));
                logBuilder.append("HTTP RESPONSE CODE : ");
                ErrorLogger.appendConnectionInfo(logBuilder, responseCode, " {newLine}", "CONNECTION TYPE : ", helper);
                ErrorLogger.appendNetworkInfo(logBuilder, "{newLine}", "NETWORK TYPE : ", helper, "{newLine}");
                ErrorLogger.logError(logBuilder, "CONNECT-EXCEPTION:- ", sWriter, " {newLine}");
            }
            catch (SocketException e)
            {
                hasError = true;
                errorType = "SocketException";
                StringWriter sWriter = new StringWriter();
                e.printStackTrace(new PrintWriter(sWriter));
                logBuilder.append("HTTP RESPONSE CODE : ");
                ErrorLogger.appendConnectionInfo(logBuilder, responseCode, " {newLine}", "CONNECTION TYPE : ", helper);
                ErrorLogger.appendNetworkInfo(logBuilder, "{newLine}", "NETWORK TYPE : ", helper, "{newLine}");
                ErrorLogger.logError(logBuilder, "SOCKET-EXCEPTION:- ", sWriter, " {newLine}");
            }
            catch (UnknownHostException e)
            {
                hasError = true;
                errorType = "UnknownHostException";
                StringWriter sWriter = new StringWriter();
                e.printStackTrace(new PrintWriter(sWriter));
                logBuilder.append("HTTP RESPONSE CODE : ");
                ErrorLogger.appendConnectionInfo(logBuilder, responseCode, " {newLine}", "CONNECTION TYPE : ", helper);
                ErrorLogger.appendNetworkInfo(logBuilder, "{newLine}", "NETWORK TYPE : ", helper, "{newLine}");
                ErrorLogger.logError(logBuilder, "UNKNOWN-HOST-EXCEPTION:- ", sWriter, " {newLine}");
            }
            catch (SocketTimeoutException e)
            {
                hasError = true;
                errorType = "SocketTimeoutException";
                StringWriter sWriter = new StringWriter();
                e.printStackTrace(new PrintWriter(sWriter));
                logBuilder.append("HTTP RESPONSE CODE : ");
                ErrorLogger.appendConnectionInfo(logBuilder, responseCode, " {newLine}", "CONNECTION TYPE : ", helper);
                ErrorLogger.appendNetworkInfo(logBuilder, "{newLine}", "NETWORK TYPE : ", helper, "{newLine}");
                ErrorLogger.logError(logBuilder, "SOCKET-TIMEOUT-EXCEPTION:- ", sWriter, " {newLine}");
            }
            catch (SSLException e)
            {
                hasError = true;
                errorType = "SSLException";
                StringWriter sWriter = new StringWriter();
                e.printStackTrace(new PrintWriter(sWriter));
                logBuilder.append("HTTP RESPONSE CODE : ");
                ErrorLogger.appendConnectionInfo(logBuilder, responseCode, " {newLine}", "CONNECTION TYPE : ", helper);
                ErrorLogger.appendNetworkInfo(logBuilder, "{newLine}", "NETWORK TYPE : ", helper, "{newLine}");
                ErrorLogger.logError(logBuilder, "SSL-EXCEPTION:- ", sWriter, " {newLine}");
            }
            catch (IOException e)
            {
                // Catches the remaining I/O failures that are not matched by the more specific
                // handlers above.
                hasError = true;
                errorType = "IOException";
                StringWriter sWriter = new StringWriter();
                e.printStackTrace(new PrintWriter(sWriter));
                logBuilder.append("HTTP RESPONSE CODE : ");
                ErrorLogger.appendConnectionInfo(logBuilder, responseCode, " {newLine}", "CONNECTION TYPE : ", helper);
                ErrorLogger.appendNetworkInfo(logBuilder, "{newLine}", "NETWORK TYPE : ", helper, "{newLine}");
                ErrorLogger.logError(logBuilder, "IO-EXCEPTION:- ", sWriter, " {newLine}");
            }
            catch (Exception e) 
            {
                // Anything else ends here, such as a NullPointerException from URL-encoding a null
                // argument.
                hasError = true;
                errorType = "Exception";
                StringWriter sWriter = new StringWriter();
                e.printStackTrace(new PrintWriter(sWriter));
                logBuilder.append("HTTP RESPONSE CODE : ");
                ErrorLogger.appendConnectionInfo(logBuilder, responseCode, " {newLine}", "CONNECTION TYPE : ", helper);
                ErrorLogger.appendNetworkInfo(logBuilder, "{newLine}", "NETWORK TYPE : ", helper, "{newLine}");
                ErrorLogger.logError(logBuilder, "EXCEPTION:- ", sWriter, " {newLine}");
            }
        } 
        else
        {
            responseBuffer.append("Internet Error");
        }
    }

    public final void startLogin(String... strings) 
    {
        // Called on the main thread. It returns at once, and the progress dialog stays up until
        // dismissProgress runs.
        logBuilder.append("LOGIN TYPE : ").append("Email").append(" {newLine}");
        showProgress();
        executor.execute(new DispatchRunnable(this, 14, strings));
        // shutdown lets the queued task run to completion but refuses any later submissions.
        executor.shutdown();
    }

    // Logs a JSON parsing error and saves the crash log
    public final void logJsonError(JSONException e)
    {
        StringWriter sWriter = new StringWriter();
        e.printStackTrace(new PrintWriter(sWriter));

        // Adds the status code, network state, parse stack trace and raw buffer, so the crash file
        // shows exactly which text failed to parse.
        logBuilder.append("HTTP RESPONSE CODE : ").append(responseCode).append(" {newLine}")
                .append("CONNECTION TYPE : ").append(helper.getNetworkType()).append("{newLine}")
                .append("NETWORK TYPE : ").append(helper.getNetworkGeneration()).append("{newLine}")
                .append("JSON RESPONSE ERROR : ").append(sWriter.toString()).append(" {newLine}{newLine}")
                .append("RESPONSE FROM SERVER : ").append(responseBuffer).append("{newLine}{newLine}");

        dismissProgress();
        // Passing true makes saveCrashLog also create a CrashReporter and call loadCrashLog after
        // writing.
        saveCrashLog(logBuilder.toString(), true);
    }

    // Writes the crash log and optionally opens the reporter
    public final void saveCrashLog(String report, boolean openLoader)
    {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        String fileName = "aupairAppCrashStack.trace";
        try
        {
            // MODE_APPEND keeps earlier reports in the same private file. A failed write is
            // ignored, so the reporter still opens.
            FileOutputStream fos = activity.openFileOutput(fileName, Context.MODE_APPEND);
            fos.write(report.getBytes());
            fos.close();
        }
        catch (IOException ignored)
        {
        }

        if (openLoader)
        {
            new CrashReporter(activity).loadCrashLog();
        }
    }

    public final void showProgress()
    {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        // The dialog is built once and reused across calls. Because it is not cancelable, it stays
        // on screen until dismissProgress closes it.
        if (progressDialog == null)
        {
            progressDialog = new Dialog(activity);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.custom_progress_dialog);
            progressDialog.setCancelable(false);
            if (progressDialog.getWindow() != null)
            {
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        TextView textView = progressDialog.findViewById(R.id.text1);
        if (textView != null)
        {
            textView.setText("Please wait...");
        }
        // Stretches the dialog window to full width on every show, whether the dialog was just
        // built or reused.
        progressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        progressDialog.show();
    }
}
