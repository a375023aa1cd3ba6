/*
 * Handles clicks on the controls of MainActivity's login screen, one handler instance per control,
 * with the action number fixed at construction. Web-page actions build a device and user query,
 * encode it the same way ChangePasswordTask does, and pass the resulting URL to the activity.
 * Sign-in actions check NetworkMonitor first and show a no-connection dialog when offline.
 * Otherwise they create a LoginRequest and either submit typed credentials, ask a credential
 * provider, or open an authorization page in a custom tab. The remaining actions clear fields,
 * toggle masking, stop the update notifier or start another activity.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.welsaTor.ContactUs;
import com.welsaTor.ForgotPassword;
import com.welsaTor.MainActivity;
import com.welsaTor.R;

import app.browser.CustomTabsConfig;
import app.request.ActivityRequest;
import kotlin.collections.CollectionsKt;
import app.credentials.CredentialProvider;
import app.credentials.GetCredentialRequest;
import app.credentials.ModernCredentialProvider;
import app.credentials.exceptions.GetCredentialException;
import app.credentials.request.CredentialRequestOptions;
import encoding.UrlParamEncoder;
import app.device.DeviceHelper;
import app.logging.ErrorLogger;
import app.network.NetworkMonitor;
import app.providers.ResultCallback;
import app.settings.SettingsHelper;
import app.support.SupportActionBar;
import app.tabs.TabsBuilder;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LoginClickHandler implements View.OnClickListener {
    /**
     * Values outside 0 to 9 take the default branch and open ForgotPassword; InstallStatusHandler
     * builds an instance with 3 for its snackbar action.
     */
    public final int action;
    public final MainActivity activity;

    public LoginClickHandler(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    // The action selects which control of the login screen was clicked
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                MainActivity mainActivity = this.activity;
                DeviceHelper deviceInfo = mainActivity.networkHelper;
                String osRelease = (String) deviceInfo.osRelease;
                String deviceModel = (String) deviceInfo.deviceModel;
                String ipAddress = deviceInfo.getIpAddress();

                SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("Login", Context.MODE_PRIVATE);
                // With no stored login, userId is -1 and userType is empty, so the query carries
                // "&userId=-1&userType=".
                int userId = sharedPreferences.getInt("userId", -1);
                String userType = sharedPreferences.getString("userType", "");

                // The query holds version, device details and the stored user, then
                // pageType=aupair and languageCode=en; only pageType differs from action 1.
                String versionCode = "versionCode=" + 35;
                String versionName = ErrorLogger.appendParam(versionCode, "&versionName=14.0.6");
                String deviceType = ErrorLogger.appendParam(versionName, "&deviceType=Android");
                String queryData = deviceType + "&deviceOsVersion=" + osRelease + "&brandModel=" + deviceModel
                        + "&ipAddress=" + ipAddress + "&userId=" + userId + "&userType=" + userType;

                queryData = ErrorLogger.appendParam(queryData, "&pageType=aupair");
                queryData = ErrorLogger.appendParam(queryData, "&languageCode=en");

                try {
                    // Passed through UrlParamEncoder.encode and then URL-encoded, so the page
                    // receives the whole query as one parameter value.
                    String encodedQuery = UrlParamEncoder.encode(queryData);
                    String urlEncodedQuery = URLEncoder.encode(encodedQuery, "UTF-8");
                    StringBuilder urlBuilder = new StringBuilder();
                    urlBuilder.append("https://www.service.example/android/v5/app-webpage-tracking.php?query=");
                    urlBuilder.append(urlEncodedQuery);

                    // The finished URL goes to onResult with "webview". If encoding throws, the
                    // stack trace is added to logBuffer and no page opens.
                    mainActivity.onResult("webview", urlBuilder.toString());
                } catch (Exception exception) {
                    StringWriter stringWriter = new StringWriter();
                    exception.printStackTrace(new PrintWriter(stringWriter));
                    ErrorLogger.logException(mainActivity.logBuffer, "ENCRYPTION EXCEPTION:- ", stringWriter, " {newLine}");
                }
                break;
            }
            // Same steps as action 0 except pageType=family; changes to the query format belong in
            // both branches.
            case 1: {
                MainActivity mainActivity = this.activity;
                DeviceHelper deviceInfo = mainActivity.networkHelper;
                String osRelease = (String) deviceInfo.osRelease;
                String deviceModel = (String) deviceInfo.deviceModel;
                String ipAddress = deviceInfo.getIpAddress();

                SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("Login", Context.MODE_PRIVATE);
                int userId = sharedPreferences.getInt("userId", -1);
                String userType = sharedPreferences.getString("userType", "");

                String versionCode = "versionCode=" + 35;
                String versionName = ErrorLogger.appendParam(versionCode, "&versionName=14.0.6");
                String deviceType = ErrorLogger.appendParam(versionName, "&deviceType=Android");
                String queryData = deviceType + "&deviceOsVersion=" + osRelease + "&brandModel=" + deviceModel
                        + "&ipAddress=" + ipAddress + "&userId=" + userId + "&userType=" + userType;

                queryData = ErrorLogger.appendParam(queryData, "&pageType=family");
                queryData = ErrorLogger.appendParam(queryData, "&languageCode=en");

                try {
                    String encodedQuery = UrlParamEncoder.encode(queryData);
                    String urlEncodedQuery = URLEncoder.encode(encodedQuery, "UTF-8");
                    StringBuilder urlBuilder = new StringBuilder();
                    urlBuilder.append("https://www.service.example/android/v5/app-webpage-tracking.php?query=");
                    urlBuilder.append(urlEncodedQuery);

                    mainActivity.onResult("webview", urlBuilder.toString());
                } catch (Exception exception) {
                    StringWriter stringWriter = new StringWriter();
                    exception.printStackTrace(new PrintWriter(stringWriter));
                    ErrorLogger.logException(mainActivity.logBuffer, "ENCRYPTION EXCEPTION:- ", stringWriter, " {newLine}");
                }
                break;
            }
            case 2: {
                Context context = this.activity;
                context.startActivity(new Intent(context, ContactUs.class));
                break;
            }
            case 3: {
                // Reached from the snackbar action of InstallStatusHandler; updateNotifier must be
                // non-null here, because there is no null check as there is in that handler's
                // unregister path.
                this.activity.updateNotifier.stop();
                break;
            }
            case 4: {
                MainActivity mainActivity = this.activity;
                String emailText = mainActivity.emailField.getText().toString();
                String passwordText = mainActivity.passwordField.getText().toString();

                // Both panels are reset to the normal background first, so an error mark from an
                // earlier click disappears once that field is filled.
                mainActivity.emailPanel.setBackgroundColor(Color.parseColor("#ffffff"));
                mainActivity.passwordPanel.setBackgroundColor(Color.parseColor("#ffffff"));
                mainActivity.emailPanel.setBackground(mainActivity.getDrawable(R.drawable.login_view_bg));
                mainActivity.passwordPanel.setBackground(mainActivity.getDrawable(R.drawable.login_view_bg));

                // Only emptiness is checked, so a value made of spaces passes and is sent as
                // typed. Each empty field is marked on its own, so both can show the error
                // background at once.
                if (emailText.isEmpty() || passwordText.isEmpty()) {
                    if (emailText.isEmpty()) {
                        mainActivity.emailPanel.setBackground(mainActivity.getDrawable(R.drawable.login_text_error));
                    }
                    if (passwordText.isEmpty()) {
                        mainActivity.passwordPanel.setBackground(mainActivity.getDrawable(R.drawable.login_text_error));
                    }
                    if (passwordText.isEmpty() || emailText.isEmpty()) {
                        mainActivity.errorText.setText("Please enter the details in the field.");
                    }
                    mainActivity.errorText.setVisibility(View.VISIBLE);
                    break;
                }

                // The error text is hidden only when both fields are non-empty.
                mainActivity.errorText.setVisibility(View.GONE);
                NetworkMonitor networkMonitor = NetworkMonitor.getInstance(mainActivity);
                if (networkMonitor.connected) {
                    // startLogin receives the typed email and password, the "emailPassword" login
                    // type, and the device's OS release and model.
                    LoginRequest loginTask = new LoginRequest(mainActivity, 0);
                    DeviceHelper deviceInfo = mainActivity.networkHelper;
                    loginTask.startLogin(emailText, passwordText, "emailPassword", (String) deviceInfo.osRelease, (String) deviceInfo.deviceModel);
                } else {
                    // Offline, nothing is sent and the fields keep their contents.
                    mainActivity.networkHelper.showConnectionError("No Internet Connection", "Make sure Wi-Fi or mobile data is turned on, then try again");
                }
                break;
            }
            case 5: {
                MainActivity mainActivity = this.activity;
                mainActivity.errorText.setVisibility(View.GONE);
                NetworkMonitor networkMonitor = NetworkMonitor.getInstance(mainActivity);
                if (networkMonitor.connected) {
                    LoginRequest loginTask = new LoginRequest(mainActivity, 0);
                    Activity hostActivity = loginTask.activityRef.get();
                    // Sign-in starts only if the activity behind the LoginRequest's weak reference
                    // still exists and is neither finishing nor destroyed. Otherwise the click
                    // only hides the error text.
                    if (hostActivity != null && !hostActivity.isFinishing() && !hostActivity.isDestroyed()) {
                        loginTask.logBuilder.append("LOGIN TYPE : ").append("Google Sign-In").append(" {newLine}");
                        loginTask.showProgress();

                        loginTask.settings = new SettingsHelper(9);

                        List credentialOptions = new ArrayList();
                        credentialOptions.add(new CredentialRequestOptions());
                        List requests = CollectionsKt.toList(credentialOptions);

                        // The request carries exactly one CredentialRequestOptions entry.
                        GetCredentialRequest credentialRequest = new GetCredentialRequest(requests);
                        // Each click creates a new single-thread executor. It is handed to the
                        // provider together with activityRequest, which receives the credential or
                        // the error.
                        ExecutorService executorService = Executors.newSingleThreadExecutor();

                        ActivityRequest activityRequest = new ActivityRequest(loginTask, hostActivity, 10, false);

                        // Chooses the credential provider available on this device
                        ResultCallback providerSelector = new ResultCallback(12, hostActivity);
                        CredentialProvider credentialProvider;

                        if (credentialRequest.equals("androidx.credentials.TYPE_CLEAR_RESTORE_CREDENTIAL")) {
                            credentialProvider = providerSelector.getFallbackProvider();
                        } else {
                            for (CredentialRequestOptions requestOption : (List<CredentialRequestOptions>) requests) {
                            }
                            // Devices with the leanback or automotive feature always use the
                            // fallback provider.
                            Activity activity = (Activity) providerSelector.owner;
                            if (!activity.getPackageManager().hasSystemFeature("android.software.leanback")
                                    && !activity.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                                int sdkInt = Build.VERSION.SDK_INT;
                                // From API 34, ModernCredentialProvider is used if
                                // isAvailableOnDevice is true, otherwise the fallback; API 33 and
                                // lower go straight to the fallback. For example, a phone on API
                                // 34 without an available modern provider ends with
                                // getFallbackProvider().
                                if (sdkInt >= 34) {
                                    ModernCredentialProvider modernProvider = new ModernCredentialProvider(activity);
                                    if (modernProvider.isAvailableOnDevice()) {
                                        credentialProvider = modernProvider;
                                    } else {
                                        credentialProvider = null;
                                    }
                                    if (credentialProvider == null) {
                                        credentialProvider = providerSelector.getFallbackProvider();
                                    }
                                } else if (sdkInt <= 33) {
                                    credentialProvider = providerSelector.getFallbackProvider();
                                } else {
                                    credentialProvider = null;
                                }
                            } else {
                                credentialProvider = providerSelector.getFallbackProvider();
                            }
                        }

                        // If no provider results, the failure is reported through
                        // activityRequest.onError as a GetCredentialException of type 2 rather
                        // than thrown.
                        if (credentialProvider == null) {
                            activityRequest.onError(new GetCredentialException("getCredentialAsync no provider dependencies found - please ensure the desired provider dependencies are added", 2));
                        } else {
                            credentialProvider.onGetCredential(hostActivity, credentialRequest, null, executorService, activityRequest);
                        }
                    }
                } else {
                    mainActivity.networkHelper.showConnectionError("No Internet Connection", "Make sure Wi-Fi or mobile data is turned on, then try again");
                }
                break;
            }
            case 6: {
                MainActivity mainActivity = this.activity;
                mainActivity.errorText.setVisibility(View.GONE);
                NetworkMonitor networkMonitor = NetworkMonitor.getInstance(mainActivity);
                if (networkMonitor.connected) {
                    LoginRequest loginTask = new LoginRequest(mainActivity, 0);
                    Activity hostActivity = loginTask.activityRef.get();
                    // The same liveness check as action 5 guards the progress dialog and the page
                    // launch.
                    if (hostActivity != null && !hostActivity.isFinishing() && !hostActivity.isDestroyed()) {
                        loginTask.logBuilder.append("LOGIN TYPE : ").append("Google Sign-In").append(" {newLine}");
                        loginTask.showProgress();

                        if (!hostActivity.isFinishing() && !hostActivity.isDestroyed()) {
                            // The authorization request asks for a code and an ID token with name
                            // and email scopes, posted back to the server's callback page.
                            String authUrl = "https://appleid.apple.com/auth/authorize?response_type=code%20id_token&client_id=YOUR_APPLE_CLIENT_ID&redirect_uri=https://www.service.example/android/v4/oauth/app-apple-callback.php&scope=name%20email&response_mode=form_post";
                            TabsBuilder tabsBuilder = new TabsBuilder();

                            tabsBuilder.configure();
                            // Title visibility 0 leaves the page title out of the tab's toolbar.
                            tabsBuilder.intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 0);

                            // Colors are forced to full opacity
                            int toolbarColor = Color.parseColor("#ffffff") | 0xff000000;
                            // parseColor("#ffffff") already gives 0xffffffff, so the OR leaves
                            // white unchanged; it only changes a color whose alpha byte is below
                            // ff.
                            int navBarColor = Color.parseColor("#ffffff") | 0xff000000;
                            Bundle toolbarExtras = new Bundle();
                            toolbarExtras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                            toolbarExtras.putInt("androidx.browser.customtabs.extra.NAVIGATION_BAR_COLOR", navBarColor);
                            tabsBuilder.colorBundle = toolbarExtras;

                            CustomTabsConfig customTabs = tabsBuilder.build();
                            Intent customTabsIntent = customTabs.intent;
                            // A non-null package pins the tab to that browser; null leads to the
                            // com.android.chrome check below.
                            String packageName = SupportActionBar.findCustomTabsPackage(hostActivity);

                            if (packageName != null) {
                                customTabsIntent.setPackage(packageName);
                                // NO_HISTORY keeps the tab out of the back stack once the user
                                // leaves it, and CLEAR_TOP removes activities above an existing
                                // instance.
                                customTabsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                customTabsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            } else {
                                // Falls back to Chrome when it is installed
                                try {
                                    // The lookup goes through CompatUtils on API 33 and later, and
                                    // through getPackageInfo below that. A missing package throws,
                                    // which is ignored, and the intent keeps no package so the
                                    // system picks a handler.
                                    if (Build.VERSION.SDK_INT >= 33) {
                                        CompatUtils.checkChromeInstalled(hostActivity.getPackageManager(), CompatUtils.defaultPackageInfoFlags());
                                    } else {
                                        hostActivity.getPackageManager().getPackageInfo("com.android.chrome", 0);
                                    }
                                    customTabsIntent.setPackage("com.android.chrome");
                                    customTabsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    customTabsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                } catch (Exception exception) {
                                }
                            }

                            try {
                                // If the custom tab fails to launch, a plain VIEW intent opens the
                                // same URL; an exception from that second launch is not caught
                                // here.
                                customTabs.launchUrl(hostActivity, Uri.parse(authUrl));
                            } catch (Exception exception) {
                                Uri uri = Uri.parse(authUrl);
                                hostActivity.startActivity(new Intent("android.intent.action.VIEW", uri));
                            }

                            // ResponseHandler with kind 0 is posted to the UI thread right after
                            // the launch, not when the page sends anything back.
                            hostActivity.runOnUiThread(new ResponseHandler(loginTask, 0));
                        }
                    }
                } else {
                    mainActivity.networkHelper.showConnectionError("No Internet Connection", "Make sure Wi-Fi or mobile data is turned on, then try again");
                }
                break;
            }
            case 7: {
                // Actions 7 and 8 only empty their field; panel backgrounds and the error text are
                // left as they are.
                this.activity.emailField.setText("");
                break;
            }
            case 8: {
                this.activity.passwordField.setText("");
                break;
            }
            case 9: {
                MainActivity mainActivity = this.activity;
                // A null transformation method means the password is currently shown, so the click
                // masks it and sets the show icon. Otherwise it unmasks the text and sets the hide
                // icon, the same logic as PasswordVisibilityToggle.
                if (mainActivity.passwordField.getTransformationMethod() == null) {
                    mainActivity.passwordField.setTransformationMethod(new PasswordTransformationMethod());
                    mainActivity.showPasswordButton.setImageResource(R.drawable.login_show_logo);
                } else {
                    mainActivity.passwordField.setTransformationMethod(null);
                    mainActivity.showPasswordButton.setImageResource(R.drawable.login_hide_logo);
                }
                break;
            }
            default: {
                Context context = this.activity;
                // Any action outside 0 to 9 ends here.
                context.startActivity(new Intent(context, ForgotPassword.class));
                break;
            }
        }
    }
}
