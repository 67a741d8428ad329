/*
 * Wraps the ad SDK's feed, splash, reward-video, full-screen-video, draw and banner loaders in
 * static methods whose shared state lives in static maps and flags. loadSlotConfigs has to run
 * first: it maps each slot id to a matching ad source and gives each such slot an empty feed list,
 * and the slot-based loaders read both. Feed ads go from loadFeedAd into feedCache. fetchFeedAd
 * takes them out and refills the cache, wrapFeedAd turns each one into a list item, and
 * bindFeedAdView attaches it to a view. initSdk sets initialized only from the SDK's success
 * callback, and the splash, reward, full-screen and fetchFeedAd paths refuse to work until then.
 * Feed app downloads are tracked in downloadListeners, keyed by the ad's hash code.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.MainThread;

import com.app.quba.R;
import com.app.quba.base.QubaApplication;
import com.app.quba.view.BorderImageView;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class TtAdHelper {

    public static String logTag = "TTAdHelper";

    /**
     * Per slot id, a queue of loaded feed ads in arrival order; index 0 is handed out first. An
     * entry exists only for slots that loadSlotConfigs accepted, so a missing entry means the slot
     * is unknown.
     */
    public static Map<Integer, List<TTFeedAd>> feedCache;
    /**
     * Slot id to the ad source whose id matched the "tt" channel. If a slot holds several matching
     * sources, the last one wins. Its getAdSlotId() is the code id sent in slot-based requests and
     * stored as unitId on wrapped items.
     */
    public static Map<Integer, AdConfigs.AdSource> slotConfigs;

    /**
     * Set only through setInitialized. In this class it is set to true only from initSdk's success
     * callbacks and is never reset to false.
     */
    public static boolean initialized;
    /**
     * Turns true the first time a type-4 banner ad reports an active download; nothing in this
     * class clears it.
     */
    public static boolean downloadReady;
    /**
     * Raw-typed view of feedCache, so callers must cast its values to List, as loadFeedAd does.
     */
    public static Map getFeedCache() {
        return feedCache;
    }

    /**
     * Ad records keyed by AdWrapper.getName(). An entry is added on each creative click of a feed
     * ad with interaction type 4.
     */
    public static Map<String, AdWrapper> adRecords;

    public static Map getAdRecords() {
        return adRecords;
    }

    /**
     * Starts true. loadSlotConfigs overwrites it with the configs' main switch only when a
     * matching source is found. While it is false, loadFeedAd and fetchFeedAd do nothing.
     */
    public static boolean feedEnabled = true;
    public static boolean isDownloadReady() {
        return downloadReady;
    }

    /**
     * Binds the SDK loader to whichever activity ActivityTracker reports at call time, so with no
     * current activity that null is passed on. loadSplashAd avoids this by falling back to the
     * application context.
     */
    public static TTAdNative createAdNative() {
        return TTAdSdk.getAdManager().createAdNative(ActivityTracker.getInstance().getCurrentActivity());
    }

    /**
     * Ad hash code to the single download listener currently registered for that feed ad.
     * trackFeedDownload treats a present key as a download already in progress.
     */
    public static Map<Integer, TTAppDownloadListener> downloadListeners;
    static {
        slotConfigs = new ConcurrentHashMap<>();
        feedCache = new ConcurrentHashMap<>();
        // Download listeners are held strongly until their download fails or finishes. Ad records
        // are kept in a WeakHashMap.
        downloadListeners = new ConcurrentHashMap<>();
        adRecords = new WeakHashMap<>();
    }

    public static boolean setInitialized(boolean initialized) {
        TtAdHelper.initialized = initialized;
        return initialized;
    }

    public static boolean setDownloadReady(boolean downloadReady) {
        TtAdHelper.downloadReady = downloadReady;
        return downloadReady;
    }

    /**
     * Walks every slot and every source in it, keeping only sources whose id matches the "tt"
     * channel according to RedPacketChecker.matchesChannel. Each match overwrites the slot's
     * config and replaces its feed list with a new empty one, which drops any ads already cached
     * for that slot. Example: slot 7 holding matching sources A then B ends with slotConfigs[7] =
     * B and one empty list. A null configs object or null slot list changes nothing.
     */
    public static void loadSlotConfigs(AdConfigs adConfigs) {
        if (adConfigs == null || adConfigs.getSlots() == null) {
            return;
        }
        // Read once. feedEnabled takes this value only when some source matches, so configs with
        // no matching source keep the previous switch state.
        boolean mainSwitchOn = adConfigs.isMainSwitch();
        for (AdConfigs.AdSlot2 adSlot : adConfigs.getSlots()) {
            if (adSlot.getAdSources() == null) {
                continue;
            }
            for (AdConfigs.AdSource source : adSlot.getAdSources()) {
                if (!RedPacketChecker.matchesChannel(source.getId(), "tt")) {
                    continue;
                }
                slotConfigs.put(adSlot.getSlotId(), source);
                feedCache.put(adSlot.getSlotId(), new ArrayList<TTFeedAd>());
                feedEnabled = mainSwitchOn;
            }
        }
    }

    /**
     * Requests up to three feed ads for a configured slot and appends them all to that slot's
     * cache. If a callback is given, it then removes the oldest cached ad and delivers it wrapped.
     * The method returns silently when feeds are off or the slot has no config, and in those cases
     * the callback is never called.
     */
    public static void loadFeedAd(final int adSlotId, final AdCallbacks.FeedLoadCallback callback) {
        if (!feedEnabled) {
            return;
        }
        if (slotConfigs == null || slotConfigs.get(adSlotId) == null) {
            return;
        }

        // The code id comes from the slot's source. Download type is 0 unless checkMode or
        // isContent is set, in which case it is 1; the other loaders use the same rule. The
        // request asks for 3 ads at 640×320.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slotConfigs.get(adSlotId).getAdSlotId())
                .setSupportDeepLink(true)
                .setDownloadType(!AdConfigLoader.checkMode && !AdConfigLoader.isContent ? 0 : 1)
                .setImageAcceptedSize(640, 320)
                .setAdCount(3)
                .build();

        //call load ad.
        createAdNative().loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // Load errors are only logged; a callback passed to loadFeedAd never hears about
                // them.
                Logger.log(logTag, "## prLoadAd ad(slotId=" + slotConfigs.get(adSlotId).getAdSlotId() + ") failed,  code: " + code + " message: " + message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    Logger.log(logTag, "## prLoadAd ad(slotId=" + adSlotId + "): null");
                    return;
                }
                Logger.log(logTag, "## prLoadAd ad(slotId=" + slotConfigs.get(adSlotId).getAdSlotId() + "): ads.size=" + ads.size());
                for (TTFeedAd ad : ads) {
                    Logger.log(logTag, "## prLoadAd ad type=" + ad.getInteractionType());
                    // Appended at the tail, so ads left over from earlier loads are handed out
                    // before this batch.
                    feedCache.get(adSlotId).add(ad);
                }
                // Delivers the oldest cached ad, which may come from an earlier load rather than
                // this batch. Example: the cache held 1 ad and 3 arrive, making 4; the callback
                // gets the old ad and 3 remain.
                if (callback != null && getFeedCache() != null && getFeedCache().get(adSlotId) != null && ((List) getFeedCache().get(adSlotId)).size() > 0) {
                    // The ad leaves the cache before wrapping. If wrapFeedAd rejects its image
                    // mode, the callback receives null and that ad is gone.
                    callback.onAdLoaded(wrapFeedAd(adSlotId, feedCache.get(adSlotId).remove(0)));
                }
                Logger.log(logTag, "## prLoadAd tt ad(slotId=" + adSlotId + "): size: " + feedCache.get(adSlotId).size());
            }
        });
    }

    /**
     * Views that bindFeedAdView fills. It reads textView, sourceView and actionView, and skips
     * each one that is null.
     */
    public static class NativeAdViewHolder {
        public ImageView imageView;
        public TextView textView;
        public TextView sourceView;
        public TextView actionView;
    }

    public static class SingleImageViewHolder extends NativeAdViewHolder {
        public BorderImageView image;
    }

    public static class VerticalImageViewHolder extends NativeAdViewHolder {
        public BorderImageView image;
    }

    public static class ThreeImageViewHolder extends NativeAdViewHolder {
        public BorderImageView image1;
        public BorderImageView image2;
        public BorderImageView image3;
    }

    public static class VideoViewHolder  extends NativeAdViewHolder {
        public FrameLayout videoContainer;
    }

    public static void reportEvent(String event) {
    }

    /**
     * Maps the SDK image mode to a feed item view type: 2→101, 3→102, 4→103, 5→104. Any other
     * mode, or a null ad, returns null. Each wrapped item gets a new random UUID, which later keys
     * its ad record, and takes the slot's code id as unitId. slotConfigs must hold adSlotId,
     * because its source is dereferenced.
     */
    public static FeedItemWrapper wrapFeedAd(int adSlotId, TTFeedAd feedAd) {
        if (feedAd == null) {
            return null;
        }
        FeedItemWrapper adItem = null;
        switch (feedAd.getImageMode()) {
            case 2:
                adItem = new FeedItemWrapper(101);
                break;
            case 3:
                adItem = new FeedItemWrapper(102);
                break;
            case 4:
                adItem = new FeedItemWrapper(103);
                break;
            case 5:
                adItem = new FeedItemWrapper(104);
                break;
        }

        if (feedAd instanceof TTFeedAd && adItem != null) {
            adItem.adSlotId = adSlotId;
            adItem.feedAd = feedAd;
            adItem.uuid = UUID.randomUUID().toString();
            adItem.unitId = slotConfigs.get(adSlotId).getAdSlotId();
        }
        return adItem;
    }

    /**
     * Requests a splash ad sized to the full screen width and to the screen height minus 106 dp,
     * giving both express sizes in dp and image sizes in px. A null request or an uninitialised
     * SDK is rejected with 30006 before any request is made. The SDK's error, timeout and
     * empty-result reports reach loadListener only when SplashAdWrapper.checkError(-1) returns -1.
     */
    public static void loadSplashAd(AdRequest adRequest, final AdLoadResult.AdLoadListener loadListener, final long timeout) {
        if (adRequest == null || initialized == false) {
            if (loadListener != null) {
                loadListener.onError(30006, "请求TT开屏广告错误");
            }
            Log.e("uad_log", "请求TT开屏广告错误" + 30006);
            return;
        }

        // 获取广告参数
        float codeExpressWidth = (float) DisplayUtils.getScreenWidthDp(QubaApplication.getContext());
        int codeImageWidth = (int) DisplayUtils.getScreenWidth(QubaApplication.getContext());

        int codeScreenHeight = (int) DisplayUtils.getScreenHeight(QubaApplication.getContext());
        // Example, if both conversions use density 3: a 2400 px screen is 800 dp, so the express
        // height is 694 dp and the image height is 2400 − 318 = 2082 px.
        float codeExpressHeight = (float) (DisplayUtils.pxToDp(QubaApplication.getContext(), codeScreenHeight) - 106.0F);
        int codeImageHeight = (int) (codeScreenHeight - DisplayUtils.dpToPx(QubaApplication.getContext(), 106f));

        // 创建广告slot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adRequest.getUnitId())
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(codeExpressWidth, codeExpressHeight)
                .setImageAcceptedSize(codeImageWidth, codeImageHeight)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setDownloadType(!AdConfigLoader.checkMode && !AdConfigLoader.isContent ? 0 : 1)
                .build();

        Context currentActivity = ActivityTracker.getInstance().getCurrentActivity();
        // Falls back to the application context when no activity is current; createAdNative has no
        // such fallback.
        Context context = currentActivity == null ? QubaApplication.getContext() : currentActivity;
        TTAdNative lTTAdNative = TTAdSdk.getAdManager().createAdNative(context);

        // Narrowing cast: a timeout beyond the int range does not keep its value.
        int timeoutInteger = (int) timeout;
        // 请求广告
        lTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                // Forwarded only when checkError(-1) returns -1; otherwise the error is only
                // logged. onTimeout uses the same test.
                if (loadListener != null && SplashAdWrapper.checkError(-1) == -1) {
                    loadListener.onError(code, message);
                }
                Log.e("uad_log", "请求TT开屏广告失败 " + code + " : " + message);
            }
            @MainThread
            @Override
            public void onTimeout() {
                if (loadListener != null && SplashAdWrapper.checkError(-1) == -1) {
                    loadListener.onTimeout();
                }
                Log.e("uad_log", "请求TT开屏广告超时 timeout = " + timeout);
            }
            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // A null ad is reported as error -1, behind the same checkError test.
                if (ad == null) {
                    if (loadListener != null && SplashAdWrapper.checkError(-1) == -1) {
                        loadListener.onError(-1, "请求TT开屏广告无返回数据");
                    }
                    Log.e("uad_log", "请求TT开屏广告无返回数据");
                } else {
                    // Success is forwarded without the checkError test.
                    SplashAdWrapper wrapper = new SplashAdWrapper(ad);
                    if (loadListener != null) {
                        loadListener.onAdReady(wrapper);
                    }
                    String message = "请求TT开屏广告成功 " + wrapper.toString();
                }
            }
        }, timeoutInteger);
    }

    /**
     * Takes the oldest cached ad for a slot, wraps it and keeps the cache topped up. It returns
     * null when the SDK is not initialised, feeds are off or the slot is unknown. With an empty
     * cache it starts a load that hands its first ad to cb asynchronously, and also returns null.
     * So one call either returns an item now or leads to a later cb delivery, not both.
     */
    public static FeedItemWrapper fetchFeedAd(int slotId, final AdCallbacks.FeedLoadCallback cb) {
        if (initialized == false || !feedEnabled || feedCache == null || feedCache.get(slotId) == null) {
            return null;
        }
        if (feedCache.get(slotId).size() == 0) {
            loadFeedAd(slotId, cb);
            Logger.log(logTag, "## get tt ad(slotid=" + slotId + ") and dynamically add to adView");
            return null;
        }
        // A refill with no callback starts whenever fewer than three ads are cached, counted
        // before this call removes one. Example: with two cached, a refill is requested, one ad is
        // returned now and one stays until up to three more arrive.
        if (feedCache.get(slotId).size() < 3) {
            Logger.log(logTag, "## preload tt ad(slotid=" + slotId + ") size " + feedCache.get(slotId).size());
            loadFeedAd(slotId, null);
        }
        FeedItemWrapper adItem = null;
        if (feedCache.get(slotId).size() > 0) {
            // The ad is removed before wrapping, so an ad whose image mode wrapFeedAd rejects is
            // dropped and null is returned.
            TTFeedAd ttFeedAd = feedCache.get(slotId).remove(0);
            adItem = wrapFeedAd(slotId, ttFeedAd);
            if (adItem != null) {
                Logger.log(logTag, "## get tt ad(slotid=" + slotId + "): " + ttFeedAd.getTitle() + " mode:" + ttFeedAd.getImageMode() + " type:" + ttFeedAd.getInteractionType() + "size: " + feedCache.get(slotId).size());
            }
        }
        return adItem;
    }

    /**
     * Registers convertView with the SDK as both the click area and the creative area, so
     * convertView must be a ViewGroup or the cast throws ClassCastException. It then fills the
     * text, source and action labels from the ad. A null item or an item without an ad returns at
     * once. viewHolder must be non-null.
     */
    public static void bindFeedAdView(View convertView, NativeAdViewHolder viewHolder, final FeedItemWrapper item) {
        if (item == null || item.feedAd == null) {
            return;
        }
        View adView = convertView;
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(adView);
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(adView);
        item.feedAd.registerViewForInteraction((ViewGroup) adView, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (ad != null) {
                    Logger.log(logTag, "ad: " + ad.getTitle() + " clicked");
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (ad != null) {
                    // A creative click on an ad with interaction type 4 stores an AdWrapper under
                    // its name and starts download tracking. Other types only log.
                    if (ad.getInteractionType() == 4) {
                        AdWrapper adRecord = new AdWrapper(item.adSlotId, ad, item.uuid, item.unitId);
                        getAdRecords().put(adRecord.getName(), adRecord);
                        trackFeedDownload(ad, item.adSlotId, item.uuid, item.unitId);
                    }

                    Logger.log(logTag, "ad: " + ad.getTitle() + " creative clicked");
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                if (ad != null) {
                    Logger.log(logTag, "ad: " + ad.getTitle() + " shown");
                }
            }
        });

        // The item is marked shown when it is bound, not when onAdShow fires.
        if (!item.isShow) {
            item.isShow = true;
        }

        String title = item.feedAd.getTitle();
        String desc = item.feedAd.getDescription();
        String provider = item.feedAd.getSource();

        TextView textView = viewHolder.textView;
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontConfig.getFontSize());

            // Prefers the description and falls back to the title. If neither has text according
            // to RedPacketChecker.hasText, the view keeps whatever text it already had.
            if (RedPacketChecker.hasText(desc)) {
                viewHolder.textView.setText(desc);
            } else if (RedPacketChecker.hasText(title)) {
                viewHolder.textView.setText(title);
            }
        }

        // Shown only when the ad has a source, yet the text is the ad label in parentheses
        // followed by the title.
        if (viewHolder.sourceView != null && provider != null) {
            viewHolder.sourceView.setText("(" + adView.getContext().getString(R.string.ad_text) + ")" + title);
        }

        // For download ads, the SDK gets an Activity only when the view's context is one;
        // otherwise none is set here.
        if (item.feedAd.getInteractionType() == 4 && adView.getContext() instanceof Activity) {
            item.feedAd.setActivityForDownloadApp((Activity) adView.getContext());
        }

        if (viewHolder.actionView != null) {
            if (item.feedAd.getInteractionType() == 4) {
                // Passes the ad title to AppInstallChecker.isInstalled, and the action label
                // depends on its answer.
                if (AppInstallChecker.isInstalled(adView.getContext(), item.feedAd.getTitle())) {
                    viewHolder.actionView.setText(R.string.download_create_app_action);
                } else {
                    viewHolder.actionView.setText(R.string.download_download_app_action);
                }
            } else {
                viewHolder.actionView.setText(R.string.download_open_app_action);
                // Only view type 101 (image mode 2) with a non-download ad has its compound
                // drawables cleared; nothing here restores them for other types.
                if (item.view_type == 101) {
                    viewHolder.actionView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        }
    }

    /**
     * Attaches one download listener per ad, keyed by ad.hashCode(). While that listener is
     * registered, a second call shows a toast instead of tracking again. The key is removed only
     * when a download fails or finishes, so an idle or paused download keeps blocking new tracking
     * for that ad.
     */
    public static void trackFeedDownload(TTNativeAd ad, int slotId, String uuid, String unitId) {
        if (ad == null) {
            return;
        }
        if (downloadListeners.containsKey(ad.hashCode())) {
            Toast.makeText(QubaApplication.getContext(), "正在下载，请稍候", Toast.LENGTH_SHORT).show();
            return;
        }
        TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
            // Per-listener flag so the start toast appears once per active run; onIdle clears it
            // so a later restart shows the toast again.
            public boolean started;

            // Every callback checks this first. Once this listener is removed from the map, or the
            // map holds a different one for the ad, its events are ignored even if the SDK still
            // calls it.
            public final boolean isCurrentListener() {
                if (downloadListeners.get(ad.hashCode()) != this) { //当前监听器已经移除或者不属于当前广告
                    return false;
                }
                return true;
            }
            @Override
            public void onIdle() {
                if (!isCurrentListener()) {
                    return;
                }
                started = false;
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isCurrentListener()) {
                    return;
                }
                Logger.log(logTag, "currBytes =" + currBytes);
                if (!started) {
                    started = true;
                    Toast.makeText(QubaApplication.getContext(), "开始下载，点击下载区域暂停", Toast.LENGTH_SHORT).show();
                    Logger.log(logTag, "feed download started");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isCurrentListener()) {
                    return;
                }
                // The check avoids division by zero. Percent uses integer math; for example, 300
                // of 1200 bytes logs 25.
                if (totalBytes > 0) {
                    Logger.log(logTag, "feed download paused, percent: " + currBytes * 100 / totalBytes);
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isCurrentListener()) {
                    return;
                }
                // Removing the key lets the next creative click start tracking again.
                downloadListeners.remove(ad.hashCode());
                Logger.log(logTag, "feed download failed, please re-download");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (!isCurrentListener()) {
                    return;
                }
                //clean existing registered listener as well.
                downloadListeners.remove(ad.hashCode());
                Logger.log(logTag, "feed download finished, click to install");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (!isCurrentListener()) {
                    return;
                }
                Logger.log(logTag, "feed install finished, click to open");
            }
        };
        // Registered with the SDK before it is stored. isCurrentListener returns false until the
        // put, so any callback that fires in between is ignored.
        ad.setDownloadListener(downloadListener);
        downloadListeners.put(ad.hashCode(), downloadListener);
    }

    /**
     * Initialises the SDK when appId is non-empty and initialized is still false; otherwise it
     * returns at once. initialized turns true only in the asynchronous success callback. Both
     * branches build the same config except for directDownloadNetworkType: with checkMode or
     * isContent set, no network types are passed; otherwise 4, 5 and 3 are passed.
     */
    public static void initSdk(final Context context, final String appId, boolean isDebug) {
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        if (initialized) {
            return;
        }
        try {
            if (AdConfigLoader.checkMode || AdConfigLoader.isContent) {
                TTAdConfig build = new TTAdConfig.Builder()
                        .appId(appId)
                        .appName(getAppName(context))
                        .useTextureView(true) //使用TextureView控件播放视频
                        .titleBarTheme(1)
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                        .debug(isDebug) //调试模式
                        .directDownloadNetworkType() //不允许任何网络直接下载
                        .supportMultiProcess(false) //是否支持多进程，true支持
                        .build();
                TTAdSdk.init(context, build, new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        setInitialized(true);
                    }

                    @Override
                    public void fail(int i, String s) {
                        // Failure is only logged. initialized stays false, so the loaders that
                        // check it keep rejecting requests with 30006.
                        Log.e(logTag, "头条SDK初始化失败:" + s);
                    }
                });
            } else {
                TTAdConfig.Builder builder = new TTAdConfig.Builder()
                        .appId(appId)
                        .appName(getAppName(context))
                        .useTextureView(true) //使用TextureView控件播放视频
                        .titleBarTheme(1)
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                        .debug(isDebug) //调试模式
                        .directDownloadNetworkType(4, 5, 3) //允许直接下载的网络状态集合
                        .supportMultiProcess(false); //是否支持多进程，true支持

                TTAdSdk.init(context, builder.build(), new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        setInitialized(true);
                    }

                    @Override
                    public void fail(int i, String s) {
                        Log.e(logTag, "头条SDK初始化失败:" + s);
                    }
                });
            }
        } catch (Exception e) {
            // Exceptions thrown while building the config or calling init are logged and
            // swallowed, and initialized is left unchanged.
            Log.e(logTag, "头条SDK初始化失败");
            e.printStackTrace();
        }
    }

    /**
     * Requests a single reward video sized to the current activity's screen. If the load fails or
     * returns nothing, an extras object that is not yet handled is marked handled with "tt"
     * instead of telling adListener. The listener gets onError only when extras is null or already
     * handled. A loaded ad goes to the listener and bumps AdCounter only when a listener exists.
     */
    public static void loadRewardVideoAd(AdRequest adRequest, final RewardAd.RewardAdListener adListener, final AdExtras extras, String extraString) {
        if (adRequest == null || initialized == false) {
            if (adListener != null) {
                adListener.onError(30006, "请求TT激励视频广告错误");
            }
            Log.e(logTag, "请求TT激励视频广告错误" + 30006);
            return;
        }

        // 获取广告参数
        int mAdWidth = DisplayUtils.getScreenWidth(ActivityTracker.getInstance().getCurrentActivity());
        int mAdHeight = DisplayUtils.getScreenHeight(ActivityTracker.getInstance().getCurrentActivity());

        // 创建广告slot
        adRequest.setAdCount(1);
        // setAdCount(1) changes the caller's request, so it reports an ad count of 1 afterwards.
        // Request orientation 0 becomes SDK orientation 2; any other value becomes 1.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adRequest.getUnitId())
                .setSupportDeepLink(true)
                .setAdCount(adRequest.getAdCount())
                .setImageAcceptedSize(mAdWidth, mAdHeight)
                .setDownloadType(!AdConfigLoader.checkMode && !AdConfigLoader.isContent ? 0 : 1)
                .setUserID("")
                .setOrientation(adRequest.getOrientation() == 0 ? 2 : 1)
                .build();

        // 请求广告
        TTAdNative mTTAdNative = createAdNative();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // 请求广告失败
                if (extras != null && !extras.isHandled()) {
                    // The first failure goes to extras.handle instead of the listener.
                    extras.handle("tt");
                } else {
                    if (adListener != null) {
                        adListener.onError(code, message);
                    }
                }
                Log.e(logTag, "请求TT激励视频广告失败 " + code + " : " + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                if (ad == null) {
                    // 请求激励视频广告无返回数据
                    if (extras != null && !extras.isHandled()) {
                        extras.handle("tt");
                    } else {
                        if (adListener != null) {
                            adListener.onError(-1, "请求TT激励视频广告无返回数据");
                        }
                    }
                    Log.e(logTag, "请求TT激励视频广告无返回数据");
                } else {
                    // 请求激励视频广告成功
                    RewardVideoAdWrapper wrapper = new RewardVideoAdWrapper(ad);
                    if (adListener != null) {
                        adListener.onRewardAdLoaded(wrapper);
                        // Counted only when a listener received the ad.
                        AdCounter.recordAdCount();
                    }
                }
            }

            @Override
            public void onRewardVideoCached() {
                // 激励视频广告缓存成功
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                // 激励视频广告缓存成功
            }
        });
    }

    /**
     * Loads adCount draw-style express ads for a configured slot, sized by ExpressSizeUtils for
     * the current activity, and renders each one. The listener sees each ad through
     * onRenderSuccess, plus video pause, resume and completion. Load errors, empty results and
     * render failures produce no callback. An unknown slot returns without any callback.
     */
    public static void loadExpressDrawAd(int slotId, int adCount, final AdCallbacks.ExpressAdListener expressAdListener) {
        // 创建广告slot
        if (slotConfigs == null || slotConfigs.get(slotId) == null) {
            return;
        }
        float mAdWidth = ExpressSizeUtils.getExpressWidth((Context) ActivityTracker.getInstance().getCurrentActivity());
        float mAdHeight = ExpressSizeUtils.getExpressHeight(ActivityTracker.getInstance().getCurrentActivity());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slotConfigs.get(slotId).getAdSlotId())
                .setSupportDeepLink(true)
                .setDownloadType(!AdConfigLoader.checkMode && !AdConfigLoader.isContent ? 0 : 1)
                .setExpressViewAcceptedSize(mAdWidth, mAdHeight)
                .setAdCount(adCount)
                .build();

        // 请求广告
        final TTAdNative lTTAdNative = createAdNative();
        lTTAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // 请求广告失败
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                for (TTNativeExpressAd ad : ads) {
                    //设置广告视频播放状态监听器
                    ad.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                        @Override
                        public void onVideoLoad() {
                            //视频加载完成回调
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            //视频播放出错回调
                        }

                        @Override
                        public void onVideoAdStartPlay() {
                            //视频开始播放回调
                        }

                        @Override
                        public void onVideoAdPaused() {
                            //视频暂停回调
                            if (expressAdListener != null) {
                                expressAdListener.onVideoAdPaused();
                            }
                        }

                        @Override
                        public void onVideoAdContinuePlay() {
                            //视频继续播放回调
                            if (expressAdListener != null) {
                                expressAdListener.onVideoAdContinuePlay();
                            }
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            //视频播放进度回调
                        }

                        @Override
                        public void onVideoAdComplete() {
                            //视频播放完成回调
                            if (expressAdListener != null) {
                                expressAdListener.onVideoAdComplete();
                            }
                        }

                        @Override
                        public void onClickRetry() {
                            //视频播放完成后，点击重试回调
                        }
                    });
                    //设置是否允许视频播放被打断
                    ad.setCanInterruptVideoPlay(true);

                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            //广告被点击

                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            //广告展示

                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            //广告渲染失败

                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            //广告渲染成功
                            if (expressAdListener != null) {
                                expressAdListener.onRenderSuccess(ad, view, width, height);
                            }
                        }
                    });
                    // Rendering starts only after both listeners are attached, so the render
                    // result reaches the listener.
                    ad.render();
                }
            }
        });
    }


    /**
     * 加载banner广告
     */
    public static void loadBannerExpressAd(final int slotId, final int screenWidth, final int height, final AdCallback callback) {
        // Requests one banner for a configured slot at the given width and height. It reports
        // through callback: onResult(false) for an unknown slot, onFailed for SDK errors,
        // onViewReady with the rendered view, and onClick. With a null callback nothing is
        // requested, and an empty result reaches no callback.
        if (callback == null) return;
        if (slotConfigs == null || slotConfigs.get(slotId) == null) {
            callback.onResult(false);
            return;
        }
        // 创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slotConfigs.get(slotId).getAdSlotId())
                .setSupportDeepLink(true)
                .setAdCount(1) //请求1条广告
                .setExpressViewAcceptedSize(screenWidth, height)
                .setDownloadType(!AdConfigLoader.checkMode && !AdConfigLoader.isContent ? 0 : 1)
                .setImageAcceptedSize(640, 320)
                .build();
        //创建TTAdNative对象
        TTAdNative mTTAdNative = createAdNative();
        //请求广告
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.log(logTag, "loadBannerExpressAd error:" + message);
                callback.onFailed();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Logger.log(logTag, "loadBannerExpressAd onNativeExpressAdLoad");
                if (ads == null || ads.size() == 0) {
                    return;
                }
                final TTNativeExpressAd ad = ads.get(0);
                ad.setSlideIntervalTime(30 * 1000);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        callback.onClick();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }

                    @Override
                    public void onRenderSuccess(final View view, float width, float height) {
                        Logger.log(logTag, "loadBannerExpressAd onRenderSuccess");
                        callback.onViewReady(view);
                    }
                });
                ad.render();
                // Only interaction type 4 gets the dislike and download hooks, and they are
                // attached after render has started. The dislike callbacks do nothing.
                if (ad.getInteractionType() != 4) {
                    return;
                }
                ad.setDislikeCallback(ActivityTracker.getInstance().getCurrentActivity(), new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // The first active-download report sets downloadReady; the other download
                        // events leave it alone.
                        if (!isDownloadReady()) {
                            setDownloadReady(true);
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
            }
        });
    }


    /**
     * 加载banner广告
     */
    public static void loadBannerAd(AdRequest adRequest, final AdCallback callback) {
        // Same flow as loadBannerExpressAd, but the code id and express size come from the
        // AdRequest instead of slotConfigs, and neither slotConfigs nor initialized is checked. A
        // null request gives onResult(false). The download-type expression is written the other
        // way round but gives the same 1 or 0 as the other loaders.
        if (callback == null) return;
        if (adRequest == null) {
            callback.onResult(false);
            return;
        }
        // 创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adRequest.getUnitId())
                .setSupportDeepLink(true)
                .setAdCount(1) //请求1条广告
                .setExpressViewAcceptedSize(adRequest.getExpressWidth(), adRequest.getExpressHeight())
                .setDownloadType(
                        AdConfigLoader.checkMode || AdConfigLoader.isContent ?
                                1 :
                                0)
                .setImageAcceptedSize(640, 320)
                .build();
        //创建TTAdNative对象
        TTAdNative mTTAdNative = createAdNative();
        //请求广告
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.log(logTag, "loadBannerExpressAd error:" + message);
                callback.onFailed();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Logger.log(logTag, "loadBannerExpressAd onNativeExpressAdLoad");
                if (ads == null || ads.size() == 0) {
                    return;
                }
                final TTNativeExpressAd ad = ads.get(0);
                ad.setSlideIntervalTime(30 * 1000);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        callback.onClick();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }

                    @Override
                    public void onRenderSuccess(final View view, float width, float height) {
                        Logger.log(logTag, "loadBannerExpressAd onRenderSuccess");
                        callback.onViewReady(view);
                    }
                });
                ad.render();
                // As in loadBannerExpressAd, only interaction type 4 gets the dislike and download
                // hooks.
                if (ad.getInteractionType() != 4) {
                    return;
                }
                ad.setDislikeCallback(ActivityTracker.getInstance().getCurrentActivity(), new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!isDownloadReady()) {
                            setDownloadReady(true);
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
            }
        });
    }


    /**
     * Returns the application label from PackageManager. Any exception gives an empty string,
     * including the ClassCastException from a label that is a CharSequence other than String.
     */
    public static String getAppName(Context context) {
        String appName;
        try {
            PackageManager packageManager = context.getPackageManager();
            appName = (String) packageManager.getApplicationLabel(context.getApplicationInfo());
        } catch (Exception e) {
            appName = "";
        }
        return appName;
    }


    /**
     * Follows loadRewardVideoAd for a full-screen video: one ad forced through setAdCount(1), the
     * same orientation mapping and the same extras-first routing on failure. The image size is
     * fixed at 1080×1920 instead of the screen size. It logs under "uad_log" rather than logTag.
     */
    public static void loadFullScreenVideoAd(final AdRequest adRequest, final FullScreenAd.FullScreenAdListener fullScreenAdListener, final AdExtras extras, String extraString) {
        if (adRequest == null || initialized == false) {
            if (fullScreenAdListener != null) {
                fullScreenAdListener.onError(30006, "请求TT全屏视频广告错误");
            }
            Log.e("uad_log", "请求TT全屏视频广告错误" + 30006);
            return;
        }

        // Changes the caller's request as well.
        adRequest.setAdCount(1);
        String requestMessage = "请求TT全屏视频广告 unitId = " + adRequest.getUnitId();

        // 创建广告slot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adRequest.getUnitId())
                .setSupportDeepLink(true)
                .setDownloadType(!AdConfigLoader.checkMode && !AdConfigLoader.isContent ? 0 : 1)
                .setAdCount(adRequest.getAdCount())
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(adRequest.getOrientation() == 0 ? 2 : 1)
                .build();

        // 请求广告
        TTAdNative lTTAdNative = TTAdSdk.getAdManager().createAdNative(ActivityTracker.getInstance().getCurrentActivity());
        lTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        if (extras != null && !extras.isHandled()) {
                            extras.handle("tt");
                        } else {
                            if (fullScreenAdListener != null) {
                                fullScreenAdListener.onError(code, message);
                            }
                        }
                        Log.e("uad_log", "请求TT全屏视频广告失败 " + code + " : " + message);
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        if (ad == null) {
                            if (extras != null && !extras.isHandled()) {
                                extras.handle("tt");
                            } else {
                                if (fullScreenAdListener != null) {
                                    fullScreenAdListener.onError(-1, "请求TT全屏视频广告无返回数据");
                                }
                            }
                            Log.e("uad_log", "请求TT全屏视频广告无返回数据");
                        } else {
                            FullScreenAdWrapper wrapper = new FullScreenAdWrapper(ad);
                            String message = "请求TT全屏视频广告成功 " + wrapper.toString();
                            if (fullScreenAdListener != null) {
                                fullScreenAdListener.onFullScreenAdLoaded(wrapper);
                                // Counted only when a listener received the ad.
                                AdCounter.recordAdCount();
                            }
                        }
                    }

                    @Override
                    public void onFullScreenVideoCached() {
                        // 缓存成功
                    }

                    @Override
                    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                        // 缓存成功
                    }
                }
        );
    }
}
