package app.ads;

/**
 * Extra key that tells apart cached images of the same source.
 */
public interface SignatureKey {
}
