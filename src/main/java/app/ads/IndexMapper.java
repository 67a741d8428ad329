package app.ads;

/**
 * Mapper that can also translate an original index into a mapped position.
 */
public interface IndexMapper<T> extends Mapper<T> {
    int mapIndex(int originIndex);
}
