// Stand-in for com.qq.e.ads.cfg.VideoOption (Tencent GDT ad SDK video settings).
package com.qq.e.ads.cfg;

public class VideoOption {
    private boolean autoPlayMuted = true;

    public boolean isAutoPlayMuted() {
        return autoPlayMuted;
    }

    public static class Builder {
        private final VideoOption option = new VideoOption();

        public Builder setAutoPlayMuted(boolean muted) {
            option.autoPlayMuted = muted;
            return this;
        }

        public VideoOption build() {
            return option;
        }
    }
}
