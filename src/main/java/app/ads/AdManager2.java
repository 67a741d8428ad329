/*
 * Central singleton that picks an ad source for a slot and hands each request to the matching
 * per-source loader ("tt", "gdt" or "ks"). Slot settings come from AdCallbacks: the default
 * source, the unit id for each source and the ad type. For some slots the source instead
 * alternates through the static fullScreenSource and bannerSource fields. Bidding results are kept
 * in static per-slot caches. Reward and half-screen loads consume those caches first, oldest entry
 * first, before making a network request. The caches are filled by delayed tasks on a main-looper
 * Handler, which AdConfigLoader schedules after a remote config succeeds.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdManager2 implements AdLoader {

    /**视频广告轮换的广告源*/
    public static String fullScreenSource = "tt";
    /**Banner广告轮换的广告源*/
    public static String bannerSource = "tt";



    /**bidding激励视频缓存，按广告位存放*/
    public static Map<Long, List<RewardAd>> rewardCache = new ConcurrentHashMap<>();

    private Map<String, List<FullScreenAd>> fullCache = new ConcurrentHashMap<>();

    /**bidding半屏插屏视频缓存，按广告位存放*/
    public static Map<Long, List<FullScreenAd>> halfScreenCache = new ConcurrentHashMap<>();


    /**
     * The nested holder class is initialized on the first getInstance call, which creates the
     * single shared instance at that point.
     */
    public static class SingletonHolder {
        public static AdManager2 instance = new AdManager2();

        public static AdManager2 getInstance() {
            return instance;
        }
    }

    public static AdManager2 getInstance() {
        return SingletonHolder.getInstance();
    }



    /**
     * Routes a video request: the cache first, then source selection, then either the full-screen
     * or the reward loader depending on the slot's ad type.
     */
    public void loadVideoAd(AdRequest adRequest, final RewardAd.RewardAdListener rewardAdListener, final FullScreenAd.FullScreenAdListener fullScreenAdListener) {
        // A null request is reported to whichever listeners are present, with code -1, and nothing
        // is loaded.
        if (adRequest == null) {
            Log.e("uad_log", "视频广告请求配置为空 ");
            if(rewardAdListener!=null){
                rewardAdListener.onError(-1,"视频广告请求配置为空");
            }
            if(fullScreenAdListener!=null){
                fullScreenAdListener.onError(-1,"视频广告请求配置为空");
            }
            return;
        }

        // On a cache hit for this slot, the oldest cached reward ad is delivered and removed.
        // Without a reward listener the method returns with nothing consumed and nothing loaded,
        // and the full-screen listener is not called on this path.
        if(rewardCache.size()>0 && rewardCache.get(adRequest.getSlotId())!=null && rewardCache.get(adRequest.getSlotId()).size()>0){
            if(rewardAdListener!=null){
                rewardAdListener.onRewardAdLoaded(rewardCache.get(adRequest.getSlotId()).get(0));
                rewardCache.get(adRequest.getSlotId()).remove(0);
            }
            return;
        }



        String source = AdCallbacks.getAdSource(adRequest.getSlotId());
        boolean isRotating = AdCallbacks.isLocalLogicControlled(adRequest.getSlotId());
        // Rotation flips the shared static field on every call, even when the result is not used.
        // For example "tt" becomes "gdt", and gdt is used only if the slot has a gdt unit id;
        // otherwise the configured source stays.
        if (isRotating) {
            if ("tt".equals(fullScreenSource)) {
                fullScreenSource = "gdt";
            } else {
                fullScreenSource = "tt";
            }
            if(!TextUtils.isEmpty(AdCallbacks.getInstance().getSlotId(adRequest.getSlotId(), fullScreenSource))){
                source = fullScreenSource;
            }
        }

        String unitId = AdCallbacks.getInstance().getSlotId(adRequest.getSlotId(), source);
        String msg = "loadUnionVideoAd choose unitId=" + unitId;

        // An ad type of "fs" (any case) selects the full-screen path with fullScreenAdListener;
        // any other value, including null, selects the reward path.
        String adType = AdCallbacks.getInstance().getSlotValue(adRequest.getSlotId(), source);
        adRequest.setUnitId(unitId);
        adRequest.setSource(source);


        if ("fs".equalsIgnoreCase(adType)) {
            Log.e("uad_log", "请求全屏视频 ");
            AdExtras adExtras2 = new AdLoadWrapper(adRequest, source, fullScreenAdListener);
            loadFullScreenAd(adRequest, fullScreenAdListener, adExtras2);
        } else {
            Log.e("uad_log", "请求激励视频 ");
            AdExtras adExtras = new AdLoadWrapperAlt(adRequest, source, rewardAdListener);
            loadRewardAd(adRequest, rewardAdListener, adExtras);
        }

    }

    /**
     * Bound to the main looper, so every delayed cache task below runs on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A negative delay is clamped to 0; a null or empty slot list makes cacheBiddingRewardAds fall
     * back to the configured bid buffs.
     */
    public void preloadAds(long delay, final List<Long> adSlot) {
        if (delay < 0) {
            delay = 0;
        }
        //------------------------------------预加载激励视频广告 位置------------------------------------
        cacheBiddingRewardAds(delay, adSlot);

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, delay);

    }

    /**
     * Refills the reward cache for each given slot after the delay, using the bid sources listed
     * for that slot in the config's cache slots.
     */
    public final void cacheBiddingRewardAds(final long delay, List<Long> adSlot) {
        if(adSlot==null || adSlot.size()==0){
            adSlot = AdCallbacks.adConfig.getBidBuffs();
        }
        // When neither the argument nor the config supplies slots, nothing is scheduled.
        if(adSlot==null || adSlot.size()==0){
            return;
        }
        // Copied to a final local so the delayed Runnable can capture it.
        final List<Long> slotIds = adSlot;
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for(int i=0;i<slotIds.size();i++){
                    List<AdConfigs.BidSlot> list = AdCallbacks.adConfig.getCacheSlots();
                    // Each slot's old entries are cleared when the task runs, so ads from an
                    // earlier round are dropped before the new bids arrive.
                    if (rewardCache.containsKey(slotIds.get(i))) {
                        rewardCache.get(slotIds.get(i)).clear();
                    }
                    if (list != null && list.size() > 0) {
                        for (int j = 0; j < list.size(); j++) {
                            final AdRequest.AdRequestBuilder builder = new AdRequest.AdRequestBuilder();
                            builder.setSlotId(slotIds.get(i));
                            builder.setCount(1);
                            AdRequest request = builder.build();
                            // A cache-slot entry is used only when its slot id equals the slot
                            // being refreshed; for each of its bid sources, one request is issued.
                            if(AdCallbacks.adConfig.getCacheSlots()!=null && AdCallbacks.adConfig.getCacheSlots().size()>0 && j<AdCallbacks.adConfig.getCacheSlots().size() && AdCallbacks.adConfig.getCacheSlots().get(j).getSlotId()==slotIds.get(i)){
                                for (int k = 0; k < AdCallbacks.adConfig.getCacheSlots().get(j).getBidSources().size(); k++) {
                                    request.setSource(AdCallbacks.adConfig.getCacheSlots().get(j).getBidSources().get(k).getId());
                                    request.setUnitId(AdCallbacks.adConfig.getCacheSlots().get(j).getBidSources().get(k).getAdSlotId());
                                    String sourceMsg = "发起第三方bidding竞价请求:source=" + request.getSource();
                                    String unitIdMsg = "发起第三方bidding竞价请求:unitId=" + request.getUnitId();
                                    // Only "gdt" bid sources are actually requested here; other
                                    // sources are passed over.
                                    if("gdt".equals(request.getSource())){
                                        GdtAdManager.loadRewardVideoBidding(request, new RewardAd.RewardAdListener() {
                                            @Override
                                            public void onError(int i, String s) {
                                            }

                                            @Override
                                            public void onRewardAdLoaded(RewardAd rewardAd) {
                                                // Each loaded ad is appended to its slot's list; the
                                                // first ad for a slot creates the list.
                                                if (rewardCache.containsKey(request.getSlotId())) {
                                                    rewardCache.get(request.getSlotId()).add(rewardAd);
                                                } else {
                                                    List<RewardAd> ad = new ArrayList<>();
                                                    ad.add(rewardAd);
                                                    rewardCache.put(request.getSlotId(), ad);
                                                }
                                                String cacheMsg = "bidding激励视频缓存广告位 " + request.getSlotId() + " 缓存大小 " + rewardCache.get(request.getSlotId()).size();
                                            }
                                        },null,"");
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }, delay);

    }

    /**
     * Loads a banner using the same rotation scheme as video, but with its own bannerSource state,
     * so the two alternate independently.
     */
    public void loadBannerAd(AdRequest adRequest, final AdCallbacks.AdCallback adCallback) {
        if (adRequest == null) {
            Log.e("QBAdManager", "Banner广告请求配置为空 ");
            if(adCallback!=null){
                adCallback.onFailed();
            }
            return;
        }

        // Tracked for every non-null request, before any source is chosen.
        Analytics.track("banner_ad");
        String source = AdCallbacks.getAdSource(adRequest.getSlotId());
        boolean isRotating = AdCallbacks.isLocalLogicControlled(adRequest.getSlotId());
        if (isRotating) {
            if ("tt".equals(bannerSource)) {
                bannerSource = "gdt";
            } else {
                bannerSource = "tt";
            }
            if(!TextUtils.isEmpty(AdCallbacks.getInstance().getSlotId(adRequest.getSlotId(), bannerSource))){
                source = bannerSource;
            }
        }
        String msg = "loadBannerAd choose source=" + source;
        String unitId = AdCallbacks.getInstance().getSlotId(adRequest.getSlotId(), source);
        adRequest.setUnitId(unitId);
        adRequest.setSource(source);
        // Only an exact "gdt" goes to the gdt loader; every other source, including "ks", goes to
        // TtAdHelper.
        if ("gdt".equals(source)) {
            GdtAdManager.loadBanner(adRequest, adCallback);
        } else {
            TtAdHelper.loadBannerAd(adRequest, adCallback);
        }
    }

    /**
     * Splash ads skip both the cache and rotation. The configured source is matched
     * case-insensitively as "gdt" or "ks", and anything else uses "tt"; autoClose is passed on
     * only to the gdt and tt loaders.
     */
    public void loadSplashAd(final AdRequest adRequest, AdLoadResult.AdLoadListener adListener, final long autoClose) {
        if (adRequest == null) {
            Log.e("uad_log", "开屏广告请求配置为空");
            if(adListener!=null){
                adListener.onError(-1,"开屏广告请求配置为空");
            }
            return;
        }
        String source = AdCallbacks.getAdSource(adRequest.getSlotId());

        if("gdt".equalsIgnoreCase(source)){
            String unitId = AdCallbacks.getInstance().getSlotId(adRequest.getSlotId(), "gdt");
            adRequest.setUnitId(unitId);
            Logger.log("quba", "loadSplashAd gdt unitid=" + adRequest.getUnitId());
            GdtAdManager.loadSplash(adRequest,adListener,autoClose);
        }else if("ks".equalsIgnoreCase(source)){
            String unitId = AdCallbacks.getInstance().getSlotId(adRequest.getSlotId(), "ks");
            adRequest.setUnitId(unitId);
            Logger.log("quba", "loadSplashAd gdt unitid=" + adRequest.getUnitId());
            KsAdManager.loadSplashAd(adRequest,adListener,null);
        }else{
            String unitId = AdCallbacks.getInstance().getSlotId(adRequest.getSlotId(), "tt");
            adRequest.setUnitId(unitId);
            Logger.log("quba", "loadSplashAd tt unitid=" + adRequest.getUnitId());
            TtAdHelper.loadSplashAd(adRequest,adListener,autoClose);
        }
    }

    /**
     * 加载激励视频广告
     */
    public final void loadRewardAd(AdRequest adRequest, final RewardAd.RewardAdListener adListener, AdExtras adExtras) {
        // The source is compared case-sensitively; an unrecognised source loads nothing and the
        // listener is never called.
        String msg = "choose slotId=" + adRequest.getUnitId();
        if ("tt".equals(adRequest.getSource())) {
            adRequest.setUnitId(adRequest.getUnitId());
            TtAdHelper.loadRewardVideoAd(adRequest, adListener, adExtras, "");
        } else if ("gdt".equals(adRequest.getSource())) {
            adRequest.setUnitId(adRequest.getUnitId());
            GdtAdManager.loadRewardVideo(adRequest, adListener, adExtras, "");
        }  else if ("ks".equals(adRequest.getSource())) {
            adRequest.setUnitId(adRequest.getUnitId());
            KsAdManager.loadRewardVideoAd(adRequest, adListener, adExtras, "");
        }
    }



    /**
     * 加载全屏视频广告
     *
     * @param adExtras   额外参数
     */
    public final void loadFullScreenAd(final AdRequest adRequest, final FullScreenAd.FullScreenAdListener adListener, final AdExtras adExtras) {
        // Uses the gdt interstitial loader with the registry's gdt source config attached; "tt"
        // and any unknown source fall back to the tt full-screen loader.
        if ("gdt".equalsIgnoreCase(adRequest.getSource())) {
            //广点通
            AdSourceConfig adSourceConfig = AdSourceRegistry.getInstance().lookup("gdt");
            adRequest.setSourceConfig(adSourceConfig);
            adRequest.setUnitId(adRequest.getUnitId());
            GdtAdManager.loadInterstitial(adRequest, adListener, adExtras, "");
        } else if ("tt".equalsIgnoreCase(adRequest.getSource())) {
            //头条
            adRequest.setUnitId(adRequest.getUnitId());
            TtAdHelper.loadFullScreenVideoAd(adRequest, adListener, adExtras, "");
        } else if ("ks".equalsIgnoreCase(adRequest.getSource())) {
            //快手
            adRequest.setUnitId(adRequest.getUnitId());
            KsAdManager.loadFullScreenVideoAd2(adRequest, adListener, adExtras, "");
        } else {
            //头条
            adRequest.setUnitId(adRequest.getUnitId());
            TtAdHelper.loadFullScreenVideoAd(adRequest, adListener, adExtras, "");
        }
    }

    /**
     * Like loadVideoAd but without rotation: it serves from halfScreenCache first, oldest entry
     * first, and otherwise always goes through the full-screen path.
     */
    public void loadHalfFullAd(AdRequest adRequest, final FullScreenAd.FullScreenAdListener fullScreenAdListener) {
        if (adRequest == null) {
            Log.e("uad_log", "视频广告请求配置为空 ");
            if(fullScreenAdListener!=null){
                fullScreenAdListener.onError(-1,"视频广告请求配置为空");
            }
            return;
        }
        // As with reward ads, a cache hit needs a listener to consume the entry; without one the
        // call returns with nothing loaded.
        if(halfScreenCache.size()>0 && halfScreenCache.get(adRequest.getSlotId())!=null && halfScreenCache.get(adRequest.getSlotId()).size()>0){
            if(fullScreenAdListener!=null){
                fullScreenAdListener.onFullScreenAdLoaded(halfScreenCache.get(adRequest.getSlotId()).get(0));
                halfScreenCache.get(adRequest.getSlotId()).remove(0);
            }
            return;
        }
        String source = AdCallbacks.getAdSource(adRequest.getSlotId());

        String unitId = AdCallbacks.getInstance().getSlotId(adRequest.getSlotId(), source);
        String msg = "loadHalfFullAd choose unitId=" + unitId;

        String adType = AdCallbacks.getInstance().getSlotValue(adRequest.getSlotId(), source);
        adRequest.setUnitId(unitId);
        adRequest.setSource(source);

        Log.e("uad_log", "请求半屏插屏视频 ");
        AdExtras adExtras2 = new AdLoadWrapper(adRequest, source, fullScreenAdListener);
        loadFullScreenAdBySource(adRequest, fullScreenAdListener, adExtras2);
    }

    /**
     * Differs from loadFullScreenAd only in its loaders: gdt goes through the bidding interstitial
     * loader and ks through the interstitial loader.
     */
    public final void loadFullScreenAdBySource(final AdRequest adRequest, final FullScreenAd.FullScreenAdListener adListener, final AdExtras adExtras) {
        if ("gdt".equalsIgnoreCase(adRequest.getSource())) {
            //广点通
            AdSourceConfig adSourceConfig = AdSourceRegistry.getInstance().lookup("gdt");
            adRequest.setSourceConfig(adSourceConfig);
            adRequest.setUnitId(adRequest.getUnitId());
            GdtAdManager.loadInterstitialBidding(adRequest, adListener, adExtras, "");
        } else if ("tt".equalsIgnoreCase(adRequest.getSource())) {
            //头条
            adRequest.setUnitId(adRequest.getUnitId());
            TtAdHelper.loadFullScreenVideoAd(adRequest, adListener, adExtras, "");
        } else if ("ks".equalsIgnoreCase(adRequest.getSource())) {
            //快手
            adRequest.setUnitId(adRequest.getUnitId());
            KsAdManager.loadInterstitialAd2(adRequest, adListener, adExtras, "");
        } else {
            //头条
            adRequest.setUnitId(adRequest.getUnitId());
            TtAdHelper.loadFullScreenVideoAd(adRequest, adListener, adExtras, "");
        }
    }

    /**
     * After the delay, looks up the bid unit id configured for slot 16100 and loads one gdt
     * bidding interstitial into halfScreenCache under that slot.
     */
    public void cacheHalfScreenAd(final long delay,long originSlotId) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<AdConfigs.BidSlot> list = AdCallbacks.adConfig.getCacheSlots();
                if(list==null || list.size()==0){
                    return;
                }
                // 半屏插屏视频固定缓存 16100 广告位
                String unitId = "";
                // If several entries have slot 16100, the last one's first bid source wins.
                for(int i=0;i<list.size();i++){
                    if(list.get(i).getSlotId()==16100){
                        unitId = list.get(i).getBidSources().get(0).getAdSlotId();
                    }
                }

                // No configured unit id for slot 16100 means nothing is requested.
                if(TextUtils.isEmpty(unitId)){
                    return;
                }


                AdRequest.AdRequestBuilder builder = new AdRequest.AdRequestBuilder();
                // The request carries only the slot id and unit id; it goes straight to the gdt
                // bidding loader without choosing a source.
                builder.setSlotId(16100L);
                AdRequest adRequest = builder.build();
                adRequest.setUnitId(unitId);
                GdtAdManager.loadInterstitialBidding(adRequest, new FullScreenAd.FullScreenAdListener() {
                    @Override
                    public void onError(int i, String s) {
                    }

                    @Override
                    public void onFullScreenAdLoaded(FullScreenAd fullScreenAd) {
                        // The loaded ad is appended to slot 16100's list, which is created on the
                        // first load.
                        if (halfScreenCache.containsKey(adRequest.getSlotId())) {
                            halfScreenCache.get(adRequest.getSlotId()).add(fullScreenAd);
                        } else {
                                List<FullScreenAd> ad = new ArrayList<>();
                            ad.add(fullScreenAd);
                            halfScreenCache.put(adRequest.getSlotId(), ad);
                        }
                        String cacheMsg = "bidding半屏插屏视频缓存广告位 " + adRequest.getSlotId() + " 缓存大小 " + halfScreenCache.get(adRequest.getSlotId()).size();
                    }
                },null,"");
            }
        }, delay);
    }
}
