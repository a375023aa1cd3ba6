/*
 * Sets up the application at start. It installs a process-wide crash handler, registers a
 * connectivity callback with the shared network monitor once, and starts tracking activity
 * lifecycles.
 */
package com.welsaTor.utils;

import app.ui.CrashHandler;

import network.NetworkCallback;
import app.network.NetworkMonitor;

import util.ExecutorUtils;

import tracking.ActivityLifecycleTracker;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

public class FirstApplication extends Application {

    public int startedActivityCount = 0;

    @Override
    public final void onCreate() {
        super.onCreate();

        // Installed before the rest of onCreate, so failures later in startup also reach it.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        NetworkMonitor monitor = NetworkMonitor.getInstance(this);
        ConnectivityManager connectivityManager = monitor.connectivityManager;
        // The connectivity callback is registered only once
        if (monitor.networkCallback == null) {
            NetworkCallback callback = new NetworkCallback(monitor);
            monitor.networkCallback = callback;
            // API 24 and later track the default network; older releases register a request for
            // networks with the internet capability.
            if (Build.VERSION.SDK_INT >= 24) {
                ExecutorUtils.registerDefaultNetworkCallback(connectivityManager, callback);
            } else {
                connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), (NetworkCallback) monitor.networkCallback);
            }
        }
        // Tracks activity lifecycle events across the whole application.
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
    }
}
