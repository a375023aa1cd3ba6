// Stand-in for datatransport TransportContext (the code's V0.i): a = backendName, b = extras, c = priority, a() = builder; called members only; no job reaches it.
package V0;

public class i {
    public String a;
    public byte[] b;
    public S0.d_2 c;

    public static D0.d_2 a() {
        return null;
    }
}
