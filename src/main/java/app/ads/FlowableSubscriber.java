package app.ads;

/**
 * A Subscriber that the Flowable operators of this package implement.
 */
public interface FlowableSubscriber<T> extends Subscriber<T> {
}
