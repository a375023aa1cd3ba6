// Stand-in for datatransport CctTransportBackend (the code's T0.c_2): a = decorate; called members only; no job reaches it.
package T0;

public class c_2 implements W0.f_2 {
    public V0.h_2 a(V0.h_2 event) {
        return event;
    }
}
