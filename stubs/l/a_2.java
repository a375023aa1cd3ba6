// Stand-in for androidx.appcompat ActionMode callback wrapper (the code's l.a_2): a = finish; called members only; no job reaches it.
package l;

public class a_2 {
    public void a() {
    }
}
