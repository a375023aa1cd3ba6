// Stand-in for androidx.core.view.WindowInsetsCompat (the code's P.f0_2) over android.view.WindowInsets. The code reads insets.a.f(type):
// a is the impl, which here is the object itself; the androidx type bits equal WindowInsets.Type's.
package P;

import android.view.WindowInsets;

public class f0_2 {
    public final WindowInsets w;
    public final f0_2 a = this;

    public f0_2(WindowInsets w) { this.w = w; }

    /** getInsets(typeMask) */
    public G.c_2 f(int typeMask) {
        android.graphics.Insets i = w.getInsets(typeMask);
        return new G.c_2(i.left, i.top, i.right, i.bottom);
    }

    /** getSystemWindowInsetLeft / Top / Right */
    public int a() { return f(7).a; }

    public int b() { return f(7).b; }

    public int c() { return f(7).c; }
}
