// Stand-in for androidx.appcompat ActionMenuPresenter (the code's n.l_2): l = callback, j = menu, F = open sub-menu id, f = isOverflowMenuShowing; called members only; no job reaches it.
package n;

public class l_2 {
    public m.w_2 l;
    public m.l_2 j;
    public int F;

    public boolean f() {
        return false;
    }
}
