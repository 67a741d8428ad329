/*
 * One callback that receives the error message of a failed check.
 */
package app.ads;

/**
 * Receives the error text of a check that could not run to the end.
 */
public interface ErrorCallback {
    void onError(String error);
}
