// Stand-in for datatransport Priority (the code's S0.d_2): called members only; no job reaches it.
package S0;

public enum d_2 {
}
