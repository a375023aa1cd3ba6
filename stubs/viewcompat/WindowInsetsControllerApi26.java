// Stand-in for androidx.core.view.WindowInsetsControllerCompat.Impl26 under the name viewcompat.WindowInsetsControllerApi26.
package viewcompat;

import android.view.Window;

public class WindowInsetsControllerApi26 extends WindowInsetsControllerBase {
    public WindowInsetsControllerApi26(Window window, m2.f_2 keyboard) { super(window, keyboard); }
}
