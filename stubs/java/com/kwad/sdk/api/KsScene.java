// Stand-in for com.kwad.sdk.api.KsScene (Kuaishou ad SDK request: position id and ad count).
package com.kwad.sdk.api;

public class KsScene {
    private long posId;
    private int adNum = 1;

    public long getPosId() {
        return posId;
    }

    public int getAdNum() {
        return adNum;
    }

    /**
     * Ignores the width, which the real KsScene stores.
     */
    public void setWidth(int width) {
    }

    public static class Builder {
        private final KsScene scene = new KsScene();

        public Builder(long posId) {
            scene.posId = posId;
        }

        public Builder adNum(int adNum) {
            scene.adNum = adNum;
            return this;
        }

        public KsScene build() {
            return scene;
        }
    }
}
