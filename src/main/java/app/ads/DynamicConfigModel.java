/*
 * Plain holder of string settings: four init values and a set of code ids for feed and small-video
 * placements. Every field is public, mutable and null until assigned.
 */
package app.ads;

public class DynamicConfigModel {
    public String initPartner;
    public String initSecureKey;
    public String initAppId;
    public String initSiteId;

    public String feedCodeId;
    public String feedRelatedCodeId;
    public String feedTextFirstCodeId;
    public String feedTextSecondCodeId;
    public String feedVideoFirstCodeId;
    public String feedVideoSecondCodeId;
    public String feedDrawCodeId;
    public String feedDrawNativeCodeId;
    /**
     * The seven ids from here through feedRelatedVideoCodeId are left out of toString.
     */
    public String feedNativeCodeId;
    public String feedTextNativeCodeId;
    public String feedVideoNativeCodeId;
    public String feedVideoDrawCodeId;
    public String feedRelatedNativeCodeId;
    public String feedRelatedTextCodeId;
    public String feedRelatedVideoCodeId;
    public String smallDrawCodeId;
    public String smallDrawNativeCodeId;
    public String smallDrawInterstitialCodeId;
    public String smallDrawNoteCodeId;
    public String smallGridCodeId;
    public String smallGridDrawCodeId;
    public String smallGridDrawNativeCodeId;
    public String smallCardCodeId;
    public String smallCardDrawCodeId;
    public String smallCardDrawNativeCodeId;
    public String smallStaggeredGridCodeId;
    public String smallStaggeredGridDrawCodeId;
    public String smallStaggeredGridDrawNativeCodeId;

    /**
     * Leaves every field null; callers assign the public fields directly.
     */
    public DynamicConfigModel() {
    }

    @Override
    public String toString() {
        // Prints each included field with an m-prefixed name and its value in single quotes. A
        // null field prints as 'null', so an unset id and the text null look the same.
        return "DynamicModel{" +
                "mInitPartner='" + initPartner + '\'' +
                ", mInitSecureKey='" + initSecureKey + '\'' +
                ", mInitAppId='" + initAppId + '\'' +
                ", mInitSiteId='" + initSiteId + '\'' +
                ", mFeedCodeId='" + feedCodeId + '\'' +
                ", mFeedRelatedCodeId='" + feedRelatedCodeId + '\'' +
                ", mFeedTextFirstCodeId='" + feedTextFirstCodeId + '\'' +
                ", mFeedTextSecondCodeId='" + feedTextSecondCodeId + '\'' +
                ", mFeedVideoFirstCodeId='" + feedVideoFirstCodeId + '\'' +
                ", mFeedVideoSecondCodeId='" + feedVideoSecondCodeId + '\'' +
                ", mFeedDrawCodeId='" + feedDrawCodeId + '\'' +
                ", mFeedDrawNativeCodeId='" + feedDrawNativeCodeId + '\'' +
                ", mSmallDrawCodeId='" + smallDrawCodeId + '\'' +
                ", mSmallDrawNativeCodeId='" + smallDrawNativeCodeId + '\'' +
                ", mSmallDrawInterstitialCodeId='" + smallDrawInterstitialCodeId + '\'' +
                ", mSmallDrawNoteCodeId='" + smallDrawNoteCodeId + '\'' +
                ", mSmallGridCodeId='" + smallGridCodeId + '\'' +
                ", mSmallGridDrawCodeId='" + smallGridDrawCodeId + '\'' +
                ", mSmallGridDrawNativeCodeId='" + smallGridDrawNativeCodeId + '\'' +
                ", mSmallCardCodeId='" + smallCardCodeId + '\'' +
                ", mSmallCardDrawCodeId='" + smallCardDrawCodeId + '\'' +
                ", mSmallCardDrawNativeCodeId='" + smallCardDrawNativeCodeId + '\'' +
                ", mSmallStaggeredGridCodeId='" + smallStaggeredGridCodeId + '\'' +
                ", mSmallStaggeredGridDrawCodeId='" + smallStaggeredGridDrawCodeId + '\'' +
                ", mSmallStaggeredGridDrawNativeCodeId='" + smallStaggeredGridDrawNativeCodeId + '\'' +
                '}';
    }
}
