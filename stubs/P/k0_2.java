// Stand-in for androidx.core.view.WindowInsetsControllerCompat.Impl35 (the code's P.k0_2).
package P;

import android.view.Window;

public class k0_2 extends j0_2 {
    public k0_2(Window window, m2.f_2 keyboard) { super(window, keyboard); }
}
