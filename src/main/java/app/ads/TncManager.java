/*
 * Contract for per-id traffic control: init receives the config, filterUrl maps a URL to the one
 * to use, and onResponse or onError report each request's outcome.
 */
package app.ads;

/**
 * Traffic control for one config id: may rewrite request URLs and learns from responses and errors.
 */
public interface TncManager {
    void init(TncConfig config);

    String filterUrl(String url);

    void onResponse(TncRequest request, TncResponse response);

    void onError(TncRequest request, Throwable error);
}
