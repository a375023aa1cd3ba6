// Stand-in for androidx.activity.OnBackPressedDispatcher (returned by k() / getOnBackPressedDispatcher()): the last enabled callback handles Back, else the activity's default (finish).
package androidx.activity;

import java.util.ArrayList;

public class OnBackPressedDispatcher {
    final ArrayList<c.r_2> callbacks = new ArrayList<>();
    final Runnable fallback;

    public OnBackPressedDispatcher(Runnable fallback) { this.fallback = fallback; }

    /** addCallback(owner, callback) */
    public void a(Object owner, c.r_2 callback) { callbacks.add(callback); }

    /**
     * The owner is ignored here; androidx registers the callback only while the owner's lifecycle
     * is started.
     */
    public void addCallback(Object owner, c.r_2 callback) { a(owner, callback); }

    /** onBackPressed */
    public void b() {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            if (callbacks.get(i).a) {
                callbacks.get(i).a();
                return;
            }
        }
        fallback.run();
    }
}
