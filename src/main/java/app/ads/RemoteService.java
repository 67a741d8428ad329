package app.ads;

/**
 * The interface of the remote service reached through RemoteClient.
 */
public interface RemoteService {
}
