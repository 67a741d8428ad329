/*
 * State and emit step that QueueDrainHelper's loop reads; U is the queued type, and V is the type
 * the downstream observer receives.
 */
package app.ads;

/**
 * The state a queue-drain loop reads and the emit step it calls for each queued item.
 */
public interface QueueObserver<U, V> {
    boolean isCancelled();

    boolean isDone();

    Throwable getError();

    /** Adds m to the work-in-progress count and returns the new count. */
    int leave(int m);

    void emit(Observer<? super V> observer, U data);
}
