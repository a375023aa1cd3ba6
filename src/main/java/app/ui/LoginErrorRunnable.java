/*
 * Shows one of three login failure messages on an AuthRedirectActivity. Mode 0 opens a Login :
 * Failed dialog for an HTTP error. Mode 1 reports no connection, and any other mode reports a poor
 * connection, both through connectionInfo.showConnectionError.
 */
package app.ui;

import com.welsaTor.AuthRedirectActivity;

public final class LoginErrorRunnable implements Runnable {
    public final int mode;
    public final AuthRedirectActivity activity;

    /**
     * Created by LoginResponseRunnable and run through runOnUiThread, since every mode shows UI.
     */
    public LoginErrorRunnable(AuthRedirectActivity authRedirectActivity, int mode) {
        this.mode = mode;
        this.activity = authRedirectActivity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                (new AlertHelper(activity)).showMessageDialog("Login : Failed", "HTTP error, please try again.", new NoOpRunnable(0));
                return;
            case 1:
                this.activity.connectionInfo.showConnectionError("No Internet Connection", "Make sure Wi-Fi or mobile data is turned on, then try again");
                return;
            default:
                this.activity.connectionInfo.showConnectionError("Unable to reach", "Internet connection is not good, check it and try again");
        }
    }
}
