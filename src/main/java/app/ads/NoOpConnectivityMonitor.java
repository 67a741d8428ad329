package app.ads;

/**
 * Used without the network-state permission: watches nothing.
 */
public class NoOpConnectivityMonitor implements ConnectivityMonitor {
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
