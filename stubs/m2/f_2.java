// Stand-in for androidx.core.view.SoftwareKeyboardControllerCompat (the code's m2.f_2), handed to the insets controllers; holds the decor view.
package m2;

import android.view.View;

public class f_2 {
    public final View view;

    public f_2(View view) { this.view = view; }
}
