// Stand-in for datatransport PriorityMapping (the code's f1.a_2): b = valueOf; called members only; no job reaches it.
package f1;

public final class a_2 {
    public static S0.d_2 b(int value) {
        return null;
    }
}
