/*
 * SimpleQueue variant whose poll returns the element type.
 */
package app.ads;

public interface PlainQueue<T> extends SimpleQueue<T> {
    /**
     * Narrows the poll method inherited from SimpleQueue so it returns the element type T.
     */
    @Override
    T poll();
}
