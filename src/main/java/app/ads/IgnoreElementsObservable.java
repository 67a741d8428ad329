/*
 * Wraps a source so the downstream observer receives the subscription, a completion or an error,
 * but no items. Each item the source emits is discarded inside an inner observer that forwards
 * everything else unchanged.
 */
package app.ads;

/**
 * Drops every item of the source and passes on only its completion or error.
 */
public final class IgnoreElementsObservable<T> extends UpstreamObservable<T, T> {

    public IgnoreElementsObservable(ObservableSource<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(final Observer<? super T> observer) {
        source.subscribe(new Observer<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The source's Disposable is passed on unchanged, so disposing downstream disposes
                // the source directly.
                observer.onSubscribe(d);
            }

            // Items are dropped here, so a source that never completes leaves the downstream
            // silent.
            @Override
            public void onNext(T t) {
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onComplete() {
                observer.onComplete();
            }
        });
    }
}
