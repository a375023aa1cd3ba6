// Stand-in for androidx.core.view.WindowInsetsControllerCompat.Impl26 (the code's P.h0).
package P;

import android.view.Window;

public class h0 extends g0_2 {
    public h0(Window window, m2.f_2 keyboard) { super(window, keyboard); }
}
