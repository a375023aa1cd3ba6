// Stand-in for androidx.lifecycle.ProcessLifecycleOwner (reached only from library-internal code): m = registry, h = started
// counter, i = resumed counter, j = pause sent, k = stop sent.
package androidx.lifecycle;

public class ProcessLifecycleOwner {
    public final LifecycleRegistry m = new LifecycleRegistry();
    public int h, i;
    public boolean j, k;
}
