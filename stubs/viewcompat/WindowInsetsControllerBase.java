// Stand-in for androidx.core.view.WindowInsetsControllerCompat.Impl under the name viewcompat.WindowInsetsControllerBase (alias of P.g0_2).
package viewcompat;

import android.view.Window;

public class WindowInsetsControllerBase extends P.g0_2 {
    public WindowInsetsControllerBase(Window window, m2.f_2 keyboard) { super(window, keyboard); }
}
