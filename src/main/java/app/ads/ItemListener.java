package app.ads;

/**
 * Listener for item events, kept by CallbackRegistry.
 */
public interface ItemListener {
}
