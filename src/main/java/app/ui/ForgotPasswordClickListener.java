/*
 * Click listener for the ForgotPassword screen that reads and writes the activity's emailField,
 * formLayout, titleView and deviceInfo directly. The submit path validates the email, restyles the
 * form, and either starts a ForgotPasswordTask or shows a no-connection dialog.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.device.DeviceHelper;
import app.network.NetworkMonitor;

import com.welsaTor.ForgotPassword;
import com.welsaTor.R;

public final class ForgotPasswordClickListener implements View.OnClickListener {
    public final int variant;
    public final ForgotPassword activity;

    public ForgotPasswordClickListener(ForgotPassword activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    /** Handles click events for the ForgotPassword screen: variant 0 submits the form, the others clear the email field */
    @Override
    public final void onClick(View view) {
        switch (variant) {
            case 0:
                /** Reads the email input, resets the form background, then either shows a validation error or sends a forgot-password request if network is available */
                ForgotPassword activity = this.activity;
                String enteredEmail = activity.emailField.getText().toString();
                // The normal drawable set next replaces this white colour, so every submit starts
                // from the non-error look before validation runs.
                activity.formLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                activity.formLayout.setBackground(activity.getDrawable(R.drawable.b_forward_button));

                // Emptiness is tested after trim, so "   " counts as empty and takes the error
                // path, while a valid entry is sent untrimmed.
                if (!enteredEmail.trim().isEmpty()) {
                    activity.titleView.setVisibility(View.GONE);
                    boolean hasConnection = NetworkMonitor.getInstance(activity).connected;
                    if (hasConnection) {
                        ForgotPasswordTask task = new ForgotPasswordTask(activity, 0);
                        // The parameters are passed in fixed order: index 0 is the email as typed,
                        // 1 is the OS release and 2 is the device model.
                        String[] requestParams = new String[3];
                        requestParams[0] = enteredEmail;
                        DeviceHelper deviceInfo = activity.deviceInfo;
                        requestParams[1] = (String) deviceInfo.osRelease;
                        requestParams[2] = (String) deviceInfo.deviceModel;
                        task.showWaitAndRun(requestParams);
                    } else {
                        // Offline, the dialog is shown and titleView stays hidden because it was
                        // hidden just above.
                        activity.deviceInfo.showConnectionError("No Internet Connection", "Make sure Wi-Fi or mobile data is turned on, then try again");
                    }
                    return;
                }

                // This point is reached only with an empty entry, so the error drawable and the
                // message are both applied and the title is then made visible.
                if (enteredEmail.trim().isEmpty()) {
                    Drawable errorBackground = activity.getDrawable(R.drawable.b_forward_button_error);
                    activity.formLayout.setBackground(errorBackground);
                }
                if (enteredEmail.trim().isEmpty()) {
                    activity.titleView.setText("Please enter the details in the field.");
                }
                activity.titleView.setVisibility(View.VISIBLE);
                return;

            default:
                /** Clears the email field */
                this.activity.emailField.setText("");
        }
    }
}
