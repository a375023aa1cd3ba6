// Stand-in for androidx.lifecycle.LifecycleRegistry: records the last event handled (reached only from library-internal code).
package androidx.lifecycle;

public class LifecycleRegistry extends Lifecycle {
    public Event lastEvent;

    /**
     * Only records the event; androidx also moves the state and notifies observers.
     */
    public void handleLifecycleEvent(Event event) { lastEvent = event; }
}
