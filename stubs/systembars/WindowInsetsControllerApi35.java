// Stand-in for androidx.core.view.WindowInsetsControllerCompat.Impl35 under the name systembars.WindowInsetsControllerApi35.
package systembars;

import android.view.Window;

public class WindowInsetsControllerApi35 extends WindowInsetsControllerApi30 {
    public WindowInsetsControllerApi35(Window window, m2.f_2 keyboard) { super(window, keyboard); }
}
