/*
 * Builds a ConnectivityMonitor that reports changes to the given listener.
 */
package app.ads;

import android.content.Context;

/**
 * Makes a ConnectivityMonitor for a context.
 */
public interface MonitorFactory {
    ConnectivityMonitor build(Context context, ConnectivityMonitor.Listener listener);
}
