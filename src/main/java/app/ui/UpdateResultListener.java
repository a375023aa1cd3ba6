/*
 * Reacts to a result object passed to f, choosing behaviour by mode and comparing the result's h
 * field with Activity.RESULT_OK. In mode 0, any value other than RESULT_OK ends MainActivity and
 * the activities below it with finishAffinity. In any other mode, RESULT_OK shows a
 * background-update toast. In both of that mode's outcomes, MainActivity's loginCallback is then
 * told through onResult if it is set.
 */
package app.ui;

import android.app.Activity;
import android.widget.Toast;

import com.welsaTor.MainActivity;

public final class UpdateResultListener implements e.b_2 {
    public final int mode;
    public final MainActivity activity;

    public UpdateResultListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void f(Object obj) {
        MainActivity mainActivity = this.activity;
        // obj must be an e.a_2, or the cast throws ClassCastException.
        e.a_2 result = (e.a_2) obj;

        switch (this.mode) {
            case 0:
                mainActivity.getClass();
                // For example, RESULT_CANCELED (0) finishes the activity and those below it in the
                // task, while RESULT_OK (-1) just returns.
                if (result.h != Activity.RESULT_OK) {
                    mainActivity.finishAffinity();
                    return;
                }
                return;
            default:
                mainActivity.getClass();
                if (result.h == Activity.RESULT_OK) {
                    Toast.makeText(mainActivity, "App is updating in background", Toast.LENGTH_LONG).show();
                    Toast.makeText(mainActivity, "App is updating in background", Toast.LENGTH_LONG).show();
                    Toast.makeText(mainActivity, "App is updating in background", Toast.LENGTH_LONG).show();


                    // loginCallback may be null, so onResult is called only when it is set.
                    LoginCallback loginCallback = mainActivity.loginCallback;

                    if(loginCallback != null){
                        loginCallback.onResult();
                    }

                    return;
                }

                // Reached when h is not RESULT_OK, so the login flow still goes on, just without
                // the toast.
                LoginCallback loginCallback = mainActivity.loginCallback;

                if(loginCallback != null){
                    loginCallback.onResult();
                }

                return;
        }
    }
}
