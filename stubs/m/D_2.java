// Stand-in for androidx.appcompat SubMenuBuilder (the code's m.D_2): z = parent menu, A = its item; called members only; no job reaches it.
package m;

public class D_2 extends l_2 {
    public l_2 z;
    public n_2 A;
}
