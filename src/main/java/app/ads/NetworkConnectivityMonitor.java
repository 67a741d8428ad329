/*
 * Watches connectivity broadcasts between onStart and onStop. isConnected holds the last state
 * seen, and the receiver reports to the listener only when a broadcast flips that state.
 * isRegistered makes repeated start and stop calls do nothing, so the receiver is registered at
 * most once.
 */
package app.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Listens to connectivity broadcasts while started and reports each change of the connected state.
 */
public class NetworkConnectivityMonitor implements ConnectivityMonitor {
    public final Context context;
    public final Listener listener;
    /**
     * Holds the last known state. The receiver compares each new reading with it.
     */
    public boolean isConnected;
    /**
     * Keeps the receiver from being registered twice or unregistered when it is not registered,
     * which would throw IllegalArgumentException.
     */
    public boolean isRegistered;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Keeps the old state so that a broadcast with no change, such as the one delivered on
            // registration, does not reach the listener.
            boolean wasConnected = isConnected;
            isConnected = isConnected(context);
            if (wasConnected != isConnected) {
                listener.onConnectivityChanged(isConnected);
            }
        }
    };

    public NetworkConnectivityMonitor(Context context, Listener listener) {
        // The application context is kept so that registration is not tied to an activity.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @SuppressWarnings("deprecation")
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network counts as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onStart() {
        if (isRegistered) {
            return;
        }
        // The state is read before registering, so the first broadcast compares against the real
        // current state.
        isConnected = isConnected(context);
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        isRegistered = true;
    }

    @Override
    public void onStop() {
        if (!isRegistered) {
            return;
        }
        // The receiver stays registered until onStop. isConnected keeps its last value and is read
        // again at the next onStart.
        context.unregisterReceiver(receiver);
        isRegistered = false;
    }
}
