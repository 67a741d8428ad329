/*
 * Enum singleton whose one constant marks a cancelled slot; two static validate methods guard
 * subscription hand-over and request amounts.
 */
package app.ads;

/**
 * Checks for Subscription hand-over and request amounts. CANCELLED marks a cancelled slot.
 */
public enum SubscriptionHelper implements Subscription {
    CANCELLED;

    /**
     * True if next may be stored where current is. A second Subscription is cancelled and
     * reported.
     */
    public static boolean validate(Subscription current, Subscription next) {
        if (next == null) {
            // A null subscription is reported globally and refused.
            RxJavaPlugins.onError(new NullPointerException("next is null"));
            return false;
        }
        if (current != null) {
            // The new subscription is cancelled and the one already stored is kept.
            next.cancel();
            RxJavaPlugins.onError(new IllegalStateException("Subscription already set!"));
            return false;
        }
        return true;
    }

    /**
     * A request must be positive; any other amount is reported and refused.
     */
    public static boolean validate(long n) {
        // Zero is refused too: n of 0 reports "n > 0 required but it was 0".
        if (n <= 0) {
            RxJavaPlugins.onError(new IllegalArgumentException("n > 0 required but it was " + n));
            return false;
        }
        return true;
    }

    @Override
    public void request(long n) {
        // nothing to request from
    }

    @Override
    public void cancel() {
        // already cancelled
    }
}
