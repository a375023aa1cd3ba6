// Stand-in for androidx.core.view.WindowInsetsControllerCompat.Impl30 under the name viewcompat.WindowInsetsControllerApi30.
package viewcompat;

import android.view.Window;

public class WindowInsetsControllerApi30 extends WindowInsetsControllerApi26 {
    public WindowInsetsControllerApi30(Window window, m2.f_2 keyboard) { super(window, keyboard); }
}
