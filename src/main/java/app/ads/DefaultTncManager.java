/*
 * A no-op TncManager: init keeps the config, filterUrl returns its argument, and the response and
 * error callbacks ignore what they receive.
 */
package app.ads;

/**
 * Traffic control outside the main process: URLs pass unchanged and nothing is recorded.
 */
public class DefaultTncManager implements TncManager {
    public TncConfig config;

    @Override
    public void init(TncConfig config) {
        this.config = config;
    }

    @Override
    public String filterUrl(String url) {
        return url;
    }

    @Override
    public void onResponse(TncRequest request, TncResponse response) {
    }

    @Override
    public void onError(TncRequest request, Throwable error) {
    }
}
