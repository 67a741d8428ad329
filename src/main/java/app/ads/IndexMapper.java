package app.ads;

/**
 * A SimpleQueue that can also translate an original index into a mapped position.
 */
public interface IndexMapper<T> extends SimpleQueue<T> {
    int mapIndex(int originIndex);
}
