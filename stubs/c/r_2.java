// Stand-in for androidx.activity.OnBackPressedCallback (the code's c.r_2): field a = isEnabled, a() = handleOnBackPressed.
package c;

public abstract class r_2 {
    public boolean a;
    /** enabled-changed callback; none is installed here */
    public l3.f_2 c;

    public r_2(boolean enabled) { a = enabled; }

    public abstract void a();
}
