/*
 * Immutable pair of endpoint strings fixed at construction; the getters return the same values as
 * the public final fields.
 */
package app.ads;

/**
 * The addresses of the log service: where the settings and the device id are asked for.
 */
public class UriConfig {
    public final String configUri;
    public final String deviceIdUri;

    public UriConfig(String configUri, String deviceIdUri) {
        this.configUri = configUri;
        this.deviceIdUri = deviceIdUri;
    }

    public String getConfigUri() {
        return configUri;
    }

    public String getDeviceIdUri() {
        return deviceIdUri;
    }
}
