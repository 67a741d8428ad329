// Stand-in for the content SDK's ad load settings (app.ads.AdLoadConfig): how long a list waits for its first ad.
package app.ads;

public class AdLoadConfig {
    private static final AdLoadConfig INSTANCE = new AdLoadConfig();
    public long loadTimeout = 1000L;

    public static AdLoadConfig getInstance() {
        return INSTANCE;
    }

    public long getLoadTimeout() {
        return loadTimeout;
    }
}
