/*
 * Adapts a backpressured Publisher into an Observable. PublisherSubscriber forwards every signal
 * to the Observer unchanged and exposes cancellation as a Disposable.
 */
package app.ads;

public final class ObservableFromPublisher<T> extends ObservableBase<T> {

    public final Publisher<? extends T> source;

    public ObservableFromPublisher(Publisher<? extends T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Observer<? super T> o) {
        source.subscribe(new PublisherSubscriber<>(o));
    }

    public static final class PublisherSubscriber<T> implements FlowableSubscriber<T>, Disposable {

        public final Observer<? super T> downstream;

        public Subscription subscription;

        public PublisherSubscriber(Observer<? super T> actual) {
            this.downstream = actual;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.subscription, s)) {
                this.subscription = s;

                downstream.onSubscribe(this);

                // Requests Long.MAX_VALUE, meaning unbounded, so items flow without limit. The
                // request comes after downstream.onSubscribe so that any onNext it triggers never
                // reaches the observer before its Disposable.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            subscription.cancel();
            // Replacing the field with the CANCELLED marker records that this bridge has been
            // cancelled.
            subscription = SubscriptionHelper.CANCELLED;
        }
    }
}
