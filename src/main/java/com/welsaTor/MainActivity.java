/*
 * Runs the sign-in screen. onCreate builds the window and wires each login view to a listener. It
 * then either shows a four-step instruction dialog or, once that dialog has been read, loads the
 * saved login from the Login preferences and starts an automatic sign-in when the stored values
 * allow it. handleIntent runs after that setup and again from onNewIntent, so a notification tap
 * can open a logged-in page using the userType and userId loaded earlier. onResult receives page
 * addresses and opens them either through q.d_2 or in WebViewActivity. The InstallStatusHandler is
 * added to the e_2 object's b field in onCreate and onResume and removed in onPause and onDestroy,
 * each time while holding a lock on that object.
 */
package com.welsaTor;

import app.contactus.submit.DispatchRunnable;

import util.ExecutorUtils;

import app.device.DeviceHelper;

import M3.l_2;

import app.ui.LoginCallback;
import app.ui.UpdateResultListener;
import app.ui.InstructionNextClickListener;
import app.ui.InstructionPrevClickListener;
import app.ui.LoginClickHandler;
import app.ui.InstallStatusHandler;
import app.ui.ClearIconWatcher;
import app.ui.LoginCheckTask;
import app.ui.ResultCallback;
import app.ui.MultiTaskHandler;
import app.ui.MultiClickListener;
import app.ui.WebsiteRequest;
import app.ui.CrashReporter;

import P.g0_2;
import P.h0;
import P.j0_2;
import P.k0_2;
import P.z_2;

import app.network.NetworkMonitor;

import c.m_2;

import compat.NotificationChannels;

import f.d_2;

import h.k_2;

import m2.f_2;

import s2.e_2;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsaTor.notification.MyFirebaseServices;

import java.lang.ref.WeakReference;

public class MainActivity extends appcompat.DashboardHolder implements ResultCallback {
    public DeviceHelper networkHelper;
    public e_2 updateNotifier;
    public TextView errorText;
    public ImageView logoImage;
    public ImageView clearEmailButton;
    public ImageView clearPasswordButton;
    public ImageView showPasswordButton;
    public EditText emailField;
    public EditText passwordField;
    public LinearLayout emailPanel;
    public LinearLayout passwordPanel;
    public StringBuilder logBuffer;
    public LoginCallback loginCallback;
    /**
     * Stays 0 until the stored login values are read. When no userId was saved the stored default
     * is -1, which fails the userId > 0 check for automatic sign-in.
     */
    public int userId = 0;
    /**
     * These strings are filled from the Login preferences only when the instruction dialog was
     * already read. Otherwise they stay empty, so handleIntent requests no page.
     */
    public String email = "";
    public String password = "";
    public String loginType = "";
    public String userType = "";
    public String fcmToken = "";
    public int logoTapCount = 0;
    public long lastEventTime = 0;
    /**
     * Both launchers are created as field initializers, so they exist before onCreate runs. They
     * differ only in the int passed to UpdateResultListener: 0 for this one and 1 for the next.
     */
    public final e.e_2 immediateUpdateLauncher = (e.e_2) this.m(new UpdateResultListener(this, 0), new d_2(4));
    public final e.e_2 flexibleUpdateLauncher = (e.e_2) this.m(new UpdateResultListener(this, 1), new d_2(4));
    /**
     * Final and assigned here, so the null checks before every add and remove of this listener
     * always pass.
     */
    public final InstallStatusHandler installStatusHandler = new InstallStatusHandler(this);

    public static int launchCount;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        m_2.a(this);

        // Created first because CrashReporter reads it as deviceInfo, and the notification channel
        // step below takes the activity from its activityRef.
        networkHelper = new DeviceHelper(this);
        CrashReporter crashReporter = new CrashReporter(this);
        crashReporter.deviceInfo = networkHelper;
        crashReporter.loadCrashLog();
        // Must come before every findViewById below, since those lookups return views from this
        // layout.
        setContentView(R.layout.activity_main);
        Window window = getWindow();
        f_2 decorController = new f_2(getWindow().getDecorView());
        // Picks one of four window controller classes by API level and calls Z(true) on it. For
        // example, API 33 fails the 35 check and passes 30, so j0_2 is used; anything below 26
        // gets g0_2.
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= 35 ? new k0_2(window, decorController)
                : sdkInt >= 30 ? new j0_2(window, decorController)
                : sdkInt >= 26 ? new h0(window, decorController)
                : new g0_2(window, decorController)).Z(true);
        View rootView = findViewById(R.id.main);
        final MultiTaskHandler multiTaskHandler = new MultiTaskHandler(2);
        z_2.m(rootView, multiTaskHandler);
        // Stored in updateNotifier so the lifecycle methods below lock and update the same object.
        e_2 manager = l_2.o(this);
        updateNotifier = manager;
        InstallStatusHandler listener = this.installStatusHandler;
        if (listener != null) {
            synchronized (manager) {
                manager.b.a(listener);
            }
        }
        // The channel is built only when the activity held by DeviceHelper is still alive and the
        // device runs API 26 or later, where NotificationChannel exists.
        Activity activity = (Activity) ((WeakReference) this.networkHelper.activityRef).get();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = NotificationChannels.create();
            NotificationChannels.configureDescription(channel);
            NotificationChannels.configureLights(channel);
            NotificationChannels.configureLightColor(channel);
            NotificationChannels.configureVibration(channel);
            NotificationChannels.configureVibrationPattern(channel);
            NotificationChannels.configureBadge(channel);
            ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        // Log header lines use the literal token {newLine} as a line marker instead of real line
        // breaks.
        this.logBuffer = new StringBuilder();
        logBuffer.append("### {newLine}");
        logBuffer.append("FILE : MainActivity.java {newLine}");
        logBuffer.append("CALLED FROM CONTEXT/ACTIVITY : ");
        logBuffer.append("MainActivity");
        logBuffer.append(" {newLine}");
        logoImage = findViewById(R.id.logo);
        this.errorText = findViewById(R.id.title);
        this.emailPanel = findViewById(R.id.emailLayout);
        this.emailField = findViewById(R.id.email);
        this.clearEmailButton = findViewById(R.id.clearEmail);
        this.clearEmailButton.setVisibility(View.GONE);
        this.passwordPanel = findViewById(R.id.passwordLayout);
        this.passwordField = findViewById(R.id.password);
        this.clearPasswordButton = findViewById(R.id.clearPassword);
        this.clearPasswordButton.setVisibility(View.GONE);
        this.showPasswordButton = findViewById(R.id.showPassword);
        Button signInButton = findViewById(R.id.btnSignIn);
        TextView forgotPasswordTextView = findViewById(R.id.forgotPassword);
        Button registerAupairButton = findViewById(R.id.btnRegisterAupair);
        Button registerFamilyButton = findViewById(R.id.btnRegisterFamily);
        LinearLayout googleSignInPanel = findViewById(R.id.googleSignIn);
        LinearLayout appleSignInPanel = findViewById(R.id.appleSignIn);
        Button contactUsButton = findViewById(R.id.btnContactUs);
        // Each LoginClickHandler gets a distinct int from 0 to 10, one per view, so a single class
        // serves all the buttons.
        this.logoImage.setOnClickListener(new MultiClickListener(1, this));
        signInButton.setOnClickListener(new LoginClickHandler(this, 4));
        googleSignInPanel.setOnClickListener(new LoginClickHandler(this, 5));
        appleSignInPanel.setOnClickListener(new LoginClickHandler(this, 6));
        // ClearIconWatcher is given 0 for the email field and 1 for the password field.
        this.emailField.addTextChangedListener(new ClearIconWatcher(this, 0));
        this.passwordField.addTextChangedListener(new ClearIconWatcher(this, 1));

        this.clearEmailButton.setOnClickListener(new LoginClickHandler(this, 7));
        this.clearPasswordButton.setOnClickListener(new LoginClickHandler(this, 8));
        this.showPasswordButton.setOnClickListener(new LoginClickHandler(this, 9));
        forgotPasswordTextView.setOnClickListener(new LoginClickHandler(this, 10));
        registerAupairButton.setOnClickListener(new LoginClickHandler(this, 0));
        registerFamilyButton.setOnClickListener(new LoginClickHandler(this, 1));
        contactUsButton.setOnClickListener(new LoginClickHandler(this, 2));


        // The isRead flag in LoginInstruction decides between restoring a saved login and showing
        // the instruction dialog. A first launch has no flag, so it gets the dialog.
        SharedPreferences sharedPreferences = getSharedPreferences("LoginInstruction", MODE_PRIVATE);
        if (sharedPreferences.getBoolean("isRead", false)) {
            SharedPreferences loginPreferences = getSharedPreferences("Login", MODE_PRIVATE);
            boolean isLogin = loginPreferences.getBoolean("isLogin", false);
            userId = loginPreferences.getInt("userId", -1);
            email = loginPreferences.getString("email", "");
            password = loginPreferences.getString("password", "");
            loginType = loginPreferences.getString("loginType", "");
            userType = loginPreferences.getString("userType", "");
            fcmToken = loginPreferences.getString("fcmToken", "");
            // An empty saved token asks DeviceHelper to register for push, but the sign-in below
            // still sends the empty token as read.
            if (fcmToken.equals("")) {
                this.networkHelper.registerForPush("MainActivity");
            }
            // signs in again with the stored credentials
            if (isLogin && userId > 0 && email.length() > 0
                    && (password.length() > 0 || loginType.equalsIgnoreCase("googleSignIn") || loginType.equalsIgnoreCase("appleSignIn"))) {
                // Reached only when isLogin is set, userId is positive, email is non-empty, and
                // either a password exists or loginType is googleSignIn or appleSignIn, compared
                // ignoring case. For example, userId 42 with an empty password and loginType
                // GoogleSignIn passes.
                if (NetworkMonitor.getInstance(this).connected) {
                    LoginCheckTask loginCheckTask = new LoginCheckTask(this, 0);
                    // The seven slots hold, in order: email, password, lower-cased userType,
                    // loginType, OS release, device model and push token. DispatchRunnable
                    // receives them with code 8 and runs on the task's executor.
                    String[] credentials = new String[7];
                    credentials[0] = email;
                    credentials[1] = password;
                    credentials[2] = userType.toLowerCase();
                    credentials[3] = loginType;
                    DeviceHelper deviceHelper = this.networkHelper;
                    credentials[4] = (String) deviceHelper.osRelease;
                    credentials[5] = (String) deviceHelper.deviceModel;
                    credentials[6] = fcmToken;
                    loginCheckTask.executor.execute(new DispatchRunnable(loginCheckTask, 8, credentials));
                } else {
                    // When offline, no sign-in is attempted; only the connection error is shown.
                    this.networkHelper.showConnectionError("No Internet Connection", "Make sure Wi-Fi or mobile data is turned on, then try again");
                }
            }
        } else {
            // The dialog spans the full screen width, wraps its height and dims the screen behind
            // it by 0.65.
            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_instruction);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
                attributes.width = getResources().getDisplayMetrics().widthPixels;
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(attributes);
                dialogWindow.setDimAmount(0.65f);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            TextView stepText = dialog.findViewById(R.id.stepText);
            TextView contentText = dialog.findViewById(R.id.stepContent);
            TextView nextButton = dialog.findViewById(R.id.btnNext);
            ImageView prevButton = dialog.findViewById(R.id.btnPrevious);
            // A one-element array, so the next and previous listeners share and change the same
            // step number, starting at 1.
            int[] currentStep = {1};
            showOnboardingStep(currentStep[0], stepText, contentText, nextButton, prevButton);
            nextButton.setOnClickListener(new InstructionNextClickListener(this, currentStep, stepText, contentText, nextButton, prevButton, dialog));
            prevButton.setOnClickListener(new InstructionPrevClickListener(this, currentStep, stepText, contentText, nextButton, prevButton));
            // Not cancelable, so the back key or a tap outside cannot close it; only its listeners
            // can.
            dialog.setCancelable(false);
            dialog.show();
        }
        // Runs after the saved login is loaded, so a notification tap at launch sees the stored
        // userType and userId.
        handleIntent();
    }

    /**
     * First cancels all of the app's notifications, then reads the isForground and channelId
     * extras. With the flag set it clears MyFirebaseServices.messageBodies. For channel 101 it
     * requests the logged-in page matching userType, passing mailNew and userId as text. A
     * userType other than aupair or family, including empty, requests nothing.
     */
    public final void handleIntent() {
        ((NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        B3.c_2.a(this, 0);
        Intent intent = getIntent();
        boolean isForeground = intent.getBooleanExtra("isForground", false);
        String channelId = intent.getStringExtra("channelId");
        if (isForeground) {
            new MyFirebaseServices();
            MyFirebaseServices.messageBodies.clear();
            if (channelId != null) {
                if (channelId.equals("101")) {
                    final WebsiteRequest websiteRequester = new WebsiteRequest(this);
                    if (this.userType.equals("aupair")) {
                        websiteRequester.requestLoggedUserPage("GET", "appRequestLoggedAupairUrl.php", "webview", "loggedAupairPage", "mailNew", "en", String.valueOf(this.userId));
                    } else if (this.userType.equals("family")) {
                        websiteRequester.requestLoggedUserPage("GET", "appRequestLoggedFamilyUrl.php", "webview", "loggedFamilyPage", "mailNew", "en", String.valueOf(this.userId));
                    }
                }
            }
        }
    }

    /**
     * Sets the label to "Step n of 4", the body text and the next button caption; for example,
     * step 4 shows "Step 4 of 4" with "I UNDERSTAND". On API 24 and later the text comes from
     * ExecutorUtils, and below that from Html.fromHtml. A step outside 1 to 4 changes only the
     * label and shows the previous button.
     */
    public static void showOnboardingStep(int step, TextView textViewStep, TextView textViewContent, TextView textViewNext, ImageView imageViewPrev) {
        textViewStep.setText("Step " + step + " of 4");
        if (step == 1) {
            if (Build.VERSION.SDK_INT >= 24) {
                textViewContent.setText(ExecutorUtils.stepOneText());
            } else {
                textViewContent.setText(Html.fromHtml("To use the app, <b>registration on</b> the AuPair.com <b>website</b> is required."));
            }
            textViewNext.setText("NEXT");
        } else if (step == 2) {
            if (Build.VERSION.SDK_INT >= 24) {
                textViewContent.setText(ExecutorUtils.stepTwoText());
            } else {
                textViewContent.setText(Html.fromHtml("Au pairs can <b>contact</b> matching <b>Premium Host Families free</b> of charge."));
            }
            textViewNext.setText("NEXT");
        } else if (step == 3) {
            if (Build.VERSION.SDK_INT >= 24) {
                textViewContent.setText(ExecutorUtils.stepThreeText());
            } else {
                textViewContent.setText(Html.fromHtml("Host Families can search for potential au pairs free of charge and check whether there is mutual interest."));
            }
            textViewNext.setText("NEXT");
        } else if (step == 4) {
            if (Build.VERSION.SDK_INT >= 24) {
                textViewContent.setText(ExecutorUtils.stepFourText());
            } else {
                textViewContent.setText(Html.fromHtml("For direct communication with all au pairs, Host Families can <b>purchase a Premium</b> upgrade <b>only</b> on the AuPair.com <b>website</b>."));
            }
            textViewNext.setText("I UNDERSTAND");
        }
        // On step 1 the previous button is INVISIBLE rather than GONE, so it keeps its space and
        // the layout does not shift.
        if (step == 1) {
            imageViewPrev.setVisibility(View.INVISIBLE);
        } else {
            imageViewPrev.setVisibility(View.VISIBLE);
        }
    }

    // hides the keyboard when a touch ends outside the focused text field
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Focus is read before dispatch because the check below runs only if an EditText held
        // focus when the touch arrived.
        View currentFocus = getCurrentFocus();
        boolean handled = super.dispatchTouchEvent(ev);
        if (currentFocus instanceof EditText) {
            try {
                View focusedView = getCurrentFocus();
                int[] location = new int[2];
                focusedView.getLocationOnScreen(location);
                // Converts the touch from screen to parent coordinates. For example, a view at
                // left 20 in its parent and x 120 on screen, touched at raw x 300, gives 200,
                // which is outside a right edge of 180.
                float left = ev.getRawX() + focusedView.getLeft() - location[0];
                float top = ev.getRawY() + focusedView.getTop() - location[1];
                // Only ACTION_UP counts, so the keyboard closes when a tap outside ends, not while
                // a finger is moving.
                if (ev.getAction() == MotionEvent.ACTION_UP && (left < focusedView.getLeft() || left >= focusedView.getRight() || top < focusedView.getTop() || top > focusedView.getBottom())) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (getWindow() != null && getWindow().getCurrentFocus() != null) {
                        inputMethodManager.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                    }
                }
            } catch (Exception e) {
            }
        }
        // The superclass result is returned unchanged, whether or not the keyboard was hidden or
        // an exception was dropped.
        return handled;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first because handleIntent reads getIntent, which would otherwise
        // still return the launch intent.
        setIntent(intent);
        handleIntent();
    }

    @Override
    public final void onResult(String platformType, String url) {
        if ("browser".equals(platformType)) {
            if (!TextUtils.isEmpty(url) && URLUtil.isValidUrl(url)) {
                try {
                    Uri uri = Uri.parse(url);
                    new q.d_2().a().v(this, uri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if ("webview".equals(platformType) && !TextUtils.isEmpty(url) && URLUtil.isValidUrl(url)) {
            try {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    public final void onResume() {
        super.onResume();
        // Listens again for install status after onPause stopped it
        InstallStatusHandler listener = this.installStatusHandler;
        if (listener != null) {
            e_2 manager = this.updateNotifier;
            synchronized (manager) {
                manager.b.a(listener);
            }
        }
    }

    @Override
    public final void onPause() {
        // Removes the listener while the activity is paused; onResume adds it again, and onDestroy
        // removes it once more.
        super.onPause();
        InstallStatusHandler listener = this.installStatusHandler;
        if (listener != null) {
            e_2 manager = this.updateNotifier;
            synchronized (manager) {
                manager.b.b(listener);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        InstallStatusHandler listener = this.installStatusHandler;
        if (listener != null) {
            e_2 manager = this.updateNotifier;
            synchronized (manager) {
                manager.b.b(listener);
            }
        }
    }
}
