/*
 * Blocks the calling thread on a latch that the end of a subscription releases.
 */
package app.ads;

import java.util.concurrent.CountDownLatch;

/**
 * Waiting for a subscription to end.
 */
public final class SubscriberUtils {

    /**
     * Blocks until the latch is released by the subscription's end; on interrupt the subscription is
     * disposed and the interrupt is thrown wrapped.
     */
    public static void subscribeInto(CountDownLatch latch, Disposable subscription) {
        // An already released latch returns at once, skipping the BlockingHelper check.
        if (latch.getCount() == 0) {
            return;
        }
        try {
            BlockingHelper.verifyNonBlocking();
            latch.await();
        } catch (InterruptedException e) {
            // Disposing first stops the subscription from working for a caller that no longer
            // waits.
            subscription.dispose();
            throw ExceptionHelper.wrapOrThrow(e);
        }
    }
}
