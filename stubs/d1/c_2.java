// Stand-in for datatransport SynchronizationGuard (the code's d1.c_2): called members only; no job reaches it.
package d1;

public interface c_2 {
}
