/*
 * A functional callback like java.util.function.Consumer, except that accept may throw checked
 * exceptions.
 */
package app.ads;

/**
 * Takes one value and may throw.
 */
public interface Consumer<T> {
    void accept(T t) throws Exception;
}
