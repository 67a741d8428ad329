/*
 * Keeps the last accepted click time per id in one static map that all callers share. The check is
 * synchronized because SparseArray is not thread-safe.
 */
package app.ads;

import android.os.SystemClock;
import android.util.SparseArray;

/**
 * Tells a repeated tap from a new one: a click with the same id within the interval of the last
 * one is fast (and the caller drops it).
 */
public class ClickGuard {
    public static final SparseArray<Long> lastClicks = new SparseArray<>();

    public static boolean isFastClick() {
        // Every no-argument caller shares id 0 and a 500 ms window.
        return isFastClick(0, 500L);
    }

    public static synchronized boolean isFastClick(int id, long interval) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClicks.get(id);
        // A fast click does not refresh the stored time. With a 500 ms interval, taps at 0, 300
        // and 600 ms give false, true and false.
        if (last != null && now - last < interval) {
            return true;
        }
        lastClicks.put(id, now);
        return false;
    }
}
