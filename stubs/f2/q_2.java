// Stand-in for Material NavigationMenuPresenter (the code's f2.q_2): l = adapter, j = menu, e = updateMenuView; called members only; no job reaches it.
package f2;

public class q_2 {
    public i l;
    public m.l_2 j;

    public void e(boolean cleared) {
    }
}
