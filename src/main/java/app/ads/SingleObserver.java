/*
 * The observer side of Single; it gets one terminal signal.
 */
package app.ads;

/**
 * Receives onSubscribe and then either onSuccess or onError.
 */
public interface SingleObserver<T> {
    void onSubscribe(Disposable d);

    void onSuccess(T t);

    void onError(Throwable e);
}
