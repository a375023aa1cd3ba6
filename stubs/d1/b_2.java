// Stand-in for datatransport SynchronizationGuard.CriticalSection (the code's d1.b_2): d = execute; called members only; no job reaches it.
package d1;

public interface b_2 {
    Object d();
}
