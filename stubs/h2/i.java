// Stand-in for Material NavigationBarMenuView (the code's h2.i): a = menu; called members only; no job reaches it.
package h2;

public class i {
    public m.l_2 a;
}
