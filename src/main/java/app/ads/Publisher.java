/*
 * A source that accepts a subscriber for values of type T.
 */
package app.ads;

public interface Publisher<T> {
    void subscribe(Subscriber<? super T> subscriber);
}
