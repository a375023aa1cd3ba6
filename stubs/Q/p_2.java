// Stand-in for androidx.core AccessibilityViewCommand (the code's Q.p_2): b = perform; called members only.
package Q;

import android.view.View;

public interface p_2 {
    boolean b(View view);
}
