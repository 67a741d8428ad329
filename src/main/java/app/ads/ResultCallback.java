/*
 * Single-method callback that receives an untyped result.
 */
package app.ads;

/**
 * Hands a finished step's result on to whoever asked for it.
 */
public interface ResultCallback {
    void call(Object result);
}
