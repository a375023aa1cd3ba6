/*
 * Dismisses the login progress of the LoginRequest held in an ActivityRequest, then shows a "Login
 * : Failed" dialog whose callback is NoOpRunnable kind 0. The holder's loginRequest must be a
 * LoginRequest, or the cast fails.
 */
package app.ui;

import android.app.Activity;

import app.request.ActivityRequest;

public final class InternetLoginFailure implements Runnable {
    public final Activity activity;
    public final ActivityRequest holder;
    public final int kind;

    /**
     * kind 0 selects the credential message, and any other value selects the check-your-connection
     * message.
     */
    public InternetLoginFailure(ActivityRequest activityRequest, Activity activity, int kind) {
        this.kind = kind;
        this.holder = activityRequest;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((LoginRequest) this.holder.loginRequest).dismissProgress();
                new AlertHelper(this.activity).showMessageDialog("Login : Failed", "Cred Exception", new NoOpRunnable(0));
                return;
            default:
                ((LoginRequest) this.holder.loginRequest).dismissProgress();
                new AlertHelper(this.activity).showMessageDialog("Login : Failed", "Please check your internet connection then try again.", new NoOpRunnable(0));
                return;
        }
    }
}
