// Stand-in for androidx.fragment SpecialEffectsController.Operation.State.applyState (the code's logging.ErrorLogger.log; not the app's app.logging.ErrorLogger): called members only; no job reaches it.
package logging;

import android.view.View;

public final class ErrorLogger {
    public static void log(View view, int state) {
    }
}
