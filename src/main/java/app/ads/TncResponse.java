package app.ads;

/**
 * A response seen by a TncManager.
 */
public class TncResponse {
}
