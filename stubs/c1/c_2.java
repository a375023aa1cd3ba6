// Stand-in for datatransport EventStore (the code's c1.c_2): called members only; no job reaches it.
package c1;

public interface c_2 {
}
