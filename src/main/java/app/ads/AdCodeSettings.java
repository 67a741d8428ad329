/*
 * Process-wide holder of override ids for widgets outside the content pages. The fields are public
 * and may be written directly. Each getter returns its field unchanged, so a null result means
 * there is no override for that widget.
 */
package app.ads;

/**
 * Ad code ids for content widgets shown outside the content pages; a set id overrides the one from
 * AdConfigHolder. Ids not set are null.
 */
public class AdCodeSettings {
    /**
     * Created eagerly and shared by all callers, so an id set once stays in force for the rest of
     * the process.
     */
    private static final AdCodeSettings INSTANCE = new AdCodeSettings();

    public String newsListCodeId;
    public String relatedCodeId;
    public String newsFirstCodeId;
    public String newsSecondCodeId;
    public String videoSecondCodeId;
    public String newsDrawCodeId;
    public String newsDrawNativeCodeId;
    public String drawAdCodeId;
    public String drawNativeAdCodeId;

    public static AdCodeSettings getInstance() {
        return INSTANCE;
    }

    public String getNewsListCodeId() {
        return newsListCodeId;
    }

    public String getRelatedCodeId() {
        return relatedCodeId;
    }

    public String getNewsFirstCodeId() {
        return newsFirstCodeId;
    }

    public String getNewsSecondCodeId() {
        return newsSecondCodeId;
    }

    public String getVideoSecondCodeId() {
        return videoSecondCodeId;
    }

    public String getNewsDrawCodeId() {
        return newsDrawCodeId;
    }

    public String getNewsDrawNativeCodeId() {
        return newsDrawNativeCodeId;
    }

    public String getDrawAdCodeId() {
        return drawAdCodeId;
    }

    public String getDrawNativeAdCodeId() {
        return drawNativeAdCodeId;
    }
}
