/*
 * Pairs a start and stop lifecycle with a Listener that receives the connected flag on each
 * change.
 */
package app.ads;

/**
 * Watches network connectivity between onStart() and onStop() and tells its listener of changes.
 */
public interface ConnectivityMonitor {
    interface Listener {
        void onConnectivityChanged(boolean isConnected);
    }

    void onStart();

    void onStop();
}
