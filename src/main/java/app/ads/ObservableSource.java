package app.ads;

/**
 * A source of items that observers subscribe to.
 */
public interface ObservableSource<T> {
    /**
     * Subscribes the given observer to this source.
     * @param observer the observer to subscribe
     */
    void subscribe(Observer<? super T> observer);
}
