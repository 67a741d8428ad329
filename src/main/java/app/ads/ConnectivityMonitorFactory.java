/*
 * Chooses a connectivity monitor by permission: when the app holds ACCESS_NETWORK_STATE it builds
 * a NetworkConnectivityMonitor for the listener, otherwise a NoOpConnectivityMonitor that never
 * receives the listener.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public class ConnectivityMonitorFactory implements MonitorFactory {

    public ConnectivityMonitorFactory() {
    }

    @Override
    @NonNull
    public ConnectivityMonitor build(@NonNull Context context, @NonNull ConnectivityMonitor.Listener listener) {
        // Zero is PackageManager.PERMISSION_GRANTED.
        boolean granted = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_NETWORK_STATE") == 0;
        Log.isLoggable("ConnectivityMonitor", 3);
        return granted ? new NetworkConnectivityMonitor(context, listener) : new NoOpConnectivityMonitor();
    }
}
