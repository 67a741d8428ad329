/*
 * Copies ad slot IDs from the shared AdConfigHolder.adCodeConfig onto the parameter builders of
 * the content widgets: video card, news feed, grid, vertical video and single video card. Each
 * method returns at once when no config is loaded. It sets only the slots whose ID is non-empty,
 * so an empty or null ID leaves the builder's own value in place. The news method also lets
 * AdCodeSettings override a slot when the widget is marked outside, but only for slots that
 * already have an ID in the config. No method keeps state, and the calls can come in any order,
 * but they only take effect after the config has been placed in the holder.
 */
package app.ads;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.DPWidgetVideoCardParams;
import com.bytedance.sdk.dp.DPWidgetVideoSingleCardParams;

public class AdCodeConfigurator {

    public static void applyVideoCardCodeIds(@NonNull DPWidgetVideoCardParams cardParams) {
        // This null check guards every later read of the config; with no config loaded, the params
        // keep whatever IDs they already had.
        AdCodeConfig ads = AdConfigHolder.adCodeConfig;
        if (ads == null) {
            return;
        }

        // TextUtils.isEmpty treats both null and "" as empty, so a missing ID never overwrites a
        // value the caller set on the builder.
        if (!TextUtils.isEmpty(ads.videoCardCodeId)) {
            cardParams.adVideoCardCodeId(AdConfigHolder.adCodeConfig.videoCardCodeId);
        }
        if (!TextUtils.isEmpty(AdConfigHolder.adCodeConfig.videoCardInnerCodeId)) {
            cardParams.adVideoCardInnerCodeId(AdConfigHolder.adCodeConfig.videoCardInnerCodeId);
        }
        if (!TextUtils.isEmpty(AdConfigHolder.adCodeConfig.videoCardInnerNativeCodeId)) {
            cardParams.nativeAdVideoCardInnerCodeId(AdConfigHolder.adCodeConfig.videoCardInnerNativeCodeId);
        }
    }

    /**
     * 设置信息流互动广告
     */
    public static void applyNewsCodeIds(@NonNull DPWidgetNewsParams newsParams) {
        AdCodeConfig ads = AdConfigHolder.adCodeConfig;
        if (ads == null) {
            return;
        }
        if (!TextUtils.isEmpty(ads.newsListCodeId)) {
            newsParams.adNewsListCodeId( AdConfigHolder.adCodeConfig.newsListCodeId);
            // When mIsOutside is true, a non-empty ID from AdCodeSettings replaces the config
            // value just set. This branch is reached only when the config ID is non-empty, so if
            // the config is empty and the settings have an ID, the slot stays unset.
            if (newsParams.mIsOutside && !TextUtils.isEmpty(AdCodeSettings.getInstance().getNewsListCodeId())) {
                newsParams.adNewsListCodeId(AdCodeSettings.getInstance().getNewsListCodeId());
            }
        }
        if (!TextUtils.isEmpty(AdConfigHolder.adCodeConfig.relatedCodeId)) {
            newsParams.adRelatedCodeId( AdConfigHolder.adCodeConfig.relatedCodeId);
            if (newsParams.mIsOutside && !TextUtils.isEmpty(AdCodeSettings.getInstance().getRelatedCodeId())) {
                newsParams.adRelatedCodeId(AdCodeSettings.getInstance().getRelatedCodeId());
            }
        }
        if (!TextUtils.isEmpty(AdConfigHolder.adCodeConfig.newsFirstCodeId)) {
            newsParams.adNewsFirstCodeId( AdConfigHolder.adCodeConfig.newsFirstCodeId);
            if (newsParams.mIsOutside && !TextUtils.isEmpty(AdCodeSettings.getInstance().getNewsFirstCodeId())) {
                newsParams.adNewsFirstCodeId(AdCodeSettings.getInstance().getNewsFirstCodeId());
            }
        }
        if (!TextUtils.isEmpty(AdConfigHolder.adCodeConfig.newsSecondCodeId)) {
            newsParams.adNewsSecondCodeId( AdConfigHolder.adCodeConfig.newsSecondCodeId);
            if (newsParams.mIsOutside && !TextUtils.isEmpty(AdCodeSettings.getInstance().getNewsSecondCodeId())) {
                newsParams.adNewsSecondCodeId(AdCodeSettings.getInstance().getNewsSecondCodeId());
            }
        }
        // Unlike the other news slots, the first video slot has no outside override from
        // AdCodeSettings.
        if (!TextUtils.isEmpty(AdConfigHolder.adCodeConfig.videoFirstCodeId)) {
            newsParams.adVideoFirstCodeId( AdConfigHolder.adCodeConfig.videoFirstCodeId);
        }
        if (!TextUtils.isEmpty(AdConfigHolder.adCodeConfig.videoSecondCodeId)) {
            newsParams.adVideoSecondCodeId( AdConfigHolder.adCodeConfig.videoSecondCodeId);
            if (newsParams.mIsOutside && !TextUtils.isEmpty(AdCodeSettings.getInstance().getVideoSecondCodeId())) {
                newsParams.adVideoSecondCodeId(AdCodeSettings.getInstance().getVideoSecondCodeId());
            }
        }

        // 信息流播放页广告
        if (!TextUtils.isEmpty(AdConfigHolder.adCodeConfig.newsDrawCodeId)) {
            // The draw slots follow the same rule as the feed slots: the config value is set
            // first, then replaced by the settings value for outside widgets.
            newsParams.adNewsDrawCodeId( AdConfigHolder.adCodeConfig.newsDrawCodeId);
            if (newsParams.mIsOutside && !TextUtils.isEmpty(AdCodeSettings.getInstance().getNewsDrawCodeId())) {
                newsParams.adNewsDrawCodeId(AdCodeSettings.getInstance().getNewsDrawCodeId());
            }
        }
        if (!TextUtils.isEmpty(AdConfigHolder.adCodeConfig.newsDrawNativeCodeId)) {
            newsParams.adNewsDrawNativeCodeId( AdConfigHolder.adCodeConfig.newsDrawNativeCodeId);
            if (newsParams.mIsOutside && !TextUtils.isEmpty(AdCodeSettings.getInstance().getNewsDrawNativeCodeId())) {
                newsParams.adNewsDrawNativeCodeId(AdCodeSettings.getInstance().getNewsDrawNativeCodeId());
            }
        }

    }


    /**
     * 设置宫格互动广告
     */
    public static void applyGridCodeIds(@NonNull DPWidgetGridParams gridParams) {
        AdCodeConfig ads = AdConfigHolder.adCodeConfig;
        if (ads == null) {
            return;
        }

        // Card style 2 selects the three cover IDs. Every other style value, 0 included, falls
        // through to the plain grid IDs, so each call sets one family of IDs and never mixes the
        // two.
        if (gridParams.mCardStyle == 2) {
            if (!TextUtils.isEmpty(ads.coverGridCodeId)) {
                gridParams.adGridCodeId(AdConfigHolder.adCodeConfig.coverGridCodeId); // 宫格广告位
            }
            if (!TextUtils.isEmpty(AdConfigHolder.adCodeConfig.coverDrawCodeId)) {
                gridParams.adDrawCodeId(AdConfigHolder.adCodeConfig.coverDrawCodeId);
            }
            if (!TextUtils.isEmpty(AdConfigHolder.adCodeConfig.coverNativeDrawCodeId)) {
                gridParams.nativeAdDrawCodeId(AdConfigHolder.adCodeConfig.coverNativeDrawCodeId);
            }
        } else {
            if (!TextUtils.isEmpty(ads.gridCodeId)) {
                gridParams.adGridCodeId(AdConfigHolder.adCodeConfig.gridCodeId); // 宫格广告位
            }
            if (!TextUtils.isEmpty(AdConfigHolder.adCodeConfig.gridDrawCodeId)){
                gridParams.adDrawCodeId(AdConfigHolder.adCodeConfig.gridDrawCodeId);
            }
            if (!TextUtils.isEmpty(AdConfigHolder.adCodeConfig.gridNativeDrawCodeId)) {
                gridParams.nativeAdDrawCodeId(AdConfigHolder.adCodeConfig.gridNativeDrawCodeId);
            }
        }

    }

    /**
     * 竖版视频互动广告
     *
     */
    public static void applyDrawCodeIds(@NonNull DPWidgetDrawParams drawParams) {
        AdCodeConfig ads = AdConfigHolder.adCodeConfig;
        if (ads == null) {
            return;
        }

        // The regular and native slots are checked independently, so either can be set without the
        // other.
        if (!TextUtils.isEmpty(ads.drawCodeId)) {
            drawParams.adCodeId(AdConfigHolder.adCodeConfig.drawCodeId);
        }
        if (!TextUtils.isEmpty(AdConfigHolder.adCodeConfig.drawNativeCodeId)) {
            drawParams.nativeAdCodeId(AdConfigHolder.adCodeConfig.drawNativeCodeId);
        }
    }
    /**
     * 单Feed视频卡片广告
     *
     */
    public static void applyVideoSingleCardCodeIds(@NonNull DPWidgetVideoSingleCardParams singleCardParams) {
        AdCodeConfig ads = AdConfigHolder.adCodeConfig;
        if (ads == null) {
            return;
        }

        // The single card reuses the inner IDs of the video card config and sets no outer card
        // slot.
        if (!TextUtils.isEmpty(ads.videoCardInnerCodeId)) {
            singleCardParams.adVideoCardInnerCodeId(AdConfigHolder.adCodeConfig.videoCardInnerCodeId);
        }
        if (!TextUtils.isEmpty(AdConfigHolder.adCodeConfig.videoCardInnerNativeCodeId)) {
            singleCardParams.nativeAdVideoCardInnerCodeId(AdConfigHolder.adCodeConfig.videoCardInnerNativeCodeId);
        }
    }
}
