/*
 * Counts the items an upstream source emits without forwarding them. When upstream completes, it
 * emits the total as one Long and then completes. An upstream error is passed on, and no count is
 * emitted in that case.
 */
package app.ads;

public final class CountOperator<T> extends UpstreamObservable<T, Long> {

    public CountOperator(ObservableSource<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(Observer<? super Long> observer) {
        source.subscribe(new CountObserver(observer));
    }

    public static final class CountObserver implements Observer<Object>, Disposable {
        public final Observer<? super Long> downstream;

        public Disposable upstream;

        public long count;

        public CountObserver(Observer<? super Long> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Only when validate accepts d is it stored and this wrapper passed downstream in its
            // place.
            if (DisposableHelper.validate(upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(Object t) {
            count++;
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            // An upstream that completes with no items emits 0 here.
            downstream.onNext(count);
            downstream.onComplete();
        }
    }
}
