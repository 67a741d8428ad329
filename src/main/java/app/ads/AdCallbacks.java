/*
 * Loads ad configuration from a shared preferences JSON entry into the static adConfig. The slot
 * lookup methods (isLocalLogicControlled, getSlotValue, getAdSource, getSlotId) read that field,
 * so they return only their defaults until preloadLocalConfig or refreshLocalConfig has parsed a
 * config. The splash, feed, express and video entry points build an AdRequest or delegate to
 * TtAdHelper, then hand listener objects to AdManager2. Those listeners show the ad when it loads
 * and route show, reward and close events back to the caller's interfaces declared here. When a
 * reward video closes, a report is posted through ApiClient; it combines the ad's own fields with
 * the material data that extractAdInfo pulls out.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.app.quba.base.QubaApplication;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class AdCallbacks<T> {
    /**
     * Shared instance, created on the first getInstance call and reused after that.
     */
    public static AdCallbacks instance;

    /**
     * Called from the reward listeners when an ad closes, with the caller's code id and the reward
     * flag recorded during playback.
     */
    public static void reportAdShow(RewardAd rewardAd, long slotId, boolean isReward) {
        sendAdShowReport(rewardAd, slotId, isReward);
    }

    /**
     * Bound to the main looper so that work posted from SDK callback threads, such as
     * AdLoadPostTask, runs on the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static AdCallbacks getInstance() {
        if (instance == null) {
            instance = new AdCallbacks();
        }
        return instance;
    }

    /**
     * Parsed configuration shared by all slot lookups; while it is null they fall back to false,
     * an empty string or "tt".
     */
    public static AdConfigs adConfig = null;

    /**
     * Replaces adConfig with whatever readLocalConfig returns, so a missing or unparsable entry
     * sets it back to null.
     */
    public static void preloadLocalConfig(){
        adConfig = readLocalConfig();
        if (adConfig == null) {
            return;
        }

        AdConfigs localAdConfigs = new AdConfigs();
        if (adConfig.getSlots() != null) {
            for (int i = 0; i < adConfig.getSlots().size(); i++) {
                localAdConfigs.setMainSwitch(true);
                localAdConfigs.getSlots().add(adConfig.getSlots().get(i));
            }
        }
    }

    /**
     * Reads the "config" key of the "file_config_data" preferences; any parse failure is swallowed
     * and null is returned.
     */
    public static AdConfigs readLocalConfig() {
        AdConfigs adConfigs = null;
        try {
            String json = (String) PrefsStore.get(QubaApplication.getContext(), "file_config_data",
                    "config", "");
            Logger.log("AdManager", "preloadLocalSettings: " + json);
            adConfigs = AdConfigs.fromJson(new JSONObject(json));
        } catch (Exception e) {
        }
        return adConfigs;
    }

    public void refreshLocalConfig() {
        String json = (String) PrefsStore.get(QubaApplication.getContext(), "file_config_data", "config", "");
        // An empty stored value leaves the current adConfig untouched.
        if (TextUtils.isEmpty(json)) {
            return;
        }

        try {
            // If parsing throws, adConfig keeps its previous value; an exception from TtAdHelper
            // comes after this assignment, so the new config stays in place.
            adConfig = AdConfigs.fromJson(new JSONObject(json));
            TtAdHelper.loadSlotConfigs(adConfig);
            String logs = "获取配置: config=" + json;
        } catch (Exception e) {
        }
    }

    private static String TAG = "AdManager";

    /**
     * Registers the three ad sources under the keys "tt", "gdt" and "ks", the same ids that
     * getAdSource and the config sources use, with debug mode off and the current channel.
     */
    public void initAdSdk() {
        AdSourceRegistry.Builder builder = new AdSourceRegistry.Builder();
        builder.setDebugMode(false);
        builder.addSource("tt", "YOUR_TT_APP_ID");
        builder.addSource("gdt", "YOUR_GDT_APP_ID");
        builder.addSource("ks", "YOUR_KS_APP_ID");
        builder.setChannel(ChannelUtil.getChannel(QubaApplication.getContext()));
        builder.setContext(QubaApplication.getContext());
        AdSourceRegistry.init(builder.build());
    }

    /**
     * 上报广告展示
     */
    public static void sendAdShowReport(RewardAd rewardAd, long slotId, boolean isReward) {
        // Builds one JSON report from the ad object plus the map filled by extractAdInfo, posts
        // it, and ignores both the response and any exception. JSONObject.put with a null value
        // leaves the key out, so entries missing from adInf do not appear in the report.
        try {
            JSONObject obj = new JSONObject();
            HashMap<String, String> adInf = new HashMap<>();
            extractAdInfo(adInf, rewardAd);
            // gdt data takes precedence over ks. If neither ad is set, the report carries no ecpm
            // or source keys.
            if (rewardAd.getGdtAd() != null) {
                obj.put("ecpm", rewardAd.getGdtAd().getECPM());
                obj.put("source", "gdt");
                obj.put("videoDuration", "" + rewardAd.getGdtAd().getVideoDuration());
                obj.put("adNetWorkName", rewardAd.getGdtAd().getAdNetWorkName());
            } else if (rewardAd.getKsAd() != null) {
                obj.put("ecpm", rewardAd.getKsAd().getECPM());
                obj.put("source", "ks");
                // For ks, the duration comes from extractAdInfo, which already multiplied it by
                // 1000.
                obj.put("videoDuration", adInf.get("videoDuration"));
            }
            // String concatenation turns a missing entry into the text "null" rather than leaving
            // the key out.
            obj.put("is_app", "" + adInf.get("is_app")); // 是应用类型
            obj.put("packgeName", adInf.get("packgeName"));
            obj.put("appName", adInf.get("appName"));
            obj.put("downloadUrl", adInf.get("downloadUrl"));
            obj.put("video", adInf.get("video"));
            // unit_id is the id the loaded ad carries; slot_id is the caller's code id passed in.
            obj.put("unit_id", "" + rewardAd.getSlotId());
            obj.put("slot_id", "" + slotId);
            obj.put("is_reward", "" + isReward); // 是否是奖励类型
            String logs = "onAdShow obj = " + obj.toString();
            ApiClient.getInstance().getDefaultService().postAdShow(obj.toString()).enqueue(new ApiCallback() {
                @Override
                public void onSuccess(String result) {

                }

                @Override
                public void onFailure(int code, String msg) {

                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * 开屏广告
     */
    public void loadSplashAd(ViewGroup container, SplashAdListener adCallback) {
        Logger.log("AdManager", "loadSplashAd 加载开屏广告");
        AdRequest.AdRequestBuilder builder = new AdRequest.AdRequestBuilder();
        // Splash requests always use slot 11100. SplashAdCallback then shows the ad in the given
        // container and reports failures to adCallback.
        builder.setSlotId(11100);
        AdRequest request = builder.build();
        AdManager2.getInstance().loadSplashAd(request, new SplashAdCallback(this, adCallback, container), 5000L);
    }

    /**
     * 显示feed流广告
     *
     * @param codeId       信息流广告代码id
     */
    public static FeedItemWrapper loadAdWithCallback(int codeId, FeedLoadCallback callbackFeed) {
        // The wrapper may come back at once; otherwise callbackFeed receives it later.
        return TtAdHelper.fetchFeedAd(codeId, callbackFeed);
    }

    /**
     * 插入列表广告
     */
    public void insertAdsIntoList(AdConfigs adConfigs, List<T> resultList, CacheCallback editor) {
        // Feed ads are skipped entirely on the "vivo" channel, and when the config is missing or
        // switched off or the list is empty.
        String channel = ChannelUtil.getChannel(QubaApplication.getContext());
        if ("vivo".equals(channel)) {
            return;
        }
        if (adConfigs == null || !adConfigs.isMainSwitch() || resultList == null || resultList.size() == 0) {
            return;
        }
        for (AdConfigs.AdSlot2 adSlot : adConfigs.getSlots()) {
            // Only slot ids 1 to 9 are treated as feed slots here.
            if (adSlot.getSlotId() < 10 && adSlot.getSlotId() > 0) {
                Logger.log("TTAdHelper", "adSlot.getId():" + adSlot.getSlotId());
                // A null return means the ad is not ready yet; AdLoadCallback will insert it later
                // and then call editor.
                FeedItemWrapper feedItemWrapper = loadAdWithCallback(adSlot.getSlotId(), new AdLoadCallback(this, adSlot, resultList, editor));
                if (feedItemWrapper == null) {
                    continue;
                }
                int pos = adSlot.getPosition();
                Logger.log("TTAdHelper", "adSlot.position:" + pos);
                // Slots are handled in config order, and each insert shifts later items, so a
                // later slot's position counts ads already inserted. Example: with 5 items,
                // position 3 inserts at index 3, while position 8 appends at index 5.
                if (resultList.size() > pos) {
                    resultList.add(pos, (T) feedItemWrapper);
                } else {
                    resultList.add((T) feedItemWrapper);
                }
            }
        }
    }

    /**
     * 加载模板渲染广告
     */
    public static void loadNativeExpressAd(int codeId, int adType, ExpressAdListener expressAdListener) {
        TtAdHelper.loadExpressDrawAd(codeId, adType, expressAdListener);
    }

    /**
     * 展示激励视频广告
     */
    public static void showRewardVideoAd(RewardAdListener listener, int codeId, boolean isReward) {
        // One shared flag, starting false, is given to both the reward-video and the full-screen
        // listener. Whichever path runs writes the reward result into it and reads it back on
        // close; if no reward result arrives, the close reports false.
        final boolean[] isRewardHolder = new boolean[]{false};
        Analytics.trackEvent("showRewardVideoAd");
        AdRequest.AdRequestBuilder builder = new AdRequest.AdRequestBuilder();
        builder.setSlotId(codeId);
        builder.setAdType(1);
        AdRequest request = builder.build();

        AdManager2.getInstance().loadVideoAd(request, new RewardVideoShowCallback(listener, codeId, isRewardHolder),
                new FullScreenShowCallback(listener, isRewardHolder));
    }

    /**
     * 展示半屏全屏视频广告
     */
    public static void showHalfFullVideoAd(int codeId, RewardAdListener listener) {
        // Same flag sharing as showRewardVideoAd, but with only the half/full-screen listener.
        final boolean[] isRewardHolder = new boolean[]{false};
        Analytics.trackEvent("showHalfFullVideoAd");
        AdRequest.AdRequestBuilder builder = new AdRequest.AdRequestBuilder();
        builder.setSlotId(codeId);
        builder.setAdType(1);
        AdRequest request = builder.build();

        AdManager2.getInstance().loadHalfFullAd(request, new HalfFullVideoCallback(listener, isRewardHolder));
    }

    /**
     * 从广告对象中提取上报用的广告信息
     */
    public static void extractAdInfo(HashMap<String, String> adInf, RewardAd rewardAd) {
        // Fills adInf for sendAdShowReport from whichever ad the RewardAd holds, checking gdt
        // first; both branches catch every exception, so on failure the map is simply left with
        // fewer entries.
        RewardVideoAD gdt = rewardAd.getGdtAd();
        KsRewardVideoAd ks = rewardAd.getKsAd();
        if (gdt != null) {
            try {
                // 通过反射读取广点通广告内部的素材数据
                Field f1 = gdt.getClass().getSuperclass().getSuperclass().getDeclaredField("a");
                f1.setAccessible(true);
                Object b = f1.get(gdt);
                f1 = b.getClass().getDeclaredField("c");
                f1.setAccessible(true);
                b = f1.get(b);
                f1 = b.getClass().getSuperclass().getDeclaredField("o");
                f1.setAccessible(true);
                b = f1.get(b);
                f1 = b.getClass().getSuperclass().getDeclaredField("K");
                f1.setAccessible(true);
                JSONObject obj2 = (JSONObject) f1.get(b);
                // For gdt, a missing "ext" object gives is_app "false" and leaves out the package,
                // app name and download url entries; video and category are read either way.
                if (obj2 != null) {
                    JSONObject ext = obj2.optJSONObject("ext");
                    if (ext != null) {
                        String pkgName = ext.optString("pkg_name", "");
                        adInf.put("packgeName", pkgName);
                        adInf.put("is_app", !TextUtils.isEmpty(pkgName) + ""); // 是应用
                        adInf.put("appName", ext.optString("appname", ""));
                        adInf.put("downloadUrl", ext.optString("pkgurl", ""));
                    } else {
                        adInf.put("is_app", "false");
                    }
                    adInf.put("video", obj2.optString("video", ""));
                    adInf.put("appcategoryname", obj2.optString("appcategoryname"));
                }
            } catch (Exception e) {
            }
        } else if (ks != null) {
            try {
                Field f1 = ks.getClass().getDeclaredField("c");
                f1.setAccessible(true);
                Object obj = f1.get(ks);
                // A ks value of another type ends extraction without adding anything.
                if (!(obj instanceof AdInfo)) return;
                AdInfo adInfo = (AdInfo) obj;
                if (adInfo != null && adInfo.adBaseInfo != null) {
                    adInf.put("packgeName", adInfo.adBaseInfo.appPackageName);
                    adInf.put("is_app", (!TextUtils.isEmpty(adInfo.adBaseInfo.appPackageName)) + "");
                    adInf.put("appName", adInfo.adBaseInfo.appName);
                }
                if (adInfo != null && adInfo.adConversionInfo != null) {
                    adInf.put("downloadUrl", adInfo.adConversionInfo.appDownloadUrl);
                }
                // Only the first material feature is used. Its videoDuration is multiplied by
                // 1000, so 15 is stored as "15000".
                if (adInfo != null && adInfo.adMaterialInfo != null && adInfo.adMaterialInfo.materialFeatureList != null && adInfo.adMaterialInfo.materialFeatureList.size() > 0) {
                    adInf.put("video", adInfo.adMaterialInfo.materialFeatureList.get(0).materialUrl);
                    adInf.put("videoDuration", "" + adInfo.adMaterialInfo.materialFeatureList.get(0).videoDuration * 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 是否使用本地逻辑控制
     */
    public static boolean isLocalLogicControlled(long adCodeId) {
        // For every slot whose id matches, the result becomes isNativeControl of the last source
        // in its list, because the loop keeps overwriting. Example: sources [true, false] give
        // false, and a later matching slot overrides an earlier one.
        AdConfigs adConfigs = AdCallbacks.adConfig;
        boolean isLocalLogic = false;
        if (adConfigs != null && adConfigs.getSlots() != null && adConfigs.getSlots().size() != 0) {
            for (AdConfigs.AdSlot2 slot : adConfigs.getSlots()) {
                List<AdConfigs.AdSource> sources = slot.getAdSources();
                if (sources != null) {
                    for (int i = 0; i < sources.size(); i++) {
                        if (slot.getSlotId() == adCodeId) {
                            isLocalLogic = sources.get(i).isNativeControl();
                        }
                    }
                }
            }
            String logs = adCodeId + " 使用本地逻辑控制 " + isLocalLogic;
        }
        return isLocalLogic;
    }

    /**
     * Returns the videoType of the first source whose id matches case-insensitively. The break
     * only leaves the source loop, so a later slot with the same id overrides the value. Returns
     * "" when nothing matches.
     */
    public String getSlotValue(long adCodeId, String id) {
        String value = "";
        if (adConfig != null && adConfig.getSlots() != null && adConfig.getSlots().size() > 0) {
            List<AdConfigs.AdSlot2> slots = adConfig.getSlots();
            if (slots != null) {
                for (int i = 0; i < slots.size(); i++) {
                    AdConfigs.AdSlot2 slot = slots.get(i);
                    if (slot != null && slot.getSlotId() == adCodeId) {
                        List<AdConfigs.AdSource> sources = slot.getAdSources();
                        if (sources != null) {
                            for (int j = 0; j < sources.size(); j++) {
                                AdConfigs.AdSource source = sources.get(j);
                                if (source != null && source.getId().equalsIgnoreCase(id)) {
                                    value = source.getVideoType();
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            Log.e(TAG, adCodeId + id + "广告配置代码位为空");
        }
        return value;
    }

    /**
     * The result defaults to "tt". For a matching slot, a weighted pick is drawn once per source
     * entry until one returns non-null. For example, with two sources there are up to two draws;
     * if both return null, the result stays "tt".
     */
    public static String getAdSource(long adCodeId) {
        AdConfigs adConfigs = AdCallbacks.adConfig;
        String adSource = "tt";
        if (adConfigs != null && adConfigs.getSlots() != null && adConfigs.getSlots().size() != 0) {
            for (AdConfigs.AdSlot2 slot : adConfigs.getSlots()) {
                List<AdConfigs.AdSource> sources = slot.getAdSources();
                if (sources != null) {
                    for (int i = 0; i < sources.size(); i++) {
                        if (slot.getSlotId() == adCodeId) {
                            AdConfigs.AdSource item = selectWeightedItem(sources);
                            if (item != null) {
                                adSource = item.getId();
                                break;
                            }
                        }
                    }
                }
            }
            String logs = adCodeId + " 使用广告源 " + adSource;
        }
        return adSource;
    }

    /**
     * Subtracts weights in list order from a random value in [0, total) and picks the first index
     * where the value reaches 0 or below. Example: weights [2, 3] give total 5; a draw of 3.4
     * becomes 1.4 and then -1.6, so index 1 is picked.
     */
    public static AdConfigs.AdSource selectWeightedItem(List<AdConfigs.AdSource> items) {
        Log.e("AdConfig", "进入权重选择方法");
        if (items == null || items.size() == 0) {
            Log.e("AdConfig", "权重:参数为空");
            return null;
        }
        Log.e("AdConfig", "权重方法,当前选择选中的数据是:" + items.toString());
        double weightSum = 0.0F;
        for (AdConfigs.AdSource item : items) {
            weightSum += item.getWeight();
        }
        // Totals below 1 are raised to 1. Example: weights [0.2, 0.3] with a draw of 0.7 never
        // reach 0, so null is returned; this can only happen when the real total is below 1.
        if (weightSum < 1) {
            weightSum = 1.0F;
        }
        double value = Math.random() * weightSum;
        int selectedIndex = -1;
        for (int i = 0; i < items.size(); i++) {
            value -= items.get(i).getWeight();
            if (value <= 0) {
                selectedIndex = i;
                break;
            }
        }
        if (selectedIndex != -1) {
            return items.get(selectedIndex);
        } else {
            return null;
        }
    }

    /**
     * Uses the same matching rules as getSlotValue but returns the source's ad slot id.
     */
    public String getSlotId(long adCodeId, String id) {
        String value = "";
        if (adConfig != null && adConfig.getSlots() != null && adConfig.getSlots().size() > 0) {
            List<AdConfigs.AdSlot2> slots = adConfig.getSlots();
            if (slots != null) {
                for (int i = 0; i < slots.size(); i++) {
                    AdConfigs.AdSlot2 slot = slots.get(i);
                    if (slot != null && slot.getSlotId() == adCodeId) {
                        List<AdConfigs.AdSource> sources = slot.getAdSources();
                        if (sources != null) {
                            for (int j = 0; j < sources.size(); j++) {
                                AdConfigs.AdSource source = sources.get(j);
                                if (source != null && source.getId().equalsIgnoreCase(id)) {
                                    value = source.getAdSlotId();
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            Log.e(TAG, adCodeId + id + "广告配置代码位为空");
        }
        return value;
    }

    /**
     * 设置激励视频观看后 消失监听
     */
    public interface AdCloseListener {
        /**
         * Called by the reward close handlers only for type "lucky_wheel_ad_video", after the
         * reward has been confirmed.
         */
        void onAdClose();

        void onFinish();
    }

    /**
     * 信息流广告回调接口
     */
    public interface FeedLoadCallback {
        /**
         * Implemented by AdLoadCallback, which inserts the late-arriving ad into the list.
         */
        void onAdLoaded(FeedItemWrapper feedItemWrapper);
    }

    public interface ExpressAdListener {

        void onRenderSuccess(TTNativeExpressAd ad, View view, float width, float height);

        void onVideoAdContinuePlay();

        void onVideoAdComplete();

        void onVideoAdPaused();

    }

    public interface AdCallback extends app.ads.AdCallback {

        void onResult(boolean isReward);

        void onClick();

        void onClosed();

        void onViewReady(View adView);
    }


    public interface RewardAdListener {
        /**
         * Called on close with the reward flag recorded during playback, false if none was
         * reported.
         */
        void onRewardVerify(boolean isReward);

        /**
         * Called when the video finishes playing, separately from the close.
         */
        void onReward();

        /**
         * Reached only from RewardVideoShowCallback when the reward video fails to load.
         */
        void onError(String message);

        void onAdShow();
    }

    public interface CacheCallback {
        /**
         * Runs on the main thread after a late feed ad has been inserted into the list.
         */
        void onLoaded();
    }

    public interface SplashAdListener {
        void onAdShow();

        void onAdSkip();

        void onAdTimeOver();

        /**
         * Used both when showing the loaded splash fails and when the request times out.
         */
        void onSplashFailed();

        /**
         * Used when the splash request reports a load error.
         */
        void onError();

    }

    /**
     * Both overloads return 12100 whatever arguments are passed.
     */
    public static int getFallbackAdId(int sharkId, int duration) {
        return 12100;
    }

    public static int getFallbackAdId(String sharkId) {
        return 12100;
    }

    /**
     * 加载并展示激励视频广告
     */
    public static void loadRewardVideoAd(int adId, final String type, ResultCallback callback, AdCloseListener adCloseListener) {
        // Shows a toast before loading. The type argument decides, when the ad is closed, which
        // reward action runs in RewardVideoLoadListener or FullScreenVideoLoadListener.
        RewardDialogs.showHtmlToast("看视频得元宝<font color = '#FFDA50'><br>立即提现</font>");
        AdRequest.AdRequestBuilder builder = new AdRequest.AdRequestBuilder();
        builder.setSlotId(adId);
        builder.setAdType(1);
        AdRequest request = builder.build();

        AdManager2.getInstance().loadVideoAd(request, new RewardVideoLoadCallback(type, adId, callback, adCloseListener),
                new FullScreenVideoLoadCallback(type, callback, adCloseListener));
    }

    /**
     * 加载并展示激励视频广告
     */
    public static void loadRewardVideoAd(int adId, final String type, ResultCallback callback) {
        // Passes no close listener.
        loadRewardVideoAd(adId, type, callback, null);
    }
}
