// Stand-in for an unidentified library helper built on an activity (the code's w0.n_2): called members only; g has no visible effect.
package w0;

import android.app.Activity;

public class n_2 {
    public n_2(Activity activity) {
    }

    public void g(int size) {
    }
}
