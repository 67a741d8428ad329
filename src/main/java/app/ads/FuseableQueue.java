package app.ads;

/**
 * A queue whose producer and consumer can agree a fusion mode: the consumer then polls the values
 * instead of receiving them in onNext. Mode bits: 1 synchronous, 2 asynchronous, 4 boundary.
 */
public interface FuseableQueue<T> extends SimpleQueue<T> {
    /**
     * Returns the mode granted out of the requested ones, 0 for none.
     */
    int requestFusion(int mode);
}
