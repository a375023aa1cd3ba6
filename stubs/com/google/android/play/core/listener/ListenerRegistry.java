// Stand-in for Play Core's install-state listener registry (reached as AppUpdateManager.b / listeners / manager): listeners get states on the main looper.
package com.google.android.play.core.listener;

import android.os.Handler;
import android.os.Looper;
import com.google.android.play.core.install.zza;
import java.util.ArrayList;
import java.util.LinkedHashSet;

public class ListenerRegistry {
    private final LinkedHashSet<t2.c_2> listeners = new LinkedHashSet<>();

    public synchronized void a(t2.c_2 listener) {
        listeners.add(listener);
    }

    public synchronized void b(t2.c_2 listener) {
        listeners.remove(listener);
    }

    public void add(t2.c_2 listener) {
        a(listener);
    }

    public void register(t2.c_2 listener) {
        a(listener);
    }

    public void unregisterListener(t2.c_2 listener) {
        b(listener);
    }

    public void publish(int installStatus) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ArrayList<t2.c_2> current;
            synchronized (this) {
                current = new ArrayList<>(listeners);
            }
            for (t2.c_2 listener : current) {
                listener.k(new zza(installStatus));
            }
        });
    }
}
