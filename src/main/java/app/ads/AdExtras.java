/*
 * Holds one flag per load, so a single instance allows exactly one retry; subclasses decide which
 * network the retry uses.
 */
package app.ads;

/**
 * The fallback of one ad load. When the chosen network fails and the fallback is not yet used, the
 * loader calls handle(failedSource) instead of reporting the error; the fallback then tries another
 * network once. Once used, later failures go to the caller's listener.
 */
public abstract class AdExtras {
    private boolean handled;

    public boolean isHandled() {
        return handled;
    }

    public void handle(String failedSource) {
        // The flag is set before retry runs, so a failure during the retry already sees isHandled
        // true and is reported instead of being retried again.
        handled = true;
        retry(failedSource);
    }

    /** Loads the ad again from a network other than failedSource, or reports the failure. */
    protected abstract void retry(String failedSource);
}
