// Stand-in for datatransport TransportContext.Builder (the code's D0.d_2): K = setBackendName, k = priority, j = extras, m = build; called members only; no job reaches it.
package D0;

public class d_2 {
    public S0.d_2 k;
    public byte[] j;

    public void K(String backendName) {
    }

    /**
     * Returns null here, whereas the library's build() returns a TransportContext.
     */
    public V0.i m() {
        return null;
    }
}
