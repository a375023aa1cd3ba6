// Stand-in for androidx.appcompat MenuItemImpl (the code's m.n_2): a = item id; called members only; no job reaches it.
package m;

public class n_2 {
    public int a;

    /**
     * Fixed false here, where the library reads the item's flags.
     */
    public boolean isCheckable() {
        return false;
    }

    public boolean isChecked() {
        return false;
    }

    public boolean collapseActionView() {
        return false;
    }
}
