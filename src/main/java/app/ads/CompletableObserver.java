/*
 * The callback contract for a source that ends without emitting any values.
 */
package app.ads;

/**
 * Receives onSubscribe and then either onComplete or onError.
 */
public interface CompletableObserver {
    void onSubscribe(Disposable d);

    void onComplete();

    void onError(Throwable e);
}
