package app.ads;

/**
 * Callback of a load that waits for its view's size.
 */
public interface ImageCallback extends Callback {
}
