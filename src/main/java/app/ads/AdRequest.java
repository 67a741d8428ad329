/*
 * A mutable request that AdRequestBuilder creates and that is completed later. The loader or a
 * fallback sets source and unitId, and AdLoadWrapper.switchSource rewrites both in place when a
 * network fails. The express size and orientation stay at zero unless they are set.
 */
package app.ads;

/**
 * One ad request: the app's slot id (for example 12100) and, once a network is chosen, its source
 * ("tt", "gdt", "ks") and that network's unit id.
 */
public class AdRequest {
    public long slotId;
    public String unitId;
    public String source;
    /**
     * One ad per load unless setCount or setAdCount changes it.
     */
    public int adCount = 1;
    public int adType;
    public int orientation;
    public float expressWidth;
    public float expressHeight;
    public AdSourceConfig sourceConfig;

    public long getSlotId() {
        return slotId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getOrientation() {
        return orientation;
    }

    public float getExpressWidth() {
        return expressWidth;
    }

    public float getExpressHeight() {
        return expressHeight;
    }

    public void setSourceConfig(AdSourceConfig sourceConfig) {
        this.sourceConfig = sourceConfig;
    }

    public static class AdRequestBuilder {
        /**
         * The builder fills a single instance and build returns that same object. Building twice
         * therefore yields one shared request, and setter calls made after build still change it.
         */
        private final AdRequest request = new AdRequest();

        public AdRequestBuilder setSlotId(long slotId) {
            request.slotId = slotId;
            return this;
        }

        public AdRequestBuilder setCount(int count) {
            request.adCount = count;
            return this;
        }

        public AdRequestBuilder setAdType(int adType) {
            request.adType = adType;
            return this;
        }

        public AdRequestBuilder setExpressViewSize(float width, float height) {
            request.expressWidth = width;
            request.expressHeight = height;
            return this;
        }

        public AdRequest build() {
            return request;
        }
    }
}
