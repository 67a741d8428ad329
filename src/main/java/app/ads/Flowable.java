/*
 * Every subscribe runs the null check first, and since the method is final subclasses cannot skip
 * it; they implement only subscribeActual.
 */
package app.ads;

/**
 * Base of the backpressured sources: subscribe checks the subscriber and hands it to
 * subscribeActual.
 */
public abstract class Flowable<T> implements Publisher<T> {

    @Override
    public final void subscribe(Subscriber<? super T> subscriber) {
        CheckUtils.requireNonNull(subscriber, "subscriber is null");
        subscribeActual(subscriber);
    }

    public abstract void subscribeActual(Subscriber<? super T> subscriber);
}
