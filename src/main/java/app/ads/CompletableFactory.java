/*
 * Wraps the runnable in a RunnableDisposable after rejecting a null runnable.
 */
package app.ads;

public final class CompletableFactory {

    public static Disposable fromRunnable(final Runnable runnable) {
        CheckUtils.requireNonNull(runnable, "run is null");
        return new RunnableDisposable(runnable);
    }

}
