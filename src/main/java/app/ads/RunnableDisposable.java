/*
 * Wraps a Runnable as a Disposable whose first dispose clears it and runs it.
 */
package app.ads;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs its Runnable on the first dispose only.
 */
public final class RunnableDisposable extends AtomicReference<Runnable> implements Disposable {
    public static final long serialVersionUID = -8219729196779211169L;

    public RunnableDisposable(Runnable value) {
        super(value);
    }

    @Override
    public void dispose() {
        // getAndSet clears the slot atomically, so concurrent disposes run the Runnable at most
        // once.
        Runnable r = getAndSet(null);
        if (r != null) {
            r.run();
        }
    }
}
