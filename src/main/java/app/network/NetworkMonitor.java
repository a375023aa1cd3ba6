/*
 * Keeps one process-wide connectivity flag built for the application context. The constructor
 * seeds connected from the active network at creation time. After that, connected, listener and
 * networkCallback change only when other code assigns them, since this class never updates them
 * itself.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

// App-wide record of whether a network is up. It starts from the current active network and is
// kept current by network.NetworkCallback, which FirstApplication registers.
public final class NetworkMonitor {
    private static NetworkMonitor instance;

    public final Context context;
    public final ConnectivityManager connectivityManager;
    public ConnectivityManager.NetworkCallback networkCallback;
    // Run on the main thread when the network is lost.
    public Runnable listener;
    /**
     * The field is volatile, so a write from a callback thread is seen by readers on other threads
     * without locking.
     */
    public volatile boolean connected;

    private NetworkMonitor(Context context) {
        this.context = context;
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo counts as disconnected, as does one that exists but is not connected.
        connected = info != null && info.isConnected();
    }

    public static synchronized NetworkMonitor getInstance(Context context) {
        // Uses the given context itself when getApplicationContext returns null.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A call with a different application context replaces the instance, and the new
        // instance's listener and networkCallback start out null.
        if (instance == null || instance.context != app) {
            instance = new NetworkMonitor(app);
        }
        return instance;
    }
}
