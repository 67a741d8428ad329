/*
 * Two static hooks: one sends errors that have no observer to the thread's handler, and one passes
 * newly assembled sources through unchanged.
 */
package app.ads;

/**
 * Global points of the reactive pieces: errors that can no longer reach an observer, and the
 * assembly of new sources.
 */
public final class RxJavaPlugins {

    /**
     * Hands an error that no observer can take to the current thread's uncaught-exception handler.
     */
    public static void onError(Throwable error) {
        // A null error is swapped for an exception, so the handler always gets a throwable.
        if (error == null) {
            error = new NullPointerException("onError called with null");
        }
        Thread current = Thread.currentThread();
        current.getUncaughtExceptionHandler().uncaughtException(current, error);
    }

    /**
     * Called for every source an operator assembles; it is returned as it is.
     */
    public static <T> T onAssembly(T source) {
        return source;
    }
}
