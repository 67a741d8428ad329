/*
 * An immutable pair that AdSourceRegistry keys by name; the name decides which SDK init starts.
 */
package app.ads;

/**
 * One ad network's registration: its name ("tt", "gdt", "ks") and the app id it was given.
 */
public class AdSourceConfig {
    public final String name;
    public final String appId;

    public AdSourceConfig(String name, String appId) {
        this.name = name;
        this.appId = appId;
    }
}
