/*
 * Two-argument predicate whose test may throw any checked exception.
 */
package app.ads;


public interface ThrowingBiPredicate<T, E> {

  boolean test(T t, E u) throws Exception;
}
