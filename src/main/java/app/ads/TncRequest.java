package app.ads;

/**
 * A request seen by a TncManager.
 */
public class TncRequest {
}
