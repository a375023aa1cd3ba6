// Stand-in for androidx.appcompat MenuBuilder (the code's m.l_2): k = getRootMenu, c = close, q = performItemAction; called members only; no job reaches it.
package m;

public class l_2 {
    public l_2 k() {
        return this;
    }

    public void c(boolean closeAllMenus) {
    }

    /**
     * Never runs the item and always returns false, unlike the library.
     */
    public boolean q(n_2 item, Object presenter, int flags) {
        return false;
    }
}
