// Stand-in for androidx.appcompat Toolbar.ExpandedActionViewMenuPresenter (the code's n.Y0_2): i = current expanded item; called members only; no job reaches it.
package n;

public class Y0_2 {
    public m.n_2 i;
}
