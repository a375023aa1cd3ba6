/*
 * Wraps ObjectPool so that acquire and releaseIfAbsent each run while holding one private lock
 * object, letting several threads share a single pool. The size argument goes straight to the
 * superclass.
 */
package app.pool;

public final class SyncPool extends ObjectPool {
    public final Object lock;

    public SyncPool(int i) {
        super(i);
        this.lock = new Object();
    }

    @Override // app.pool.ObjectPool
    public final Object acquire() {
        Object acquire;
        synchronized (this.lock) {
            acquire = super.acquire();
        }
        return acquire;
    }

    @Override // app.pool.ObjectPool
    public final boolean releaseIfAbsent(Object obj) {
        boolean releaseIfAbsent;
        synchronized (this.lock) {
            releaseIfAbsent = super.releaseIfAbsent(obj);
        }
        return releaseIfAbsent;
    }
}
