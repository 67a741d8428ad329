/*
 * A one-count latch released by the first error or completion; error is written before countDown,
 * so a thread returning from await sees it.
 */
package app.ads;

import java.util.concurrent.CountDownLatch;

/**
 * Error and completion callback in one: either releases the latch, and an error is kept.
 */
public final class BlockingSubscriber extends CountDownLatch implements Consumer<Throwable>, ThrowingRunnable {
    public Throwable error;

    public BlockingSubscriber() {
        super(1);
    }

    @Override
    public void accept(Throwable e) {
        error = e;
        countDown();
    }

    @Override
    public void run() {
        countDown();
    }
}
