// Stand-in for the FragmentManager menu-provider entry (the code's t0.B_2; library-internal): a.s() = invalidate the menu (no menus here).
package t0;

public class B_2 {
    public B_2 a;

    public void s() { }
}
