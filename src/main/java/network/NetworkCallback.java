/*
 * ConnectivityManager calls these methods on its own thread, not on the main thread.
 */
package network;

import app.network.NetworkMonitor;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

// Keeps NetworkMonitor.connected in step with the default network.
public class NetworkCallback extends ConnectivityManager.NetworkCallback {
    private final NetworkMonitor monitor;

    public NetworkCallback(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onAvailable(Network network) {
        // Gaining a network only sets the flag; the listener runs only when the network is lost.
        monitor.connected = true;
    }

    @Override
    public void onLost(Network network) {
        monitor.connected = false;
        Runnable listener = monitor.listener;
        if (listener != null) {
            // Posted to the main looper so the listener can touch UI even though this callback
            // runs on a background thread.
            new Handler(Looper.getMainLooper()).post(listener);
        }
    }
}
