package app.ads;

/**
 * An action that may throw a checked exception.
 */
public interface ThrowingRunnable {
    /**
     * Work method.
     * @throws Exception if the receiver wants to impose checked exception
     */
    void run() throws Exception;
}
