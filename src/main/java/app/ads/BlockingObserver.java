/*
 * Lets a blocking caller wait for a single-result source. A latch with a count of one opens on
 * onSuccess, onError or onComplete. blockingGet then returns the stored value, which is null after
 * onComplete, or rethrows the stored error. cancel and onSubscribe share the cancelled flag, so a
 * cancel that arrives before the upstream Disposable still disposes that Disposable when it
 * arrives.
 */
package app.ads;

import java.util.concurrent.CountDownLatch;

public final class BlockingObserver<T> extends CountDownLatch
        implements SingleObserver<T>, CompletableObserver, MaybeObserver<T> {

    public T value;
    public Throwable error;

    public Disposable upstream;

    public volatile boolean cancelled;

    public BlockingObserver() {
        super(1);
    }

    public T blockingGet() {
        if (getCount() != 0) {
            try {
                BlockingHelper.verifyNonBlocking();
                await();
            } catch (InterruptedException ex) {
                // An interrupted wait disposes upstream before the interruption is rethrown.
                cancel();
                throw ExceptionHelper.wrapOrThrow(ex);
            }
        }

        Throwable error = this.error;
        if (error != null) {
            throw ExceptionHelper.wrapOrThrow(error);
        }
        return value;
    }

    public void cancel() {
        cancelled = true;
        Disposable d = upstream;
        if (d != null) {
            d.dispose();
        }
    }

    @Override
    public void onComplete() {
        countDown();
    }

    @Override
    public void onError(Throwable ex) {
        error = ex;
        countDown();
    }

    @Override
    public void onSubscribe(Disposable d) {
        upstream = d;
        if (cancelled) {
            d.dispose();
        }
    }

    @Override
    public void onSuccess(T value) {
        this.value = value;
        countDown();
    }
}
