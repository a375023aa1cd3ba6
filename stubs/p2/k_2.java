// Stand-in for Material TextInputLayout DropdownMenuEndIconDelegate (the code's p2.k_2): u = show/hide dropdown; called members only; no job reaches it.
package p2;

public class k_2 {
    public void u() {
    }
}
