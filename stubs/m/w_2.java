// Stand-in for androidx.appcompat MenuPresenter.Callback (the code's m.w_2): a = onCloseMenu, h = onOpenSubMenu; called members only.
package m;

public interface w_2 {
    void a(l_2 menu, boolean allMenusAreClosing);

    boolean h(l_2 subMenu);
}
