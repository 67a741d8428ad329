/*
 * Unlike java.util.function.Function, apply may throw checked exceptions.
 */
package app.ads;

/**
 * A one-argument function that may throw.
 */
public interface Function<T, R> {
    R apply(T t) throws Exception;
}
