/*
 * Fixed-size, lock-free array of Disposable slots. Disposing the array disposes every occupant and
 * seals each slot with DISPOSED, so any later replaceAt disposes its incoming value instead of
 * storing it.
 */
package app.ads;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class DisposableArray extends AtomicReferenceArray<Disposable> implements Disposable {

    public static final long serialVersionUID = 2746389416410565408L;

    public DisposableArray(int capacity) {
        super(capacity);
    }

    public boolean replaceAt(int index, Disposable value) {
        // The loop retries whenever another thread changes the slot between the read and the
        // compare-and-set.
        for (; ; ) {
            Disposable d = get(index);
            if (d == DisposableHelper.DISPOSED) {
                value.dispose();
                return false;
            }
            if (compareAndSet(index, d, value)) {
                if (d != null) {
                    // The previous occupant is disposed only after the swap succeeds, so it is
                    // never disposed while still stored in the slot.
                    d.dispose();
                }
                return true;
            }
        }
    }

    @Override
    public void dispose() {
        // A DISPOSED slot 0 is taken to mean the whole array has already been disposed.
        if (get(0) == DisposableHelper.DISPOSED) {
            return;
        }
        int n = length();
        for (int i = 0; i < n; i++) {
            Disposable d = get(i);
            if (d != DisposableHelper.DISPOSED) {
                // getAndSet lets exactly one caller obtain each old occupant, so concurrent
                // dispose calls never dispose the same one twice.
                d = getAndSet(i, DisposableHelper.DISPOSED);
                if (d != DisposableHelper.DISPOSED && d != null) {
                    d.dispose();
                }
            }
        }
    }
}
