// Stand-in for datatransport SQLiteEventStore.Metadata (the code's c1.g_2): a = key, b = value; called members only; no job reaches it.
package c1;

public class g_2 {
    public final String a;
    public final String b;

    public g_2(String key, String value) {
        a = key;
        b = value;
    }
}
