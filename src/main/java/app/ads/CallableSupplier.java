/*
 * Narrows Callable so call() declares no checked exception for callers.
 */
package app.ads;

import java.util.concurrent.Callable;

public interface CallableSupplier<T> extends Callable<T> {
    @Override // java.util.concurrent.Callable
    T call();
}
