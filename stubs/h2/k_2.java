// Stand-in for Material NavigationBarView (the code's h2.k_2): T = menu view, S = presenter; called members only; no job reaches it.
package h2;

public class k_2 {
    public i T;
    public m_2 S;

    public void setCheckedItem(m.n_2 item) {
    }
}
