/*
 * Turns an ObservableSource into a Maybe that reports only the last item. Each onNext overwrites
 * the stored value. On completion, that value is sent as a success or, if none arrived, as plain
 * completion. Example: items 1, 2, 3 followed by completion give onSuccess(3).
 */
package app.ads;

public final class MaybeSource<T> extends Maybe<T> {

    public final ObservableSource<T> source1;

    public void subscribeActual(MaybeObserver<? super T> observer) {
        source1.subscribe(new MaybeElementObserver<T>(observer));
    }

    public static final class MaybeElementObserver<T> implements Observer<T>, Disposable {

        public final MaybeObserver<? super T> downstream;

        public Disposable upstream;

        public T value;

        public MaybeElementObserver(MaybeObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            value = t;
        }

        /**
         * The stored value is dropped, so an error never yields a success.
         */
        @Override
        public void onError(Throwable t) {
            upstream = DisposableHelper.DISPOSED;
            value = null;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            upstream = DisposableHelper.DISPOSED;
            T v = value;
            // A null stored value counts as no item, so the downstream gets onComplete.
            if (v != null) {
                value = null;
                downstream.onSuccess(v);
            } else {
                downstream.onComplete();
            }
        }

        /**
         * Disposes the upstream before marking it DISPOSED. upstream is null until onSubscribe has
         * run, so dispose must not be called before that.
         */
        @Override
        public void dispose() {
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }
    }

    public MaybeSource(ObservableSource<T> source) {
        this.source1 = source;
    }
}
