/*
 * A CountDownLatch with a count of one serves as a one-shot result holder. Subclasses supply
 * onNext and onError, and they store value or error. onComplete opens the latch. blockingGet waits
 * for the latch, then throws the stored error or returns the value.
 */
package app.ads;

import java.util.concurrent.CountDownLatch;

/**
 * An Observer with a latch of one for blocking reads: onComplete releases it, and blockingGet waits
 * for it and returns value or throws error.
 */
public abstract class LatchObserver<T> extends CountDownLatch implements Observer<T>, Disposable {

    public T value;
    public Throwable error;

    public Disposable upstream;

    public volatile boolean cancelled;

    public LatchObserver() {
        super(1);
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // If dispose ran before the subscription, cancelled is already true, so the new upstream
        // is disposed at once.
        upstream = d;
        if (cancelled) {
            d.dispose();
        }
    }

    @Override
    public final void onComplete() {
        // Opening the latch releases every thread waiting in blockingGet.
        countDown();
    }

    @Override
    public final void dispose() {
        cancelled = true;
        Disposable d = upstream;
        if (d != null) {
            d.dispose();
        }
    }

    public final T blockingGet() {
        // If the latch is already open, the result is read without waiting.
        if (getCount() != 0) {
            try {
                BlockingHelper.verifyNonBlocking();
                await();
            } catch (InterruptedException ex) {
                // On interrupt, the upstream is disposed before the exception is rethrown, so the
                // source stops working for a reader that is gone.
                dispose();
                throw ExceptionHelper.wrapOrThrow(ex);
            }
        }
        // A stored error is thrown even if a value was also set.
        Throwable e = error;
        if (e != null) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
        return value;
    }
}
