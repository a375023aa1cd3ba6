// Stand-in for datatransport TransportBackend (the code's W0.f_2): called members only; no job reaches it.
package W0;

public interface f_2 {
}
