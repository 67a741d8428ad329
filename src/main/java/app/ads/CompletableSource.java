/*
 * The single entry point through which an observer is attached to the source.
 */
package app.ads;

/**
 * A source that only completes or fails.
 */
public interface CompletableSource {
    void subscribe(CompletableObserver observer);
}
