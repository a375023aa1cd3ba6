// Stand-in for a library lock wrapper (the code's locks.Lock): called members only; no job reaches it.
package locks;

public class Lock {
    public void release() {
    }
}
