/*
 * The minimal queue contract used by the reactive pieces.
 */
package app.ads;

/**
 * A simple queue: offer at one end, poll at the other; poll returns null when empty.
 */
public interface SimpleQueue<T> {
    boolean offer(T value);

    T poll() throws Exception;

    boolean isEmpty();

    void clear();
}
