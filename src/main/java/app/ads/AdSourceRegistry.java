/*
 * The Builder collects the context, the debug flag, the channel and one entry per network, in the
 * order they are added. init installs the built registry as the shared instance and starts each
 * known network's SDK in that order. A name other than "tt", "gdt" or "ks" is kept for lookup but
 * starts no SDK. Calling addSource again with the same name replaces the app id and keeps the
 * entry in its first position.
 */
package app.ads;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The ad networks the app uses, each with its app id. init registers them and starts each
 * network's SDK ("tt", "gdt", "ks"); lookup hands out a network's registration.
 */
public class AdSourceRegistry {
    /**
     * Starts as an empty registry, so lookup before init returns null for every name.
     */
    private static AdSourceRegistry instance = new AdSourceRegistry();

    /**
     * LinkedHashMap keeps the order in which sources were added, which is also the order the SDKs
     * start in.
     */
    public final Map<String, AdSourceConfig> sources = new LinkedHashMap<>();
    public boolean debug;
    public String channel;
    public Context context;

    public static AdSourceRegistry getInstance() {
        return instance;
    }

    public AdSourceConfig lookup(String name) {
        return sources.get(name);
    }

    public static void init(AdSourceRegistry registry) {
        // The registry is installed before any SDK starts, so code that runs during SDK startup
        // already sees the new registry.
        instance = registry;
        for (AdSourceConfig source : registry.sources.values()) {
            if ("tt".equals(source.name)) {
                TtAdHelper.initSdk(registry.context, source.appId, registry.debug);
            } else if ("gdt".equals(source.name)) {
                GdtAdManager.initSdk(registry.context, source.appId, registry.debug);
            } else if ("ks".equals(source.name)) {
                KsAdManager.init(registry.context, source.appId, registry.debug);
            }
        }
    }

    public static class Builder {
        private final AdSourceRegistry registry = new AdSourceRegistry();

        public Builder setDebugMode(boolean debug) {
            registry.debug = debug;
            return this;
        }

        public Builder addSource(String name, String appId) {
            registry.sources.put(name, new AdSourceConfig(name, appId));
            return this;
        }

        public Builder setChannel(String channel) {
            registry.channel = channel;
            return this;
        }

        public Builder setContext(Context context) {
            registry.context = context;
            return this;
        }

        public AdSourceRegistry build() {
            return registry;
        }
    }
}
