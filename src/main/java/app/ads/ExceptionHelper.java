/*
 * Lets code that catches Throwable rethrow it without declaring checked exceptions.
 */
package app.ads;

/**
 * Turns any Throwable into something a caller can throw unchecked.
 */
public final class ExceptionHelper {

    /**
     * Throws an Error as it is, returns a RuntimeException as it is and wraps a checked exception
     * in a RuntimeException.
     */
    public static RuntimeException wrapOrThrow(Throwable error) {
        // This branch throws instead of returning, so callers write throw wrapOrThrow(e) and an
        // Error is still never wrapped.
        if (error instanceof Error) {
            throw (Error) error;
        }
        if (error instanceof RuntimeException) {
            return (RuntimeException) error;
        }
        return new RuntimeException(error);
    }
}
