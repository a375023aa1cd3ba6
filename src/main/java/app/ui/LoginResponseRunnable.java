/*
 * Runs the two halves of a login with an auth code on an AuthRedirectActivity. Mode 0 calls
 * performLogin and then posts mode 1 to mainHandler. Mode 1 reads what the attempt left in
 * responseBuilder, hasError and errorType. Error markers lead to LoginErrorRunnable messages, or
 * to a retry of mode 0 for up to three network failures. A JSON reply either shows the server's
 * message or stores the user's details through prefsEditor and opens the aupair or family
 * dashboard. Problems are appended to logBuilder and passed to writeCrashLog.
 */
package app.ui;

import android.content.Intent;

import app.logging.ErrorLogger;
import app.network.NetworkMonitor;

import com.welsaTor.AupairDashboardActivity;
import com.welsaTor.AuthRedirectActivity;
import com.welsaTor.FamilyDashboardActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginResponseRunnable implements Runnable {
    public final int mode;
    public final AuthRedirectActivity activity;

    public LoginResponseRunnable(AuthRedirectActivity authRedirectActivity, int mode) {
        this.mode = mode;
        this.activity = authRedirectActivity;
    }

    @Override
    public final void run() {
        AuthRedirectActivity authRedirectActivity = this.activity;
        switch (this.mode) {
            case 0:
                try {
                    // Arguments in order: auth code, an empty string, login type, OS release and
                    // device model.
                    authRedirectActivity.performLogin(new String[]{authRedirectActivity.authCode, "", authRedirectActivity.loginType, (String) authRedirectActivity.connectionInfo.osRelease, (String) authRedirectActivity.connectionInfo.deviceModel});
                } catch (Exception unused) {
                }
                // Posted whether or not performLogin threw, so mode 1 always runs and judges the
                // outcome from the activity's fields.
                authRedirectActivity.mainHandler.post(new LoginResponseRunnable(authRedirectActivity, 1));
                return;
            default:
                authRedirectActivity.dismissProgressDialog();
                // Nothing is shown or saved for a finishing or destroyed activity.
                if (!authRedirectActivity.isFinishing() && !authRedirectActivity.isDestroyed()) {
                    // An empty response or either marker string means there is no JSON to parse.
                    if (authRedirectActivity.responseBuilder.length() == 0 || authRedirectActivity.responseBuilder.toString().equals("HTTP Error") || authRedirectActivity.responseBuilder.toString().equals("Internet Error")) {
                        // HTTP Error writes the log and then shows the Login : Failed dialog.
                        if (authRedirectActivity.responseBuilder.toString().equals("HTTP Error")) {
                            authRedirectActivity.logBuilder.append("{newLine}{newLine}");
                            authRedirectActivity.writeCrashLog(authRedirectActivity.logBuilder.toString(), true);
                            authRedirectActivity.dismissProgressDialog();
                            authRedirectActivity.runOnUiThread(new LoginErrorRunnable(authRedirectActivity, 0));
                            return;
                        } else if (authRedirectActivity.responseBuilder.toString().equals("Internet Error")) {
                            // Internet Error shows the no-connection message without writing a
                            // log.
                            authRedirectActivity.dismissProgressDialog();
                            authRedirectActivity.runOnUiThread(new LoginErrorRunnable(authRedirectActivity, 1));
                            return;
                        } else if (!authRedirectActivity.hasError) {
                            // An empty response with hasError false ends here; the progress dialog
                            // is already gone and nothing is shown.
                            return;
                        } else {
                            // Only these five network exception names can be retried; any other
                            // error type goes straight to the crash log below.
                            if (authRedirectActivity.errorType.equals("ConnectException") || authRedirectActivity.errorType.equals("SocketException") || authRedirectActivity.errorType.equals("UnknownHostException") || authRedirectActivity.errorType.equals("SocketTimeoutException") || authRedirectActivity.errorType.equals("SSLException")) {
                                // retryCount lives on the activity, so at most three retries
                                // follow the first attempt. If the fourth attempt fails,
                                // retryCount is already 3 and the log is written instead.
                                if (authRedirectActivity.retryCount < 3) {
                                    authRedirectActivity.retryCount++;
                                    // A retry is made only while NetworkMonitor reports a
                                    // connection.
                                    if (NetworkMonitor.getInstance(authRedirectActivity).connected) {
                                        authRedirectActivity.dismissProgressDialog();
                                        // The same code is sent again while the device reports a connection
                                        authRedirectActivity.hasError = false;
                                        // With hasError cleared just above, the next mode 1 pass
                                        // judges only this attempt. A fresh progress dialog covers
                                        // the wait.
                                        authRedirectActivity.connectionInfo.showProgressDialog("", Boolean.TRUE, "Please wait...", "", Boolean.FALSE);
                                        // Back to mode 0 on the executor, which posts mode 1 again
                                        // when it is done.
                                        authRedirectActivity.executor.execute(new LoginResponseRunnable(authRedirectActivity, 0));
                                        return;
                                    }
                                    // No connection: the poor-connection message (mode 2) is shown
                                    // and the log is written with false, where the other paths
                                    // pass true.
                                    authRedirectActivity.dismissProgressDialog();
                                    authRedirectActivity.runOnUiThread(new LoginErrorRunnable(authRedirectActivity, 2));
                                    authRedirectActivity.logBuilder.append("FUNCTION NetworkMonitor() RETURNED FALSE. {newLine}{newLine}");
                                    authRedirectActivity.writeCrashLog(authRedirectActivity.logBuilder.toString(), false);
                                    return;
                                }
                            }
                            // Non-network errors, and network errors once the retries are used up,
                            // end here. The log is written and the user gets no message.
                            authRedirectActivity.dismissProgressDialog();
                            authRedirectActivity.logBuilder.append("{newLine}{newLine}");
                            authRedirectActivity.writeCrashLog(authRedirectActivity.logBuilder.toString(), true);
                            return;
                        }
                    } else if (!authRedirectActivity.isFinishing() && !authRedirectActivity.isDestroyed()) {
                        authRedirectActivity.dismissProgressDialog();
                        try {
                            JSONObject response = new JSONObject(authRedirectActivity.responseBuilder.toString());
                            int gender = 0;
                            // error true shows the server's message and stops before any login
                            // data is stored.
                            if (response.getBoolean("error")) {
                                new AlertHelper(authRedirectActivity).showMessageDialog("Login : Failed", response.getString("message"), new NoOpRunnable(1));
                                return;
                            }
                            // message must be present, or getString throws JSONException and the
                            // catch below handles it.
                            response.getString("message");
                            String userType = response.getString("userType");
                            String email = response.getString("email");
                            int userId = response.getInt("userId");
                            String firstName = response.getString("firstName");
                            String lastName = response.getString("lastName");
                            int adminApprove = response.getInt("adminApprove");
                            int isPaid = response.getInt("isPaid");
                            int paymentId = response.getInt("paymentId");
                            int languageMember = response.getInt("languageMember");
                            String languageCode = response.getString("defaultLanguageS");
                            int languageId = response.getInt("defaultLanguageId");
                            int nationality = response.getInt("nationality");
                            int continentId = response.getInt("continentId");
                            int country = response.getInt("country");
                            String profilePicture = response.getString("profilePicture");
                            // gender is read only for aupair and stays 0 for other types. Every
                            // other field is required, and a missing key ends in the catch block.
                            if (userType.equals("aupair")) {
                                gender = response.getInt("gender");
                            } else if (userType.equals("family")) {
                            }
                            authRedirectActivity.prefsEditor.putBoolean("isLogin", true);
                            authRedirectActivity.prefsEditor.putString("loginType", authRedirectActivity.loginType);
                            authRedirectActivity.prefsEditor.putInt("userId", userId);
                            authRedirectActivity.prefsEditor.putString("password", authRedirectActivity.password);
                            authRedirectActivity.prefsEditor.putString("email", email);
                            authRedirectActivity.prefsEditor.putString("firstName", firstName);
                            authRedirectActivity.prefsEditor.putString("lastName", lastName);
                            authRedirectActivity.prefsEditor.putString("userType", userType);
                            authRedirectActivity.prefsEditor.putInt("adminApprove", adminApprove);
                            authRedirectActivity.prefsEditor.putInt("isPaid", isPaid);
                            authRedirectActivity.prefsEditor.putInt("paymentId", paymentId);
                            authRedirectActivity.prefsEditor.putInt("gender", gender);
                            authRedirectActivity.prefsEditor.putInt("languageId", languageId);
                            authRedirectActivity.prefsEditor.putInt("languageMember", languageMember);
                            authRedirectActivity.prefsEditor.putString("languageCode", languageCode);
                            authRedirectActivity.prefsEditor.putInt("nationality", nationality);
                            authRedirectActivity.prefsEditor.putInt("continentId", continentId);
                            authRedirectActivity.prefsEditor.putInt("country", country);
                            authRedirectActivity.prefsEditor.putString("profilePicture", profilePicture);
                            // commit writes synchronously, so the stored login data is in place
                            // before the dashboard starts.
                            authRedirectActivity.prefsEditor.commit();
                            // The lower-cased userType picks the dashboard. Any type other than
                            // aupair or family is saved but stays on this screen.
                            if (userType.toLowerCase().equals("aupair")) {
                                Intent intent = new Intent(authRedirectActivity, AupairDashboardActivity.class);
                                // CLEAR_TASK together with finishAffinity leaves the dashboard as
                                // the only screen, so Back cannot return to the login flow.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                authRedirectActivity.startActivity(intent);
                                authRedirectActivity.finishAffinity();
                                return;
                            } else if (!userType.toLowerCase().equals("family")) {
                                return;
                            } else {
                                Intent familyIntent = new Intent(authRedirectActivity, FamilyDashboardActivity.class);
                                familyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                authRedirectActivity.startActivity(familyIntent);
                                authRedirectActivity.finishAffinity();
                                return;
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON, or that lacks a field, is logged
                            // with the HTTP code, connection type, network type, stack trace and
                            // raw response. The user sees no message.
                            StringWriter stringWriter = new StringWriter();
                            e.printStackTrace(new PrintWriter(stringWriter));
                            authRedirectActivity.logBuilder.append("HTTP RESPONSE CODE : ");
                            authRedirectActivity.logBuilder.append(authRedirectActivity.responseCode).append(" {newLine}");
                            authRedirectActivity.logBuilder.append("CONNECTION TYPE : ");
                            ErrorLogger.appendConnectionType(authRedirectActivity.connectionInfo, authRedirectActivity.logBuilder, "{newLine}");
                            authRedirectActivity.logBuilder.append("NETWORK TYPE : ");
                            ErrorLogger.appendNetworkType(authRedirectActivity.connectionInfo, authRedirectActivity.logBuilder, "{newLine}");
                            authRedirectActivity.logBuilder.append("JSON RESPONSE ERROR : ");
                            authRedirectActivity.logBuilder.append(stringWriter.toString()).append(" {newLine}{newLine}");
                            authRedirectActivity.logBuilder.append("RESPONSE FROM SERVER : ");
                            authRedirectActivity.logBuilder.append(authRedirectActivity.responseBuilder);
                            authRedirectActivity.logBuilder.append("{newLine}{newLine}");
                            authRedirectActivity.dismissProgressDialog();
                            authRedirectActivity.writeCrashLog(authRedirectActivity.logBuilder.toString(), true);
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
