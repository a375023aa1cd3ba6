/*
 * Shows the forgot-password form, an email field with a clear button and a send button, under a
 * custom title bar. onCreate sets a light status bar, builds the toolbar, applies an insets
 * listener, and wires listeners to the send button, the clear button and the email field. The
 * views are kept in public fields, so they remain reachable after onCreate. dispatchTouchEvent
 * runs for every touch and dismisses the keyboard when a touch lifts outside the focused EditText.
 */
package com.welsaTor;

import app.device.DeviceHelper;

import actionbar.SupportActionBar;

import app.ui.ClearIconWatcher;
import app.ui.ForgotPasswordClickListener;
import app.ui.MultiClickListener;
import app.ui.MultiTaskHandler;

import systembars.WindowInsetsControllerBase;
import systembars.WindowInsetsControllerApi26;
import systembars.WindowInsetsControllerApi30;
import systembars.WindowInsetsControllerApi35;
import systembars.ViewInsetsCompat;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import edgetoedge.EdgeToEdgeHelper;

import appcompat.DashboardHolder;

import helpers.SettingsHelper;

public class ForgotPassword extends DashboardHolder
{
    public ImageView clearButton;
    public EditText emailField;
    public TextView titleView;
    public LinearLayout formLayout;
    public DeviceHelper deviceInfo;
    public static final int DEFAULT_VALUE = 0;

    // Hides the keyboard when a touch ends outside the focused text field
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event)
    {
        // Focus is read before super dispatches the event, because the dispatch may move focus;
        // the check below runs only if an EditText had focus when the touch arrived.
        View currentFocus = getCurrentFocus();
        // super is always called and its result returned unchanged, so the touch is delivered
        // normally and hiding the keyboard is only a side effect.
        boolean ret = super.dispatchTouchEvent(event);
        if (currentFocus instanceof EditText)
        {
            // Any exception, such as no view holding focus after dispatch, is swallowed, and the
            // result from super is still returned.
            try
            {
                View w = getCurrentFocus();
                final int[] scrcoords = new int[2];
                w.getLocationOnScreen(scrcoords);
                // Raw screen coordinates are shifted into the space of getLeft and getRight. With
                // the field at screen x 100 and left 20, a touch at raw x 50 gives x = 50 + 20 -
                // 100 = -30, which is below the left edge and counts as outside.
                final float x = event.getRawX() + w.getLeft() - scrcoords[0];
                final float y = event.getRawY() + w.getTop() - scrcoords[1];

                // Only ACTION_UP is tested, so a drag that starts inside the field and is released
                // outside still hides the keyboard.
                if (event.getAction() == MotionEvent.ACTION_UP && (x < w
                        .getLeft() || x >= w.getRight() || y < w
                        .getTop() || y > w.getBottom()))
                {
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE);
                    // The window token comes from whatever view holds focus after dispatch, which
                    // may differ from the field captured at the start.
                    if (getWindow() != null && getWindow()
                            .getCurrentFocus() != null)
                    {
                        imm.hideSoftInputFromWindow(getWindow()
                                .getCurrentFocus()
                                .getWindowToken(), 0);
                    }
                }
            } catch (Exception ex)
            {

            }
        }
        return ret;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        EdgeToEdgeHelper.enable(this);
        // The layout must be set before any findViewById below; otherwise those lookups return
        // null.
        setContentView(R.layout.activity_forgot_password);

        final Window window = getWindow();
        final View decorView = getWindow().getDecorView();
        final SettingsHelper settingsHelper = new SettingsHelper(decorView);

        // Status bar appearance, through the controller matching the running API level
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM)
        {
            new WindowInsetsControllerApi35(window, settingsHelper).setLightStatusBars(true);

        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R)
        {
            // Levels are checked from newest down: an API 32 device fails the 35 test and uses the
            // R (30) controller here.
            new WindowInsetsControllerApi30(window, settingsHelper).setLightStatusBars(true);

        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
        {
            new WindowInsetsControllerApi26(window, settingsHelper).setLightStatusBars(true);

        } else
        {
            new WindowInsetsControllerBase(window, settingsHelper).setLightStatusBars(true);
        }

        deviceInfo = new DeviceHelper(this);

        SupportActionBar supportActionBar = getTitleBar();

        if (supportActionBar != null)
        {
            supportActionBar.enableCustomView();
            supportActionBar.hideHomeIcon();
            supportActionBar.setTitleVisible(false);

            supportActionBar.setBackground(new ColorDrawable(Color.parseColor("#ffffff")));

            final LayoutInflater inflater = LayoutInflater.from(this);
            View customView = inflater.inflate(R.layout.custom_toolbar, null);

            ImageView mToolbarBackButton = customView.findViewById(R.id.mToolbarBackButton);
            mToolbarBackButton.setVisibility(View.GONE);

            ImageView mToolbarInfoButton = customView.findViewById(R.id.mToolbarInfoButton);
            mToolbarInfoButton.setVisibility(View.VISIBLE);
            mToolbarInfoButton.setOnClickListener(new MultiClickListener(DEFAULT_VALUE,this));

            TextView mToolbarTitle = customView.findViewById(R.id.mToolbarTitle);
            mToolbarTitle.setText("Forgot Password");

            supportActionBar.setCustomView(customView);
        }

        final View mainView = findViewById(R.id.main);

        ViewInsetsCompat.setInsetsListener(mainView, new MultiTaskHandler(1));

        titleView = findViewById(R.id.title);

        formLayout = findViewById(R.id.form_layout);

        Button sendEmailButton = findViewById(R.id.send_email);
        sendEmailButton.setOnClickListener(new ForgotPasswordClickListener(this,0));

        emailField = findViewById(R.id.email);
        clearButton = findViewById(R.id.clear_button);
        // The clear button starts GONE, before any text has been entered; onCreate itself never
        // makes it visible.
        clearButton.setVisibility(View.GONE);

        // ClearIconWatcher is given this activity after clearButton has been looked up and hidden,
        // so that field is already set when the first text change fires.
        emailField.addTextChangedListener(new ClearIconWatcher(this,2));
        clearButton.setOnClickListener(new ForgotPasswordClickListener(this,1));


    }


}
