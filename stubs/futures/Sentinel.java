// Stand-in for androidx.concurrent AbstractResolvableFuture statics (the code's futures.Sentinel): called members only; no job reaches it.
package futures;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import executors.Node;

public final class Sentinel {
    public static final Object nullValue = new Object();
    public static AtomicReferenceFieldUpdater updater;

    public static void signal(Node node) {
    }
}
