// Stand-in for androidx.core.view.WindowInsetsControllerCompat.Impl under the name systembars.WindowInsetsControllerBase (alias of P.g0_2).
package systembars;

import android.view.Window;

public class WindowInsetsControllerBase extends viewcompat.WindowInsetsControllerBase {
    public WindowInsetsControllerBase(Window window, m2.f_2 keyboard) { super(window, keyboard); }
}
