package app.ads;

/**
 * Listener for one lifecycle event, kept by CallbackRegistry.
 */
public interface EventListener {
}
