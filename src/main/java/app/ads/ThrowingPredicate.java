/*
 * Boolean test on a value that may throw a checked exception.
 */
package app.ads;

public interface ThrowingPredicate<T> {

    boolean test(T value) throws Exception;
}
