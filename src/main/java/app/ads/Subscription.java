/*
 * Demand is given as a count through request; cancel ends the flow.
 */
package app.ads;

/**
 * The link between a Publisher and its Subscriber: demand and cancellation.
 */
public interface Subscription {
    void request(long n);

    void cancel();
}
