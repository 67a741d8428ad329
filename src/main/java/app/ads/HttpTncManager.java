/*
 * Overrides only the two callbacks of DefaultTncManager to keep running counts of responses and
 * errors.
 */
package app.ads;

/**
 * Traffic control of the main process: counts responses and errors; URLs pass unchanged.
 */
public class HttpTncManager extends DefaultTncManager {
    public int responseCount;
    public int errorCount;

    /**
     * Both counters change only inside synchronized methods of this instance, so concurrent
     * callbacks never lose an increment.
     */
    @Override
    public synchronized void onResponse(TncRequest request, TncResponse response) {
        responseCount++;
    }

    @Override
    public synchronized void onError(TncRequest request, Throwable error) {
        errorCount++;
        // Errors are logged only while TncGlobal.debug is set.
        if (TncGlobal.debug) {
            Logger5.log("AdTNCSdk", "onError", error);
        }
    }
}
