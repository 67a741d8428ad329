/*
 * Static helpers keep a Disposable slot in an AtomicReference and use compare-and-set, so
 * concurrent setters and disposers agree. Once a slot holds DISPOSED it keeps it, and anything
 * offered to it later is disposed. Misuse, such as setting twice, goes to RxJavaPlugins.onError
 * instead of being thrown.
 */
package app.ads;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Atomic handling of a Disposable slot. DISPOSED marks a slot whose owner was disposed: whatever is
 * put there later is disposed at once.
 */
public enum DisposableHelper implements Disposable {
    DISPOSED;

    public static boolean isDisposed(Disposable d) {
        return d == DISPOSED;
    }

    /**
     * Puts d in the slot and disposes the one it replaces; false (and d disposed) if the slot is
     * DISPOSED.
     */
    public static boolean set(AtomicReference<Disposable> field, Disposable d) {
        // Retries when another thread changes the slot between the read and the compare-and-set.
        for (;;) {
            Disposable current = field.get();
            if (current == DISPOSED) {
                if (d != null) {
                    d.dispose();
                }
                return false;
            }
            if (field.compareAndSet(current, d)) {
                if (current != null) {
                    current.dispose();
                }
                return true;
            }
        }
    }

    /**
     * Like set, but the replaced Disposable is not disposed.
     */
    public static boolean replace(AtomicReference<Disposable> field, Disposable d) {
        for (;;) {
            Disposable current = field.get();
            if (current == DISPOSED) {
                if (d != null) {
                    d.dispose();
                }
                return false;
            }
            if (field.compareAndSet(current, d)) {
                return true;
            }
        }
    }

    /**
     * Sets d only into an empty slot. Otherwise d is disposed, and a second set on a live slot is
     * reported.
     */
    public static boolean setOnce(AtomicReference<Disposable> field, Disposable d) {
        CheckUtils.requireNonNull(d, "d is null");
        // Succeeds only when the slot is null; a racing dispose or an earlier set makes it fail.
        if (!field.compareAndSet(null, d)) {
            d.dispose();
            // A slot that is already DISPOSED is an ordinary race with disposal, so it is not
            // reported.
            if (field.get() != DISPOSED) {
                reportDisposableSet();
            }
            return false;
        }
        return true;
    }

    /**
     * Marks the slot DISPOSED and disposes what it held. True only for the call that did it.
     */
    public static boolean dispose(AtomicReference<Disposable> field) {
        // The plain read skips the write when the slot is already DISPOSED. getAndSet then decides
        // which of two racing callers disposes the old value.
        Disposable current = field.get();
        if (current != DISPOSED) {
            current = field.getAndSet(DISPOSED);
            if (current != DISPOSED) {
                if (current != null) {
                    current.dispose();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * True if next may be stored where current is. A second Disposable is disposed and reported.
     */
    public static boolean validate(Disposable current, Disposable next) {
        // Unlike the slot methods, this works on a plain field value and leaves storing next to
        // the caller.
        if (next == null) {
            RxJavaPlugins.onError(new NullPointerException("next is null"));
            return false;
        }
        if (current != null) {
            next.dispose();
            reportDisposableSet();
            return false;
        }
        return true;
    }

    public static void reportDisposableSet() {
        RxJavaPlugins.onError(new IllegalStateException("Disposable already set!"));
    }

    @Override
    public void dispose() {
        // DISPOSED itself holds nothing
    }
}
