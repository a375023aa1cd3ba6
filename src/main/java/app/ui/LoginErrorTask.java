/*
 * Runnable that reports a failed login: it hides the login request's progress indicator, then
 * shows a dialog with the HTTP status code and the given details, closed by a no-op action.
 */
package app.ui;

import android.app.Activity;

import app.request.ActivityRequest;
import http.HttpResponse;
import app.auth.SessionHandler;

public final class LoginErrorTask implements Runnable {
   public final SessionHandler holder;
   public final Activity activity;
   public final HttpResponse response;
   public final String details;

   public LoginErrorTask(SessionHandler holder, Activity activity, HttpResponse response, String details) {
      this.holder = holder;
      this.activity = activity;
      this.response = response;
      this.details = details;
   }

   /**
    * The holder's target must be an ActivityRequest whose loginRequest is a LoginRequest, or the
    * casts throw ClassCastException.
    */
   @Override
   public final void run() {
      ((LoginRequest)((ActivityRequest)this.holder.target).loginRequest).dismissProgress();
      (new AlertHelper(this.activity)).showMessageDialog("Login : Failed", "HTTP Error : " + this.response.statusCode + "\n" + this.details, new NoOpRunnable(0));
   }
}
