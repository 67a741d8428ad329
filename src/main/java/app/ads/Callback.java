/*
 * Two abstract methods, so implementations handle both outcomes.
 */
package app.ads;

/**
 * Told whether an image load into a view succeeded.
 */
public interface Callback {
    void onSuccess();

    void onError();
}
