/*
 * Wraps an upstream source so that each item, error or completion reaches the downstream observer
 * as a ResultResponse item. ResultObserver sits between the two: when validate accepts the
 * upstream Disposable, it stores it and passes itself downstream, so a downstream dispose reaches
 * upstream.
 */
package app.ads;

public final class ResultObservable<T> extends UpstreamObservable<T, ResultResponse<T>> {
    public ResultObservable(ObservableSource<T> upstream) {
        super(upstream);
    }

    @Override
    public void subscribeActual(Observer<? super ResultResponse<T>> observer) {
        source.subscribe(new ResultObserver<T>(observer));
    }

    public static final class ResultObserver<T> implements Observer<T>, Disposable {
        private final Observer<? super ResultResponse<T>> downstream;
        private Disposable upstream;

        public ResultObserver(Observer<? super ResultResponse<T>> observer) {
            downstream = observer;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(ResultResponse.data(t));
        }

        @Override
        public void onError(Throwable e) {
            // An upstream error becomes an ordinary error item followed by completion, so this
            // observer never calls downstream onError.
            downstream.onNext(ResultResponse.error(e));
            downstream.onComplete();
        }

        @Override
        public void onComplete() {
            // Normal completion adds one trailing empty item before completing, so a source yields
            // its data items and then exactly one empty item.
            downstream.onNext(ResultResponse.empty());
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }
    }
}
