/*
 * Dismisses the login progress and shows a "Login : Failed" dialog, reaching the LoginRequest
 * through a SessionHandler. The SessionHandler's target must be an ActivityRequest whose
 * loginRequest is a LoginRequest.
 */
package app.ui;

import android.app.Activity;

import app.auth.SessionHandler;
import app.request.ActivityRequest;

public final class LoginFailure implements Runnable {
    public final Activity activity;
    public final SessionHandler holder;
    public final int kind;

    /**
     * kind 0 reports failed credentials, and any other value shows a generic try-again message.
     * Both close with NoOpRunnable kind 0.
     */
    public LoginFailure(SessionHandler sessionHandler, Activity activity, int kind) {
        this.kind = kind;
        this.holder = sessionHandler;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((LoginRequest) ((ActivityRequest) this.holder.target).loginRequest).dismissProgress();
                new AlertHelper(this.activity).showMessageDialog("Login : Failed", "Failed Cred", new NoOpRunnable(0));
                return;
            default:
                ((LoginRequest) ((ActivityRequest) this.holder.target).loginRequest).dismissProgress();
                new AlertHelper(this.activity).showMessageDialog("Login : Failed", "Something went wrong, Please try again.", new NoOpRunnable(0));
                return;
        }
    }
}
