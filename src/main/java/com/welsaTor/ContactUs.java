/*
 * Shows a contact form and wires up its controls. onCreate turns on edge-to-edge layout, picks a
 * status-bar controller for the running API level, puts an inflated layout into the action bar,
 * and binds the form fields and buttons. The back arrow, attach and send buttons each get a
 * ContactClickListener that holds this activity, so those listeners can reach the public fields
 * and the static getters. dispatchTouchEvent sees every touch and hides the soft keyboard when an
 * EditText had focus and the touch ends outside it.
 */
package com.welsaTor;

import app.contactus.submit.InsetsListener;
import app.contactus.submit.MultiTaskCallback;

import app.device.DeviceHelper;

import app.ui.ContactClickListener;

import viewcompat.ViewInsetsCompat;
import viewcompat.WindowInsetsControllerApi26;
import viewcompat.WindowInsetsControllerApi30;
import viewcompat.WindowInsetsControllerApi35;
import viewcompat.WindowInsetsControllerBase;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import activity.EdgeToEdgeHelper;

import result.ResultLauncher;

import contract.ResultContract;

import appcompat.DashboardHolder;

import helpers.SettingsHelper;

import support.SupportActionBar;

/**
 * Contact form screen. It builds a custom toolbar, applies insets to the root view and wires the
 * back, attach and send actions. Form fields and texts are public and are also read through the
 * static getters below.
 */
public class ContactUs extends DashboardHolder {

    public EditText emailInput;
    public EditText subjectInput;
    public EditText messageInput;
    public Button attachButton;
    public Button sendButton;

    /**
     * Each text field below starts out as this same constant, and getEmptyText hands it to other
     * classes.
     */
    public final String emptyText = "";
    public String emailText = emptyText;
    public String subjectText = emptyText;
    public String messageText = emptyText;
    public String attachmentUri = emptyText;
    public String attachmentName = emptyText;

    public Uri imageUri = null;
    /**
     * Stays null until onCreate creates it, so getConnectionHelper returns null if it is called
     * before then.
     */
    public DeviceHelper connectionHelper;


    /**
     * Runs as a field initializer, so the registration happens while the activity is being
     * constructed, before onCreate runs.
     */
    public final ResultLauncher activityLauncher = registerForActivityResult(
            new MultiTaskCallback(2, this), new ResultContract(0));

    public static final int DEFAULT_MODE = 0;
    @Override
    public final boolean dispatchTouchEvent(final MotionEvent ev) {
        View v;
        // Focus is read before super dispatches the event, because handling the touch can move
        // focus. The keyboard check runs only if an EditText was focused at that moment.
        View view = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);
        if (view instanceof EditText) {
            try {
                // Focus is read again after dispatch. If it is now null, the next call throws and
                // the empty catch skips the check.
                v = getCurrentFocus();
                int [] scrCords = new int [2];
                v.getLocationOnScreen(scrCords);
                // Converts the raw screen point into the parent's coordinates, the same space as
                // getLeft and getRight. Example: a field at screen x 100 with left 20 and right
                // 220, and a touch at raw x 350, gives x = 350 + 20 - 100 = 270. That is at or
                // past 220, so the touch is outside.
                float x = ev.getRawX() + v.getLeft() - scrCords[0];
                float y = ev.getRawY() + v.getTop() - scrCords[1];

                // Hide the keyboard when a touch ends outside the focused field
                if (ev.getAction() == MotionEvent.ACTION_UP && (x < v.getLeft() || x >= v.getRight()
                        || y < v.getTop() || y > v.getBottom())) {

                    final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

                    if (getWindow() != null && getWindow().getCurrentFocus() != null)
                        imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                }
            } catch (Exception ignored) {

            }
        }
        // The super result is returned whatever the keyboard check did, so normal touch delivery
        // is not changed.
        return ret;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdgeHelper.enable(this);

        setContentView(R.layout.activity_contact_us);

        Window statusBarWindow = getWindow();
        View statusBarDecorView = getWindow().getDecorView();

        // The helper wraps the decor view and goes to whichever controller is chosen below.
        // Example: an API 33 device fails the VANILLA_ICE_CREAM test and passes the R test, so the
        // Api30 controller is used.
        SettingsHelper statusBarHelper = new SettingsHelper(statusBarDecorView);

        // Light status bar icons, using the controller for the running API level
        int sdkVersion = Build.VERSION.SDK_INT;
        (sdkVersion >= Build.VERSION_CODES.VANILLA_ICE_CREAM
                ? new WindowInsetsControllerApi35(statusBarWindow, statusBarHelper)
                : sdkVersion >= Build.VERSION_CODES.R
                ? new WindowInsetsControllerApi30(statusBarWindow, statusBarHelper)
                : sdkVersion >= Build.VERSION_CODES.O
                ? new WindowInsetsControllerApi26(statusBarWindow, statusBarHelper)
                : new WindowInsetsControllerBase(statusBarWindow, statusBarHelper)).setLightStatusBars(true);

        connectionHelper = new DeviceHelper(this);

        /* Here are the Logic For Custom Toolbar Start */
        final SupportActionBar supportActionBar = getSupportActionBar();

        // Without a support action bar the whole toolbar block is skipped, and the back arrow then
        // gets no listener.
        if(supportActionBar != null) {
            supportActionBar.enableCustomView();
            supportActionBar.hideIcon();
            supportActionBar.hideTitle();
            supportActionBar.setDisplayHomeAsUpEnabled(false);
            supportActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));

            final LayoutInflater inflater = LayoutInflater.from(this);

            // Inflated with no parent; it is attached only when setCustomView takes it at the end
            // of this block.
            final View supportActionBarView = inflater.inflate(R.layout.chat_action_bar,null);

            {

                final ImageView userAccessory = supportActionBarView.findViewById(R.id.supportUserThreeDot);
                userAccessory.setVisibility(View.GONE);

                final TextView supportActionBarScreenTitle = supportActionBarView.findViewById(R.id.supportActionTitle);
                supportActionBarScreenTitle.setText("Contact Us");

                ImageView backArrow = supportActionBarView.findViewById(R.id.actionBarBackArrow);
                backArrow.setVisibility(View.VISIBLE);
                // The back arrow, attach and send buttons share one listener class and are told
                // apart by 0, 1 and 2.
                backArrow.setOnClickListener(new ContactClickListener(this, 0));

            }
            supportActionBar.setCustomView(supportActionBarView);
        }
        /* Here are the Logic For Custom Toolbar End */

        View rootView = findViewById(R.id.main);

        InsetsListener insetsListener = new InsetsListener(20);
        ViewInsetsCompat.setOnApplyInsetsListener(rootView, insetsListener);

        // Initialize views
        emailInput = findViewById(R.id.fullName);
        // Each field takes whatever view its id names: emailInput is the view with id fullName,
        // messageInput the one with id emailAddress, attachButton contactSendButton and sendButton
        // contactCancelButton. Focus goes to the first field when the screen opens.
        emailInput.requestFocus();
        subjectInput = findViewById(R.id.contactSubject);
        messageInput = findViewById(R.id.emailAddress);
        attachButton = findViewById(R.id.contactSendButton);
        sendButton = findViewById(R.id.contactCancelButton);

        attachButton.setOnClickListener(new ContactClickListener(this, 1));
        sendButton.setOnClickListener(new ContactClickListener(this, 2));
    }

    /**
     * Each static accessor takes the instance explicitly and returns the field's current value, so
     * it shows whatever has been written to that field since onCreate.
     */
    public static DeviceHelper getConnectionHelper(ContactUs contactUs) {
        return contactUs.connectionHelper;
    }

    public static String getEmailText(ContactUs contactUs) {
        return contactUs.emailText;
    }

    public static String getAttachmentName(ContactUs contactUs) {
        return contactUs.attachmentName;
    }

    public static String getEmptyText(ContactUs contactUs) {
        return contactUs.emptyText;
    }

}
