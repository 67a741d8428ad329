/*
 * Throws IllegalStateException when run on the main looper's thread; if getMainLooper returns
 * null, every thread passes the check.
 */
package app.ads;

import android.os.Looper;

/**
 * Guards the blocking calls.
 */
public final class BlockingHelper {

    /**
     * Blocking waits are refused on the app's main thread, where they would freeze the UI.
     */
    public static void verifyNonBlocking() {
        Looper main = Looper.getMainLooper();
        if (main != null && main.getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Attempt to block on the main thread");
        }
    }
}
