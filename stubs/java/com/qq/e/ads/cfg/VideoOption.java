// Stand-in for com.qq.e.ads.cfg.VideoOption (Tencent GDT ad SDK video settings).
package com.qq.e.ads.cfg;

public class VideoOption {

    public static class Builder {
        private final VideoOption option = new VideoOption();

        /**
         * Flag ignored, unlike the real builder.
         */
        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return option;
        }
    }
}
