// Stand-in for datatransport SQLiteEventStore.Function (the code's c1.f_2): apply; called members only; no job reaches it.
package c1;

public interface f_2 {
    Object apply(Object value);
}
