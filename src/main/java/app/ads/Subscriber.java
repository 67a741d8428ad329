/*
 * Reactive Streams style consumer: one onSubscribe, then items, then at most one terminal signal.
 */
package app.ads;

/**
 * Receives the signals of a Publisher; items arrive only as far as requested through the
 * Subscription.
 */
public interface Subscriber<T> {
    void onSubscribe(Subscription s);

    void onNext(T t);

    void onError(Throwable t);

    void onComplete();
}
