/*
 * Adapts an ObservableSource into a Flowable. Each subscription wraps the Subscriber in
 * SubscriberAdapter, which relays every signal one-to-one and turns cancel into disposal of the
 * upstream.
 */
package app.ads;

/**
 * Bridges an ObservableSource to a Flowable subscriber without any backpressure.
 */
public final class FlowableFromObservable<T> extends Flowable<T> {

    public final ObservableSource<T> source;

    public FlowableFromObservable(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> subscriber) {

        source.subscribe(new SubscriberAdapter<>(subscriber));
    }

    public static final class SubscriberAdapter<T> implements Observer<T>, Subscription {

        public final Subscriber<? super T> downstream;

        public Disposable upstream;

        public SubscriberAdapter(Subscriber<? super T> s) {
            this.downstream = s;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Stored before downstream.onSubscribe, so a cancel made from inside that call already
            // has a Disposable to dispose.
            upstream = d;
            downstream.onSubscribe(this);
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        /**
         * n is discarded, so a subscriber that requests 1 still receives every item the source
         * emits.
         */
        @Override
        public void request(long n) {
        }

        @Override
        public void cancel() {
            // Requires onSubscribe to have run first, since upstream is null until then.
            upstream.dispose();
        }
    }
}
