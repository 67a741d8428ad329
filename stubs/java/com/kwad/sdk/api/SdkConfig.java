// Stand-in for com.kwad.sdk.api.SdkConfig (Kuaishou ad SDK init settings).
package com.kwad.sdk.api;

public class SdkConfig {

    public static class Builder {
        private final SdkConfig config = new SdkConfig();

        /**
         * Drops every setting; the real builder keeps them.
         */
        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public SdkConfig build() {
            return config;
        }
    }
}
