// Stand-in for datatransport PersistedEvent (the code's c1.b_2): a = id, b = context, c = event; called members only; no job reaches it.
package c1;

public class b_2 {
    public final long a;
    public final V0.i b;
    public final V0.h_2 c;

    public b_2(long id, V0.i context, V0.h_2 event) {
        a = id;
        b = context;
        c = event;
    }
}
