/*
 * Compare-and-set loops over a shared requested counter: add raises it without overflow, produced
 * lowers it without going below zero, and both leave Long.MAX_VALUE untouched.
 */
package app.ads;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Atomic bookkeeping of requested amounts; Long.MAX_VALUE means unbounded and never goes down.
 */
public final class BackpressureHelper {

    /**
     * Adds n to the requested amount, capped at Long.MAX_VALUE, and returns the amount before.
     */
    public static long add(AtomicLong requested, long n) {
        for (;;) {
            long r = requested.get();
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            // Overflow wraps negative, which is caught here: r = Long.MAX_VALUE - 1 and n = 5 give
            // a negative sum, which is stored as Long.MAX_VALUE.
            long u = r + n;
            if (u < 0L) {
                u = Long.MAX_VALUE;
            }
            if (requested.compareAndSet(r, u)) {
                return r;
            }
        }
    }

    /**
     * Takes n emitted items off the requested amount and returns what is left.
     */
    public static long produced(AtomicLong requested, long n) {
        for (;;) {
            long current = requested.get();
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            // Example: current 5 and n 7 give -2; the error is reported and the counter is set to
            // 0 instead.
            long update = current - n;
            if (update < 0L) {
                RxJavaPlugins.onError(new IllegalStateException("More produced than requested: " + update));
                update = 0L;
            }
            if (requested.compareAndSet(current, update)) {
                return update;
            }
        }
    }
}
