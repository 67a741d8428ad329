package app.ads;

/**
 * Marks a source that is built on an upstream source of T.
 */
public interface UpstreamSource<T> {
}
