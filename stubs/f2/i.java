// Stand-in for Material NavigationMenuPresenter.NavigationMenuAdapter (the code's f2.i): f = updateSuspended, h = setCheckedItem; called members only; no job reaches it.
package f2;

public class i {
    public boolean f;

    public void h(m.n_2 item) {
    }
}
