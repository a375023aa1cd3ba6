/*
 * Runs one of many small jobs chosen by an integer code, so that a single Runnable type can be
 * posted to handlers, executors, UI threads and frame callbacks. The constructor stores the code
 * and an untyped target, and run() switches on the code and casts the target to the type that
 * branch expects. Most network branches first return if the owning activity is gone. They then
 * tell a marker string in the response buffer from a real body, retry listed socket errors up to a
 * fixed count, or parse the JSON body and show a dialog. Other branches step spring animations,
 * persist a queued preference list, load emoji font metadata, and forward single calls to views
 * and lifecycle objects.
 */
package app.dispatch;

import app.activity.DrawReporter;
import app.activity.PendingTask;
import app.animation.FrameAnimationHandler;
import app.animation.ScaleChangeListener;
import app.animation.SpringMotion;
import app.animation.SpringParams;
import app.callbacks.CallbackRunnable;
import app.collection.LiteMap;
import app.common.ChannelHolder;
import app.common.EmojiMetadata;
import app.contactus.submit.ContactUsSubmitter;
import app.contactus.submit.DeferredTask;
import app.ui.ResultCallback;
import app.device.DeviceHelper;
import app.drag.DragHelper;
import app.dropdown.DropdownDelegate;
import app.dropdown.EndIconDelegate;
import app.emoji.FontMetadataLoader;
import app.errors.SelectorException;
import app.executors.TaskExecutor;
import app.fonts.FontResult;
import app.fonts.TaskHolder;
import app.handler.MultiRoleHandler;
import app.host.HostActivity;
import app.loader.LoadCallback;
import app.motion.MotionState;
import app.network.NetworkMonitor;
import app.scheduling.SerialTaskExecutor;
import app.selection.SelectableItem;
import app.selection.SelectionListener;
import app.selector.SelectorRequest;
import app.service.MetadataParser;
import app.service.UpdateNotifier;
import app.sheet.SettlingTracker;
import app.storage.PreferenceQueue;
import app.request.ActivityRequest;
import requests.ContactRequest;
import app.task.ViewTask;
import app.text.SpanHelper;
import app.tracing.Tracer;
import app.typeface.TypefaceLoader;
import app.ui.AupairDashboardFragment;
import app.ui.ConfirmDialogClickListener;
import app.ui.ConnectionErrorRunnable;
import app.ui.ContactAlertTask;
import app.ui.ContactFragment;
import app.ui.DashboardDataLoader;
import app.ui.ErrorMessageRunnable;
import app.ui.FamilyAlertTask;
import app.ui.FamilyDashboardFragment;
import app.ui.ForgotPasswordTask;
import app.ui.HttpErrorRunnable;
import app.ui.InstallStatusHandler;
import app.ui.LoginCheckTask;
import app.ui.LoginRequest;
import app.ui.AlertHelper;
import app.ui.NetworkErrorRunnable;
import app.ui.ForgotPasswordErrorRunnable;
import app.ui.NetworkErrorTask;
import app.ui.NoOpRunnable;
import app.ui.PageLoadClient;
import app.ui.ChangePasswordTask;
import app.logging.ErrorLogger;
import app.util.FrameTrigger;
import app.work.ForegroundTask;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Choreographer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.welsaTor.AupairDashboardActivity;
import com.welsaTor.ContactUs;
import com.welsaTor.MainActivity;
import com.welsaTor.WebViewActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pairs a job code with the object it acts on. Each instance always selects the same branch of
 * run(), and running it again repeats that branch.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(). Codes 0 through 28 have their own case, and any other value
     * falls to the dropdown branch at the end.
     */
    public final int taskId;
    /**
     * Object the selected branch works on. It is cast inside run() to the type that branch
     * expects, with no check beforehand, so a code paired with the wrong target fails with a
     * ClassCastException.
     */
    public final Object target;

    /**
     * Stores both values without validating them. A mismatch between code and target only shows up
     * when run() performs its cast.
     */
    public DispatchRunnable(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.taskId;
        // Every case ends in a return, so exactly one branch runs per call and nothing falls
        // through into the next case.
        switch (i) {
            case 0: {
                // Recreate the activity; before API 28 this goes through ActivityThread via reflection.
                Activity activity = (Activity) this.target;
                // Nothing is done for an activity that is already finishing.
                if (activity.isFinishing()) {
                    return;
                }
                Handler handler = Component.mainHandler;
                Method method = Component.requestRelaunchMethod;
                int sdk = Build.VERSION.SDK_INT;
                // From API 28 the platform recreate() is used directly, skipping all of the
                // reflective work below.
                if (sdk >= 28) {
                    activity.recreate();
                    return;
                }
                // The reflective path needs two things. On API 26 and 27 the relaunch method must
                // be present, and on every level below 28 at least one of the two stop methods
                // must exist. If either check fails, control goes straight to the plain recreate()
                // at the end.
                if ((sdk != 26 && sdk != 27 || method != null) && (Component.stopMethod != null || Component.legacyStopMethod != null)) {
                    try {
                        // The token and the main-thread object are read from the activity through
                        // reflective fields. A null in either one skips to the plain recreate()
                        // fallback.
                        Object token = Component.tokenField.get(activity);
                        if (token != null) {
                            Object mainThread = Component.mainThreadField.get(activity);
                            if (mainThread != null) {
                                Application application = activity.getApplication();
                                // The callbacks are registered on the application before anything
                                // is recreated. A CallbackRunnable of kind 2 carrying the token is
                                // then posted to the main handler, so it runs only after this
                                // method has returned.
                                RecreateCallbacks callbacks = new RecreateCallbacks(activity);
                                application.registerActivityLifecycleCallbacks(callbacks);
                                handler.post(new CallbackRunnable(callbacks, 2, token));
                                // Only API 26 and 27 invoke the reflected relaunch method. Lower
                                // levels that reach this point call recreate() while the callbacks
                                // are registered.
                                boolean relaunch = sdk == 26 || sdk == 27;
                                try {
                                    if (relaunch) {
                                        // The nine arguments are passed by position: the token,
                                        // two nulls, the int 0, false, two more nulls, and two
                                        // falses. Their count and types must match the reflected
                                        // method's parameters, or invoke throws.
                                        Object[] args = new Object[9];
                                        args[0] = token;
                                        args[1] = null;
                                        args[2] = null;
                                        args[3] = 0;
                                        args[4] = Boolean.FALSE;
                                        args[5] = null;
                                        args[6] = null;
                                        args[7] = Boolean.FALSE;
                                        args[8] = Boolean.FALSE;
                                        method.invoke(mainThread, args);
                                    } else {
                                        activity.recreate();
                                    }
                                } finally {
                                    // The finally block posts a CallbackRunnable of kind 3 with
                                    // the application and the callbacks even when invoke or
                                    // recreate throws, so the registered callbacks always get
                                    // their follow-up post.
                                    handler.post(new CallbackRunnable(application, callbacks, 3, false));
                                }
                                return;
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                }
                // Reached in three cases: the preconditions fail, a reflective field is null, or
                // something inside the try throws. In the throwing case the finally block has
                // already posted its runnable. The platform recreate() is then the fallback.
                activity.recreate();
                return;
            }
            case 1: {
                MultiRoleHandler multiRoleHandler = (MultiRoleHandler) this.target;
                // Builds a DeviceHelper around the handler's target and shows its no-connection
                // message. The cast requires that target to be an AupairDashboardActivity.
                new DeviceHelper((AupairDashboardActivity) multiRoleHandler.target).showConnectionError("No Internet", "Please check your connection");
                return;
            }
            case 2: {
                DashboardDataLoader dashboardDataLoader = (DashboardDataLoader) this.target;
                // checkActivityState() is called again before each outcome step below. The
                // response text and the debug log are both read from the loader's own
                // StringBuilders.
                dashboardDataLoader.checkActivityState();
                DeviceHelper deviceHelper = dashboardDataLoader.deviceInfo;
                StringBuilder response = dashboardDataLoader.responseBuffer;
                StringBuilder log = dashboardDataLoader.debugLog;
                Activity activity = dashboardDataLoader.activityRef.get();
                // The activity is reached through a reference that can return null. If it is null,
                // finishing or destroyed, the result is dropped without logging anything.
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // An empty buffer or one of the two marker strings means there is no usable body.
                // Any other text goes on to JSON parsing below.
                if (response.length() == 0 || response.toString().equals("HTTP Error") || response.toString().equals("Internet Error")) {
                    // On HTTP Error, the log gets two newline markers and is saved as a crash
                    // trace with flag true. Then HttpErrorRunnable variant 0 is run on the UI
                    // thread.
                    if (response.toString().equals("HTTP Error")) {
                        log.append("{newLine}{newLine}");
                        dashboardDataLoader.checkActivityState();
                        dashboardDataLoader.saveCrashTrace(log.toString(), true);
                        activity.runOnUiThread(new HttpErrorRunnable(activity, 0));
                        return;
                    } else if (response.toString().equals("Internet Error")) {
                        dashboardDataLoader.checkActivityState();
                        activity.runOnUiThread(new ConnectionErrorRunnable(dashboardDataLoader, 0));
                        return;
                    } else if (!dashboardDataLoader.failed) {
                        return;
                    } else {
                        // Only these five exception simple names count as retryable connection
                        // errors. Any other name skips to the final trace save.
                        if (dashboardDataLoader.errorName.equals("ConnectException") || dashboardDataLoader.errorName.equals("SocketException") || dashboardDataLoader.errorName.equals("UnknownHostException") || dashboardDataLoader.errorName.equals("SocketTimeoutException") || dashboardDataLoader.errorName.equals("SSLException")) {
                            int attempt = dashboardDataLoader.connectionAttempt;
                            // With the limit of 2, stored attempts 0 and 1 retry and attempt 2 is
                            // logged instead. Example: a loader constructed with 1 bumps its count
                            // to 2 and starts a retry loader with 2. If that retry also fails, it
                            // fails this test and saves its trace.
                            if (attempt < 2) {
                                dashboardDataLoader.connectionAttempt = attempt + 1;
                                // A retry starts only when NetworkMonitor reports a connection.
                                // Otherwise the user sees ConnectionErrorRunnable variant 1, and
                                // the log is saved with flag false after the no-network note is
                                // appended.
                                if (NetworkMonitor.getInstance(activity).connected) {
                                    dashboardDataLoader.checkActivityState();
                                    // The retry uses a fresh loader and the submit DispatchRunnable kind 5,
                                    // with userId as its only parameter.
                                    DashboardDataLoader retry = new DashboardDataLoader((AupairDashboardFragment) dashboardDataLoader.dataStore, activity, dashboardDataLoader.connectionAttempt);
                                    String[] params = {dashboardDataLoader.userId};
                                    // The retry runs on the new loader's own executor, and this
                                    // loader's state is not reused.
                                    retry.executor.execute(new app.contactus.submit.DispatchRunnable(retry, 5, params));
                                    return;
                                }
                                dashboardDataLoader.checkActivityState();
                                activity.runOnUiThread(new ConnectionErrorRunnable(dashboardDataLoader, 1));
                                dashboardDataLoader.saveCrashTrace(log.append("FUNCTION NetworkMonitor() RETURNED FALSE. {newLine}{newLine}").toString(), false);
                                return;
                            }
                        }
                        // Reached by failures that are not connection errors and by connection
                        // errors past the attempt limit. The log is saved with flag true and
                        // nothing is shown to the user.
                        dashboardDataLoader.checkActivityState();
                        dashboardDataLoader.saveCrashTrace(log.append("{newLine}{newLine}").toString(), true);
                        return;
                    }
                }
                try {
                    // Missing keys or text that is not JSON raise a JSONException, which leads to
                    // the diagnostic log in the catch.
                    JSONObject json = new JSONObject(response.toString());
                    // A true error flag shows the server's message in a failure dialog whose
                    // callback is NoOpRunnable variant 0.
                    if (json.getBoolean("error")) {
                        dashboardDataLoader.checkActivityState();
                        String message = json.getString("message");
                        new AlertHelper(activity).showMessageDialog("Aupair Dashboard : Failed", message, new NoOpRunnable(0));
                        return;
                    }
                    dashboardDataLoader.checkActivityState();
                    // totalUnreadMail is read as a string and passed to the fragment's badge. The
                    // cast requires dataStoreRef to be an AupairDashboardFragment.
                    String unreadMail = json.getString("totalUnreadMail");
                    ((AupairDashboardFragment) dashboardDataLoader.dataStoreRef).updateNotificationBadge(unreadMail);
                    // The loader's executor is shut down with shutdownNow() only on this success
                    // path. The error paths above return without touching it.
                    dashboardDataLoader.executor.shutdownNow();
                    return;
                } catch (JSONException e) {
                    // The stack trace is captured as text. The log then gets the response code,
                    // connection type and network type lines, the trace, and finally the raw
                    // server body before it is saved with flag true.
                    StringWriter writer = new StringWriter();
                    e.printStackTrace(new PrintWriter(writer));
                    log.append("HTTP RESPONSE CODE : ");
                    ErrorLogger.appendResponseCode(log, dashboardDataLoader.responseCode, " {newLine}", "CONNECTION TYPE : ", deviceHelper);
                    ErrorLogger.appendNetworkType(log, "{newLine}", "NETWORK TYPE : ", deviceHelper, "{newLine}");
                    log.append("JSON RESPONSE ERROR : ").append(writer.toString()).append(" {newLine}{newLine}");
                    log.append("RESPONSE FROM SERVER : ").append(response).append("{newLine}{newLine}");
                    dashboardDataLoader.checkActivityState();
                    dashboardDataLoader.saveCrashTrace(log.toString(), true);
                    return;
                }
            }
            case 3: {
                // Handles the change-password result with the same marker and retry scheme as the
                // dashboard loader. Here DeviceHelper saves the crash log and dismisses the
                // progress dialog on each path that reports something.
                ChangePasswordTask passwordChangeRequest = (ChangePasswordTask) this.target;
                DeviceHelper deviceHelper = passwordChangeRequest.deviceInfo;
                StringBuilder log = passwordChangeRequest.debugLog;
                Activity activity = (Activity) passwordChangeRequest.activityRef.get();
                StringBuilder response = passwordChangeRequest.responseBody;
                // As in the other results, a screen that is gone or closing gets no dialog
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if (response.length() == 0 || response.toString().equals("HTTP Error") || response.toString().equals("Internet Error")) {
                    if (response.toString().equals("HTTP Error")) {
                        log.append("{newLine}{newLine}");
                        // The crash log is saved before the dialog is dismissed, and then
                        // HttpErrorRunnable variant 1 is posted to the UI thread.
                        deviceHelper.saveCrashLog(log.toString(), true);
                        deviceHelper.dismissDialog();
                        activity.runOnUiThread(new HttpErrorRunnable(activity, 1));
                        return;
                    } else if (response.toString().equals("Internet Error")) {
                        deviceHelper.dismissDialog();
                        activity.runOnUiThread(new ErrorMessageRunnable(passwordChangeRequest, 0));
                        return;
                    } else if (!passwordChangeRequest.hasError) {
                        return;
                    } else {
                        if (passwordChangeRequest.errorType.equals("ConnectException") || passwordChangeRequest.errorType.equals("SocketException") || passwordChangeRequest.errorType.equals("UnknownHostException") || passwordChangeRequest.errorType.equals("SocketTimeoutException") || passwordChangeRequest.errorType.equals("SSLException")) {
                            int attempt = passwordChangeRequest.connectionAttempts;
                            // The counter lives on this task, and the retry calls startRequest()
                            // on the same object with the stored user id (as text), type, name and
                            // both passwords. Example: successive failures go from 0 to 1 and
                            // retry, 1 to 2 and retry, and at 2 the failure is logged.
                            if (attempt < 2) {
                                passwordChangeRequest.connectionAttempts = attempt + 1;
                                if (NetworkMonitor.getInstance(activity).connected) {
                                    deviceHelper.dismissDialog();
                                    passwordChangeRequest.startRequest(String.valueOf(passwordChangeRequest.userId), passwordChangeRequest.userType, passwordChangeRequest.userName, passwordChangeRequest.oldPassword, passwordChangeRequest.newPassword);
                                    return;
                                }
                                deviceHelper.dismissDialog();
                                activity.runOnUiThread(new ErrorMessageRunnable(passwordChangeRequest, 1));
                                log.append("FUNCTION NetworkMonitor() RETURNED FALSE. {newLine}{newLine}");
                                deviceHelper.saveCrashLog(log.toString(), false);
                                return;
                            }
                        }
                        deviceHelper.dismissDialog();
                        deviceHelper.saveCrashLog(log.append("{newLine}{newLine}").toString(), true);
                        return;
                    }
                }
                try {
                    JSONObject json = new JSONObject(response.toString());
                    if (json.getBoolean("error")) {
                        deviceHelper.dismissDialog();
                        String message = json.getString("message");
                        new AlertHelper(activity).showMessageDialog("Change Password : Failed", message, new NoOpRunnable(0));
                        return;
                    }
                    deviceHelper.dismissDialog();
                    String message = json.getString("message");
                    // On success the title and body each get a foreground color span over their
                    // full length. On API 29 and above, a span from SpanHelper is also laid over
                    // the whole body after ensureInitialized().
                    SpannableString title = new SpannableString("Change Password : Success");
                    title.setSpan(new ForegroundColorSpan(Color.parseColor("#008800")), 0, title.length(), 0);
                    SpannableString body = new SpannableString(message);
                    body.setSpan(new ForegroundColorSpan(Color.parseColor("#777777")), 0, body.length(), 0);
                    if (Build.VERSION.SDK_INT >= 29) {
                        SpanHelper.ensureInitialized();
                        body.setSpan(SpanHelper.createSpan(), 0, body.length(), 0);
                    }
                    // The dialog cannot be cancelled, so its only exit is the OK button, handled
                    // by ConfirmDialogClickListener variant 0 with this task.
                    new AlertDialog.Builder(activity).setTitle(title).setMessage(body).setCancelable(false).setPositiveButton("OK", new ConfirmDialogClickListener(0, passwordChangeRequest)).show();
                    return;
                } catch (JSONException e) {
                    StringWriter writer = new StringWriter();
                    e.printStackTrace(new PrintWriter(writer));
                    log.append("HTTP RESPONSE CODE : ");
                    ErrorLogger.appendResponseCode(log, passwordChangeRequest.responseCode, " {newLine}", "CONNECTION TYPE : ", deviceHelper);
                    ErrorLogger.appendNetworkType(log, "{newLine}", "NETWORK TYPE : ", deviceHelper, "{newLine}");
                    log.append("JSON RESPONSE ERROR : ").append(writer.toString()).append(" {newLine}{newLine}");
                    log.append("RESPONSE FROM SERVER : ").append(response).append("{newLine}{newLine}");
                    deviceHelper.dismissDialog();
                    deviceHelper.saveCrashLog(log.toString(), true);
                    return;
                }
            }
            case 4: {
                LoginCheckTask loginCheckTask = (LoginCheckTask) this.target;
                StringBuilder log = loginCheckTask.logBuilder;
                StringBuilder response = loginCheckTask.responseBuilder;
                Activity activity = loginCheckTask.activityRef.get();
                // Unlike the other result branches, success handling is nested inside the activity
                // check. A missing, finishing or destroyed activity reaches the bare return at the
                // end of this case.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    if (response.length() != 0 && !response.toString().equals("HTTP Error") && !response.toString().equals("Internet Error")) {
                        try {
                            JSONObject json = new JSONObject(response.toString());
                            // Both keys are optional. isUpdateRequired defaults to false and
                            // appUpdateType to 0 when the body does not contain them.
                            Boolean updateRequired = Boolean.FALSE;
                            if (json.has("isUpdateRequired")) {
                                updateRequired = json.getBoolean("isUpdateRequired");
                            }
                            int updateType = 0;
                            if (json.has("appUpdateType")) {
                                updateType = json.getInt("appUpdateType");
                            }
                            // When an update is required, the install status handler is registered
                            // on the notifier while holding the notifier's lock. Update info is
                            // then fetched, and an ActivityRequest carrying the update type, this
                            // task and its progress dialog is added as the listener. onResult() is
                            // not called on this path.
                            if (updateRequired) {
                                loginCheckTask.dismissDialog();
                                MainActivity mainActivity = loginCheckTask.mainActivity;
                                Dialog progressDialog = loginCheckTask.progressDialog;
                                UpdateNotifier updateNotifier = mainActivity.updateNotifier;
                                InstallStatusHandler installStatusHandler = mainActivity.installStatusHandler;
                                synchronized (updateNotifier) {
                                    updateNotifier.listeners.register(installStatusHandler);
                                }
                                mainActivity.updateNotifier.fetchUpdateInfo().addListener(new ActivityRequest(mainActivity, updateType, loginCheckTask, progressDialog));
                                return;
                            }
                            // No update is required, so control passes to onResult().
                            loginCheckTask.onResult();
                            return;
                        } catch (JSONException e) {
                            // A malformed body dismisses the dialog and hands the exception to
                            // logJsonError().
                            loginCheckTask.dismissDialog();
                            loginCheckTask.logJsonError(e);
                            return;
                        }
                    } else if (response.toString().equals("HTTP Error")) {
                        log.append("{newLine}{newLine}");
                        loginCheckTask.saveCrashLog(log.toString(), true);
                        loginCheckTask.dismissDialog();
                        activity.runOnUiThread(new HttpErrorRunnable(activity, 2));
                        // After HTTP Error the stored login session is also cleared, just as it is
                        // for non-retryable failures further down.
                        loginCheckTask.clearLoginSession();
                        return;
                    } else if (response.toString().equals("Internet Error")) {
                        loginCheckTask.dismissDialog();
                        activity.runOnUiThread(new NetworkErrorRunnable(loginCheckTask, 0));
                        return;
                    } else if (!loginCheckTask.hasError) {
                        return;
                    } else {
                        if (loginCheckTask.errorType.equals("ConnectException") || loginCheckTask.errorType.equals("SocketException") || loginCheckTask.errorType.equals("UnknownHostException") || loginCheckTask.errorType.equals("SocketTimeoutException") || loginCheckTask.errorType.equals("SSLException")) {
                            int attempt = loginCheckTask.connectionAttempt;
                            // The limit is 2, as in the dashboard branch. The retry is a new
                            // LoginCheckTask built with the incremented count and run on its own
                            // executor.
                            if (attempt < 2) {
                                loginCheckTask.connectionAttempt = attempt + 1;
                                if (NetworkMonitor.getInstance(activity).connected) {
                                    loginCheckTask.dismissDialog();
                                    LoginCheckTask retry = new LoginCheckTask(activity, loginCheckTask.connectionAttempt);
                                    // The order of these seven values must match what
                                    // the submit DispatchRunnable kind 8 reads.
                                    String[] params = {loginCheckTask.userName, loginCheckTask.password, loginCheckTask.userType, loginCheckTask.loginType, loginCheckTask.deviceOsVersion, loginCheckTask.brandModel, loginCheckTask.fcmToken};
                                    retry.executor.execute(new app.contactus.submit.DispatchRunnable(retry, 8, params));
                                    return;
                                }
                                loginCheckTask.dismissDialog();
                                activity.runOnUiThread(new NetworkErrorRunnable(loginCheckTask, 1));
                                log.append("FUNCTION NetworkMonitor() RETURNED FALSE. {newLine}{newLine}");
                                loginCheckTask.saveCrashLog(log.toString(), false);
                                return;
                            }
                        }
                        // Non-retryable failures, and connection failures past the limit, save the
                        // log with flag true, dismiss the dialog and clear the login session.
                        log.append("{newLine}{newLine}");
                        loginCheckTask.saveCrashLog(log.toString(), true);
                        loginCheckTask.dismissDialog();
                        loginCheckTask.clearLoginSession();
                        return;
                    }
                }
                return;
            }
            case 5:
                ((LoginCheckTask) ((TaskHolder) this.target).task).clearLoginSession();
                return;
            case 6: {
                // Handles the contact form result from a ContactUsSubmitter whose log, result and
                // failed fields are cast to their types here. This branch does not check whether
                // the ContactUs activity is still alive.
                ContactUsSubmitter contactUsSubmitter = (ContactUsSubmitter) this.target;
                StringBuilder log = (StringBuilder) contactUsSubmitter.log;
                ContactUs contactUs = (ContactUs) contactUsSubmitter.factory;
                StringBuilder response = (StringBuilder) contactUsSubmitter.result;
                if (response.length() == 0 || response.toString().equals("HTTP Error") || response.toString().equals("Internet Error")) {
                    if (response.toString().equals("HTTP Error")) {
                        log.append("{newLine}{newLine}");
                        contactUs.connectionHelper.saveCrashLog(log.toString(), true);
                        contactUs.connectionHelper.dismissDialog();
                        // HTTP Error saves the log, dismisses the dialog and shows a short toast
                        // rather than an error dialog.
                        Toast.makeText(contactUs, "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (response.toString().equals("Internet Error")) {
                        contactUs.connectionHelper.dismissDialog();
                        contactUs.runOnUiThread(new ContactAlertTask(contactUsSubmitter, 0));
                        return;
                    } else if (!((Boolean) contactUsSubmitter.failed).booleanValue()) {
                        return;
                    } else {
                        if (contactUsSubmitter.errorType.equals("ConnectException") || contactUsSubmitter.errorType.equals("SocketException") || contactUsSubmitter.errorType.equals("UnknownHostException") || contactUsSubmitter.errorType.equals("SocketTimeoutException") || contactUsSubmitter.errorType.equals("SSLException")) {
                            int attempt = contactUsSubmitter.attempt;
                            if (attempt < 2) {
                                contactUsSubmitter.attempt = attempt + 1;
                                if (NetworkMonitor.getInstance(contactUs).connected) {
                                    contactUs.connectionHelper.dismissDialog();
                                    // The retry builds a new submitter with the incremented
                                    // attempt. It resubmits the subject, message and attachment
                                    // currently stored on the ContactUs activity.
                                    new ContactUsSubmitter(contactUs, contactUs, contactUsSubmitter.attempt).submitInBackground(contactUs.subjectText, contactUs.messageText, contactUs.attachmentUri);
                                    return;
                                }
                                contactUs.connectionHelper.dismissDialog();
                                contactUs.runOnUiThread(new ContactAlertTask(contactUsSubmitter, 1));
                                log.append("FUNCTION NetworkMonitor() RETURNED FALSE. {newLine}{newLine}");
                                contactUs.connectionHelper.saveCrashLog(log.toString(), false);
                                return;
                            }
                        }
                        log.append("{newLine}{newLine}");
                        contactUs.connectionHelper.saveCrashLog(log.toString(), true);
                        contactUs.connectionHelper.dismissDialog();
                        Toast.makeText(contactUs, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                try {
                    JSONObject json = new JSONObject(response.toString());
                    // Both error and message are read before branching. A body without a message
                    // key therefore goes to the catch whatever its error flag is.
                    boolean error = json.getBoolean("error");
                    String message = json.getString("message");
                    if (error) {
                        contactUs.connectionHelper.dismissDialog();
                        new AlertHelper(contactUs).showMessageDialog("Contact Us : Failed", message, new NoOpRunnable(0));
                        return;
                    }
                    contactUs.connectionHelper.dismissDialog();
                    SpannableString title = new SpannableString("Contact Us : Success");
                    title.setSpan(new ForegroundColorSpan(Color.parseColor("#008800")), 0, title.length(), 0);
                    SpannableString body = new SpannableString(message);
                    body.setSpan(new ForegroundColorSpan(Color.parseColor("#777777")), 0, body.length(), 0);
                    if (Build.VERSION.SDK_INT >= 29) {
                        SpanHelper.ensureInitialized();
                        body.setSpan(SpanHelper.createSpan(), 0, body.length(), 0);
                    }
                    // ConfirmDialogClickListener variant 1 receives the submitter when OK is
                    // pressed.
                    new AlertDialog.Builder(contactUs).setTitle(title).setMessage(body).setCancelable(false).setPositiveButton("OK", new ConfirmDialogClickListener(1, contactUsSubmitter)).show();
                    return;
                } catch (JSONException e) {
                    contactUs.connectionHelper.dismissDialog();
                    StringWriter writer = new StringWriter();
                    e.printStackTrace(new PrintWriter(writer));
                    // Here the diagnostic log is built inline from the helper's getNetworkType()
                    // and getNetworkGeneration() rather than through ErrorLogger. The dialog has
                    // already been dismissed above.
                    log.append("HTTP RESPONSE CODE : ").append(contactUsSubmitter.responseCode).append(" {newLine}").append("CONNECTION TYPE : ").append(contactUs.connectionHelper.getNetworkType()).append("{newLine}").append("NETWORK TYPE : ").append(contactUs.connectionHelper.getNetworkGeneration()).append("{newLine}").append("JSON RESPONSE ERROR : ").append(writer.toString()).append(" {newLine}{newLine}").append("RESPONSE FROM SERVER : ").append(response).append("{newLine}{newLine}");
                    contactUs.connectionHelper.saveCrashLog(log.toString(), true);
                    return;
                }
            }
            case 7: {
                ContactFragment contactFragment = (ContactFragment) this.target;
                // A null manager makes this a no-op.
                InputMethodManager inputMethodManager = (InputMethodManager) contactFragment.K().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    // SHOW_IMPLICIT requests the keyboard for the fragment's message field without
                    // forcing it open.
                    inputMethodManager.showSoftInput(contactFragment.messageField, InputMethodManager.SHOW_IMPLICIT);
                    return;
                }
                return;
            }
            case 8: {
                // Family-side contact result. It follows the ContactUs branch but checks the
                // activity first, reports through the fragment's alerts helper, and uses
                // FamilyAlertTask for connection messages.
                ContactRequest contactRequest = (ContactRequest) this.target;
                StringBuilder response = contactRequest.response;
                StringBuilder log = contactRequest.log;
                ContactFragment contactFragment = contactRequest.fragment;
                Activity activity = contactRequest.activityRef.get();
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if (response.length() == 0 || response.toString().equals("HTTP Error") || response.toString().equals("Internet Error")) {
                    if (response.toString().equals("HTTP Error")) {
                        log.append("{newLine}{newLine}");
                        contactFragment.alerts.saveCrashLog(log.toString(), true);
                        contactFragment.alerts.dismissDialog();
                        Toast.makeText(activity, "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (response.toString().equals("Internet Error")) {
                        contactFragment.alerts.dismissDialog();
                        activity.runOnUiThread(new FamilyAlertTask(contactRequest, 0));
                        return;
                    } else if (!contactRequest.retryable.booleanValue()) {
                        return;
                    } else {
                        if (contactRequest.errorName.equals("ConnectException") || contactRequest.errorName.equals("SocketException") || contactRequest.errorName.equals("UnknownHostException") || contactRequest.errorName.equals("SocketTimeoutException") || contactRequest.errorName.equals("SSLException")) {
                            int attempt = contactRequest.attempt;
                            if (attempt < 2) {
                                contactRequest.attempt = attempt + 1;
                                if (NetworkMonitor.getInstance(activity).connected) {
                                    contactFragment.alerts.dismissDialog();
                                    // The retry sends the subject, message and attachment stored
                                    // on the fragment through a new ContactRequest carrying the
                                    // incremented attempt.
                                    new ContactRequest(contactFragment, activity, contactRequest.attempt).send(contactFragment.subject, contactFragment.message, contactFragment.attachmentUri);
                                    return;
                                }
                                contactFragment.alerts.dismissDialog();
                                activity.runOnUiThread(new FamilyAlertTask(contactRequest, 1));
                                log.append("FUNCTION NetworkMonitor() RETURNED FALSE. {newLine}{newLine}");
                                contactFragment.alerts.saveCrashLog(log.toString(), false);
                                return;
                            }
                        }
                        log.append("{newLine}{newLine}");
                        contactFragment.alerts.saveCrashLog(log.toString(), true);
                        contactFragment.alerts.dismissDialog();
                        // This toast takes the fragment's J() as its context, while the HTTP Error
                        // toast above uses the activity.
                        Toast.makeText(contactFragment.J(), "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                try {
                    JSONObject json = new JSONObject(response.toString());
                    boolean error = json.getBoolean("error");
                    String message = json.getString("message");
                    if (error) {
                        contactFragment.alerts.dismissDialog();
                        new AlertHelper(activity).showMessageDialog("Contact Us : Failed", message, new NoOpRunnable(0));
                        return;
                    }
                    contactFragment.alerts.dismissDialog();
                    SpannableString title = new SpannableString("Contact Us : Success");
                    title.setSpan(new ForegroundColorSpan(Color.parseColor("#008800")), 0, title.length(), 0);
                    SpannableString body = new SpannableString(message);
                    body.setSpan(new ForegroundColorSpan(Color.parseColor("#777777")), 0, body.length(), 0);
                    if (Build.VERSION.SDK_INT >= 29) {
                        SpanHelper.ensureInitialized();
                        body.setSpan(SpanHelper.createSpan(), 0, body.length(), 0);
                    }
                    // ConfirmDialogClickListener variant 2 receives the request when OK is
                    // pressed.
                    new AlertDialog.Builder(activity).setTitle(title).setMessage(body).setCancelable(false).setPositiveButton("OK", new ConfirmDialogClickListener(2, contactRequest)).show();
                    return;
                } catch (JSONException e) {
                    contactFragment.alerts.dismissDialog();
                    StringWriter writer = new StringWriter();
                    e.printStackTrace(new PrintWriter(writer));
                    log.append("HTTP RESPONSE CODE : ").append(contactRequest.responseCode).append(" {newLine}").append("CONNECTION TYPE : ").append(contactFragment.alerts.getNetworkType()).append("{newLine}").append("NETWORK TYPE : ").append(contactFragment.alerts.getNetworkGeneration()).append("{newLine}").append("JSON RESPONSE ERROR : ").append(writer.toString()).append(" {newLine}{newLine}").append("RESPONSE FROM SERVER : ").append(response).append("{newLine}{newLine}");
                    contactFragment.alerts.saveCrashLog(log.toString(), true);
                    return;
                }
            }
            case 9: {
                // Family dashboard counterpart of code 2. It uses HttpErrorRunnable variant 3,
                // NetworkErrorTask for connection messages, the FamilyDashboardFragment as data
                // store, and submit kind 9 for the retry.
                DashboardDataLoader dashboardDataLoader = (DashboardDataLoader) this.target;
                dashboardDataLoader.checkActivityState();
                DeviceHelper deviceHelper = dashboardDataLoader.deviceInfo;
                StringBuilder response = dashboardDataLoader.responseBuffer;
                StringBuilder log = dashboardDataLoader.debugLog;
                Activity activity = dashboardDataLoader.activityRef.get();
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if (response.length() == 0 || response.toString().equals("HTTP Error") || response.toString().equals("Internet Error")) {
                    if (response.toString().equals("HTTP Error")) {
                        log.append("{newLine}{newLine}");
                        dashboardDataLoader.checkActivityState();
                        dashboardDataLoader.saveCrashTrace(log.toString(), true);
                        activity.runOnUiThread(new HttpErrorRunnable(activity, 3));
                        return;
                    } else if (response.toString().equals("Internet Error")) {
                        dashboardDataLoader.checkActivityState();
                        activity.runOnUiThread(new NetworkErrorTask(dashboardDataLoader, 0));
                        return;
                    } else if (!dashboardDataLoader.failed) {
                        return;
                    } else {
                        if (dashboardDataLoader.errorName.equals("ConnectException") || dashboardDataLoader.errorName.equals("SocketException") || dashboardDataLoader.errorName.equals("UnknownHostException") || dashboardDataLoader.errorName.equals("SocketTimeoutException") || dashboardDataLoader.errorName.equals("SSLException")) {
                            int attempt = dashboardDataLoader.connectionAttempt;
                            if (attempt < 2) {
                                dashboardDataLoader.connectionAttempt = attempt + 1;
                                if (NetworkMonitor.getInstance(activity).connected) {
                                    dashboardDataLoader.checkActivityState();
                                    // The retry loader is built around the same data store cast to
                                    // FamilyDashboardFragment, together with the incremented
                                    // attempt count.
                                    DashboardDataLoader retry = new DashboardDataLoader((FamilyDashboardFragment) dashboardDataLoader.dataStore, activity, dashboardDataLoader.connectionAttempt);
                                    String[] params = {dashboardDataLoader.userId};
                                    retry.executor.execute(new app.contactus.submit.DispatchRunnable(retry, 9, params));
                                    return;
                                }
                                dashboardDataLoader.checkActivityState();
                                activity.runOnUiThread(new NetworkErrorTask(dashboardDataLoader, 1));
                                dashboardDataLoader.saveCrashTrace(log.append("FUNCTION NetworkMonitor() RETURNED FALSE. {newLine}{newLine}").toString(), false);
                                return;
                            }
                        }
                        dashboardDataLoader.checkActivityState();
                        dashboardDataLoader.saveCrashTrace(log.append("{newLine}{newLine}").toString(), true);
                        return;
                    }
                }
                try {
                    JSONObject json = new JSONObject(response.toString());
                    if (json.getBoolean("error")) {
                        dashboardDataLoader.checkActivityState();
                        String message = json.getString("message");
                        new AlertHelper(activity).showMessageDialog("Family Dashboard : Failed", message, new NoOpRunnable(0));
                        return;
                    }
                    dashboardDataLoader.checkActivityState();
                    String unreadMail = json.getString("totalUnreadMail");
                    ((FamilyDashboardFragment) dashboardDataLoader.dataStoreRef).updateNotificationCount(unreadMail);
                    dashboardDataLoader.executor.shutdownNow();
                    return;
                } catch (JSONException e) {
                    StringWriter writer = new StringWriter();
                    e.printStackTrace(new PrintWriter(writer));
                    log.append("HTTP RESPONSE CODE : ");
                    ErrorLogger.appendResponseCode(log, dashboardDataLoader.responseCode, " {newLine}", "CONNECTION TYPE : ", deviceHelper);
                    ErrorLogger.appendNetworkType(log, "{newLine}", "NETWORK TYPE : ", deviceHelper, "{newLine}");
                    log.append("JSON RESPONSE ERROR : ").append(writer.toString()).append(" {newLine}{newLine}");
                    log.append("RESPONSE FROM SERVER : ").append(response).append("{newLine}{newLine}");
                    dashboardDataLoader.checkActivityState();
                    dashboardDataLoader.saveCrashTrace(log.toString(), true);
                    return;
                }
            }
            case 10: {
                ForgotPasswordTask forgotPasswordTask = (ForgotPasswordTask) this.target;
                // dismissDialog() is called here before the activity check, and again on every
                // reporting path below.
                forgotPasswordTask.dismissDialog();
                DeviceHelper deviceHelper = forgotPasswordTask.deviceHelper;
                StringBuilder response = forgotPasswordTask.resultBuilder;
                StringBuilder log = forgotPasswordTask.log;
                Activity activity = forgotPasswordTask.activityRef.get();
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if (response.length() == 0 || response.toString().equals("HTTP Error") || response.toString().equals("Internet Error")) {
                    if (response.toString().equals("HTTP Error")) {
                        log.append("{newLine}{newLine}");
                        forgotPasswordTask.dismissDialog();
                        forgotPasswordTask.writeCrashStack(log.toString(), true);
                        activity.runOnUiThread(new HttpErrorRunnable(activity, 4));
                        return;
                    } else if (response.toString().equals("Internet Error")) {
                        forgotPasswordTask.dismissDialog();
                        activity.runOnUiThread(new ForgotPasswordErrorRunnable(forgotPasswordTask, 0));
                        return;
                    } else if (!forgotPasswordTask.failed) {
                        return;
                    } else {
                        if (forgotPasswordTask.errorName.equals("ConnectException") || forgotPasswordTask.errorName.equals("SocketException") || forgotPasswordTask.errorName.equals("UnknownHostException") || forgotPasswordTask.errorName.equals("SocketTimeoutException") || forgotPasswordTask.errorName.equals("SSLException")) {
                            int attempt = forgotPasswordTask.attempt;
                            // This branch allows three connection retries instead of two. Stored
                            // attempts 0, 1 and 2 retry, and attempt 3 is logged with flag true.
                            if (attempt < 3) {
                                forgotPasswordTask.attempt = attempt + 1;
                                if (NetworkMonitor.getInstance(activity).connected) {
                                    forgotPasswordTask.dismissDialog();
                                    // The retry is a new task with the incremented attempt. It
                                    // passes the user name together with the OS release and device
                                    // model taken from DeviceHelper, each cast to String.
                                    new ForgotPasswordTask(activity, forgotPasswordTask.attempt).showWaitAndRun(forgotPasswordTask.userName, (String) deviceHelper.osRelease, (String) deviceHelper.deviceModel);
                                    return;
                                }
                                forgotPasswordTask.dismissDialog();
                                activity.runOnUiThread(new ForgotPasswordErrorRunnable(forgotPasswordTask, 1));
                                forgotPasswordTask.writeCrashStack(log.append("FUNCTION NetworkMonitor() RETURNED FALSE. {newLine}{newLine}").toString(), false);
                                return;
                            }
                        }
                        forgotPasswordTask.dismissDialog();
                        forgotPasswordTask.writeCrashStack(log.append("{newLine}{newLine}").toString(), true);
                        return;
                    }
                }
                try {
                    JSONObject json = new JSONObject(response.toString());
                    if (json.getBoolean("error")) {
                        forgotPasswordTask.dismissDialog();
                        String message = json.getString("message");
                        new AlertHelper(activity).showMessageDialog("Forgot Password : Failed", message, new NoOpRunnable(0));
                        return;
                    }
                    forgotPasswordTask.dismissDialog();
                    // The {emailAddress} placeholder is replaced with the user name, and the first
                    // occurrence of that name is then made bold. Example: "Sent to {emailAddress}"
                    // with the name "ann" becomes "Sent to ann", giving start 8 and end 11.
                    String message = json.getString("message").replace("{emailAddress}", forgotPasswordTask.userName);
                    String userName = forgotPasswordTask.userName;
                    SpannableString spannableString = new SpannableString(message);
                    StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                    int start = message.indexOf(userName);
                    int end = userName.length() + start;
                    // If the name does not appear in the message, start is -1 and no span is
                    // set.
                    if (start >= 0) {
                        spannableString.setSpan(styleSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    new AlertHelper(activity).showMessageDialog("Forgot Password : Success", spannableString.toString(), new NoOpRunnable(0));
                    return;
                } catch (JSONException e) {
                    // As in the dashboard branches, the log gets the response code, connection and
                    // network type, the JSON stack trace and the raw body. The dialog is then
                    // dismissed and the log written with flag true.
                    StringWriter writer = new StringWriter();
                    e.printStackTrace(new PrintWriter(writer));
                    log.append("HTTP RESPONSE CODE : ");
                    ErrorLogger.appendResponseCode(log, forgotPasswordTask.responseCode, " {newLine}", "CONNECTION TYPE : ", deviceHelper);
                    ErrorLogger.appendNetworkType(log, "{newLine}", "NETWORK TYPE : ", deviceHelper, "{newLine}");
                    log.append("JSON RESPONSE ERROR : ").append(writer.toString()).append(" {newLine}{newLine}");
                    log.append("RESPONSE FROM SERVER : ").append(response).append("{newLine}{newLine}");
                    forgotPasswordTask.dismissDialog();
                    forgotPasswordTask.writeCrashStack(log.toString(), true);
                    return;
                }
            }
            case 11:
                ((LoginRequest) ((ActivityRequest) this.target).loginRequest).dismissProgress();
                return;
            case 12:
                ((WebViewActivity) ((PageLoadClient) this.target).host).progressBar.setVisibility(View.VISIBLE);
                return;
            case 13: {
                PreferenceQueue preferenceQueue = (PreferenceQueue) this.target;
                // Iteration over the deque happens while holding its lock, so any code that
                // changes it under the same lock cannot interleave. Every entry is followed by the
                // separator, including the last one: entries a and b with separator ";" are stored
                // as "a;b;". commit() writes synchronously on the calling thread.
                synchronized (preferenceQueue.entries) {
                    SharedPreferences.Editor editor = preferenceQueue.preferences.edit();
                    String key = preferenceQueue.key;
                    StringBuilder builder = new StringBuilder();
                    for (String entry : (ArrayDeque<String>) preferenceQueue.entries) {
                        builder.append(entry);
                        builder.append(preferenceQueue.separator);
                    }
                    editor.putString(key, builder.toString()).commit();
                }
                return;
            }
            case 14: {
                ChannelHolder channelHolder = (ChannelHolder) this.target;
                // Logs a warning that names the intent's action, then completes the holder's
                // completion with a null result.
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + channelHolder.intent.getAction() + " finishing.");
                channelHolder.completion.complete(null);
                return;
            }
            case 15:
                MaterialButton.a((MaterialButton) this.target);
                return;
            case 16:
                ((CarouselLayoutManager) this.target).m0();
                return;
            case 17: {
                ResultCallback callback = ((SelectorRequest) this.target).callback();
                // A selector launch failure is reported to the request's callback as a
                // SelectorException with code 3. The cast requires that callback to be an
                // ActivityRequest.
                SelectorException error = new SelectorException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context.", 3);
                ((ActivityRequest) callback).onError(error);
                return;
            }
            case 18: {
                ProcessLifecycleOwner owner = (ProcessLifecycleOwner) this.target;
                LifecycleRegistry registry = owner.m;
                // When i is 0, j is set to true and ON_PAUSE is dispatched. ON_STOP is dispatched
                // only when h is also 0 and j is true, and then k is set to true. ON_STOP
                // therefore never fires unless j is true, whether it was set here or earlier.
                if (owner.i == 0) {
                    owner.j = true;
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (owner.h == 0 && owner.j) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    owner.k = true;
                    return;
                }
                return;
            }
            case 19: {
                ForegroundTask foregroundTask = (ForegroundTask) this.target;
                TaskExecutor executor = foregroundTask.executor;
                // The foreground task is wrapped in a DeferredTask of kind 19 and queued on its
                // executor. The cast requires that executor to be a SerialTaskExecutor.
                DeferredTask deferredTask = new DeferredTask(19, foregroundTask);
                ((SerialTaskExecutor) executor).submit(deferredTask);
                return;
            }
            case 20:
                ((HostActivity) this.target).invalidateOptionsMenu();
                return;
            case 21: {
                PendingTask pendingTask = (PendingTask) this.target;
                // The pending runnable runs at most once, because the field is cleared after it
                // runs and a second call finds null. If the runnable throws, the field stays set.
                Runnable runnable = pendingTask.pending;
                if (runnable != null) {
                    runnable.run();
                    pendingTask.pending = null;
                    return;
                }
                return;
            }
            case 22:
                DrawReporter.report((DrawReporter) this.target);
                return;
            case 23: {
                View view = (View) this.target;
                // Requests the soft keyboard for the target view itself, using the
                // InputMethodManager obtained from that view's context.
                view.getContext().getSystemService(InputMethodManager.class).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                return;
            }
            case 24: {
                ViewTask viewTask = (ViewTask) this.target;
                SelectionListener listener = (SelectionListener) viewTask.listener;
                // Without a listener the selection change is dropped. Otherwise it is reported
                // with the item, the view and a true flag.
                if (listener != null) {
                    listener.onSelectionChanged((SelectableItem) viewTask.item, (View) viewTask.view, true);
                    return;
                }
                return;
            }
            case 25: {
                SettlingTracker settlingTracker = (SettlingTracker) this.target;
                // pending is cleared on entry, before deciding whether to continue. While the drag
                // helper p reports that it is still settling, continueSettling() is called again
                // with the same target state.
                settlingTracker.pending = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) settlingTracker.behavior;
                DragHelper dragHelper = sideSheetBehavior.p;
                if (dragHelper != null && dragHelper.continueSettling()) {
                    settlingTracker.continueSettling(settlingTracker.targetState);
                    return;
                }
                // Once p is null or has finished settling, w() is called with the target state
                // only when o equals 2.
                if (sideSheetBehavior.o == 2) {
                    sideSheetBehavior.w(settlingTracker.targetState);
                    return;
                }
                return;
            }
            case 26: {
                // Advance every running spring animation by one frame.
                FrameAnimationHandler handler = (FrameAnimationHandler) ((FrameAnimationHandler) this.target).callbackProvider.handler;
                long uptimeMillis = SystemClock.uptimeMillis();
                ArrayList<SpringMotion> animations = handler.animations;
                // uptimeMillis is stored on each motion and used for its time delta, while this
                // second reading is compared against delayed start times.
                long uptimeMillis2 = SystemClock.uptimeMillis();
                for (int index = 0; index < animations.size(); index++) {
                    SpringMotion motion = animations.get(index);
                    if (motion != null) {
                        LiteMap delayedStartTimes = handler.delayedStartTimes;
                        // An animation with a delayed start stays idle while its start time has
                        // not passed. Once it has passed, the entry is removed and the animation
                        // steps in this same frame.
                        Long startTime = (Long) delayedStartTimes.get(motion);
                        if (startTime != null) {
                            if (startTime >= uptimeMillis2) {
                                continue;
                            }
                            delayedStartTimes.remove(motion);
                        }
                        long lastFrameTime = motion.lastFrameTime;
                        // A lastFrameTime of 0 marks the first frame. The time is recorded and the
                        // current value applied unchanged, with no spring step.
                        if (lastFrameTime == 0) {
                            motion.lastFrameTime = uptimeMillis;
                            motion.applyValue(motion.value);
                        } else {
                            motion.lastFrameTime = uptimeMillis;
                            float durationScale = SpringMotion.getHandler().durationScale;
                            // The elapsed time is divided by the animator duration scale. A scale
                            // of 0 makes deltaT Integer.MAX_VALUE, the largest possible step.
                            // Example: 16 ms elapsed at scale 0.5 gives deltaT 32.
                            long deltaT = durationScale == 0.0f ? Integer.MAX_VALUE : (long) ((uptimeMillis - lastFrameTime) / durationScale);
                            boolean finished;
                            // skipToEnd applies any pending final position, then snaps the value
                            // to the final position with zero velocity and marks the motion
                            // finished in this frame.
                            if (motion.skipToEnd) {
                                float pendingFinalPosition = motion.pendingFinalPosition;
                                // Float.MAX_VALUE is the sentinel meaning that no final position
                                // is pending.
                                if (pendingFinalPosition != Float.MAX_VALUE) {
                                    motion.spring.finalPosition = pendingFinalPosition;
                                    motion.pendingFinalPosition = Float.MAX_VALUE;
                                }
                                motion.value = (float) motion.spring.finalPosition;
                                motion.velocity = 0.0f;
                                motion.skipToEnd = false;
                                finished = true;
                            } else {
                                // With a pending final position the frame is split in two. The
                                // first half steps toward the old target, the target is replaced,
                                // and the second half steps from that intermediate state. Integer
                                // division drops an odd millisecond, so deltaT 33 gives two steps
                                // of 16.
                                if (motion.pendingFinalPosition != Float.MAX_VALUE) {
                                    SpringParams spring = motion.spring;
                                    double value = motion.value;
                                    float velocity = motion.velocity;
                                    long halfDeltaT = deltaT / 2;
                                    MotionState first = spring.step(value, velocity, halfDeltaT);
                                    SpringParams nextSpring = motion.spring;
                                    nextSpring.finalPosition = motion.pendingFinalPosition;
                                    motion.pendingFinalPosition = Float.MAX_VALUE;
                                    MotionState second = nextSpring.step(first.value, first.velocity, halfDeltaT);
                                    motion.value = second.value;
                                    motion.velocity = second.velocity;
                                } else {
                                    MotionState state = motion.spring.step(motion.value, motion.velocity, deltaT);
                                    motion.value = state.value;
                                    motion.velocity = state.velocity;
                                }
                                // After stepping, the value is clamped into the finite float
                                // range.
                                float max = Math.max(motion.value, -3.4028235E38f);
                                motion.value = max;
                                float clamped = Math.min(max, Float.MAX_VALUE);
                                motion.value = clamped;
                                float velocity = motion.velocity;
                                SpringParams spring = motion.spring;
                                // The motion finishes only when both the speed and the distance to
                                // the final position are below the spring's thresholds. It then
                                // snaps exactly to the final position with zero velocity.
                                if (!(Math.abs(velocity) < spring.velocityThreshold) || !(Math.abs(clamped - (float) spring.finalPosition) < spring.valueThreshold)) {
                                    finished = false;
                                } else {
                                    motion.value = (float) motion.spring.finalPosition;
                                    motion.velocity = 0.0f;
                                    finished = true;
                                }
                            }
                            // The value is clamped again so that a final position snapped to above
                            // is also bounded before applyValue().
                            float min = Math.min(motion.value, Float.MAX_VALUE);
                            motion.value = min;
                            float max2 = Math.max(min, -3.4028235E38f);
                            motion.value = max2;
                            motion.applyValue(max2);
                            // A finished motion stops running and is removed from the
                            // delayed-start map. Its slot in the handler's list is set to null and
                            // listDirty is set, so the outer loop's indices stay valid.
                            // lastFrameTime goes back to 0, so a restart takes the first-frame
                            // path.
                            if (finished) {
                                ArrayList endListeners = motion.endListeners;
                                motion.running = false;
                                FrameAnimationHandler motionHandler = SpringMotion.getHandler();
                                motionHandler.delayedStartTimes.remove(motion);
                                ArrayList handlerAnimations = motionHandler.animations;
                                int indexOf = handlerAnimations.indexOf(motion);
                                if (indexOf >= 0) {
                                    handlerAnimations.set(indexOf, null);
                                    motionHandler.listDirty = true;
                                }
                                motion.lastFrameTime = 0L;
                                for (int listenerIndex = 0; listenerIndex < endListeners.size(); listenerIndex++) {
                                    if (endListeners.get(listenerIndex) != null) {
                                        endListeners.get(listenerIndex).getClass();
                                        throw new ClassCastException();
                                    }
                                }
                                // Null end listeners are removed from the back of the list, so
                                // removals do not shift indices that have not been visited yet.
                                for (int size = endListeners.size() - 1; size >= 0; size--) {
                                    if (endListeners.get(size) == null) {
                                        endListeners.remove(size);
                                    }
                                }
                            }
                        }
                    }
                }
                // Null slots are removed only after the loop, walking backwards for the same
                // index-shifting reason.
                if (handler.listDirty) {
                    for (int size2 = animations.size() - 1; size2 >= 0; size2--) {
                        if (animations.get(size2) == null) {
                            animations.remove(size2);
                        }
                    }
                    // When no animations remain on API 33 and above, the duration scale listener
                    // held in the holder's first slot is unregistered and the slot is cleared.
                    if (animations.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                        ActivityRequest scaleListenerHolder = handler.scaleListenerHolder;
                        ValueAnimator.unregisterDurationScaleChangeListener((ScaleChangeListener) scaleListenerHolder.first);
                        scaleListenerHolder.first = null;
                    }
                    handler.listDirty = false;
                }
                // While animations remain, a FrameTrigger wrapping the handler's frame runnable is
                // posted to the Choreographer. Stepping therefore repeats frame by frame until the
                // list becomes empty.
                if (animations.size() > 0) {
                    ActivityRequest frameProvider = handler.frameProvider;
                    DispatchRunnable frameRunnable = handler.frameRunnable;
                    ((Choreographer) frameProvider.first).postFrameCallback(new FrameTrigger(frameRunnable));
                    return;
                }
                return;
            }
            case 27: {
                FontMetadataLoader loader = (FontMetadataLoader) this.target;
                // If no callback is registered when this runs, nothing is fetched. The callback is
                // read again under the lock before each notification, and the notification is
                // skipped if it is null at that point.
                synchronized (loader.lock) {
                    if (loader.callback == null) {
                        return;
                    }
                }
                Throwable failure;
                try {
                    FontResult font = loader.fetchFont();
                    int resultCode = font.resultCode;
                    if (resultCode == 2) {
                        synchronized (loader.lock) {
                        }
                    }
                    // Any result code other than 0 throws a RuntimeException that includes the
                    // code. The outer catch turns it into onFailed().
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    EmojiMetadata metadata;
                    try {
                        // Trace sections are nested: buildTypeface, then createFromFontInfo via
                        // Tracer, then MetadataRepo.create. The endSection() calls are placed so
                        // that each opened section is closed once, both on success and on each
                        // throwing path.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Context context = loader.context;
                        FontResult[] fonts = new FontResult[]{font};
                        Tracer.beginSection("TypefaceCompat.createFromFontInfo");
                        Typeface typeface;
                        try {
                            typeface = TypefaceLoader.impl.createFromFontInfo(context, fonts, 0);
                        } catch (Throwable th) {
                            Trace.endSection();
                            throw th;
                        }
                        Trace.endSection();
                        // The font file is memory-mapped. A null buffer or a null typeface aborts
                        // with "Unable to open file.".
                        MappedByteBuffer buffer = LoadCallback.mapFile(loader.context, font.location);
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadata = new EmojiMetadata(typeface, MetadataParser.parse(buffer));
                        } catch (Throwable th) {
                            Trace.endSection();
                            throw th;
                        }
                        Trace.endSection();
                    } catch (Throwable th) {
                        Trace.endSection();
                        throw th;
                    }
                    Trace.endSection();
                    synchronized (loader.lock) {
                        LoadCallback callback = loader.callback;
                        if (callback != null) {
                            callback.onLoaded(metadata);
                        }
                    }
                    // cleanUp() runs after either notification, success here or failure below.
                    loader.cleanUp();
                    return;
                } catch (Throwable th) {
                    failure = th;
                }
                // Any Throwable from fetching, building or parsing, kept in failure, is reported
                // through onFailed() when a callback is still set.
                synchronized (loader.lock) {
                    LoadCallback callback = loader.callback;
                    if (callback != null) {
                        callback.onFailed(failure);
                    }
                }
                loader.cleanUp();
                return;
            }
            case 28:
                ((EndIconDelegate) this.target).refreshIcon(true);
                return;
            default: {
                // Every code without its own case, including negative values and values above 28,
                // lands here with the target cast to DropdownDelegate. The end icon's checked
                // state and popupShowing are both set from whether the popup is currently showing.
                DropdownDelegate dropdownDelegate = (DropdownDelegate) this.target;
                boolean isPopupShowing = dropdownDelegate.autoCompleteView.isPopupShowing();
                dropdownDelegate.setEndIconChecked(isPopupShowing);
                dropdownDelegate.popupShowing = isPopupShowing;
                return;
            }
        }
    }
}
