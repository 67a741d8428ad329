package app.ads;

/**
 * Listener set on a RemoteClient.
 */
public interface RemoteListener {
}
