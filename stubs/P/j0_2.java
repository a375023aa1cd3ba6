// Stand-in for androidx.core.view.WindowInsetsControllerCompat.Impl30 (the code's P.j0_2).
package P;

import android.view.Window;

public class j0_2 extends h0 {
    public j0_2(Window window, m2.f_2 keyboard) { super(window, keyboard); }
}
