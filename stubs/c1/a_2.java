// Stand-in for datatransport EventStoreConfig (the code's c1.a_2): b = load batch size; called members only; no job reaches it.
package c1;

public class a_2 {
    public int b;
}
