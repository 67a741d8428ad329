/*
 * Wraps the GDT ad SDK for splash, banner, interstitial and reward-video ads, each built on the
 * activity that ActivityTracker reports as current. The splash, banner and interstitial ads live
 * in static fields, so a new load replaces the previous ad. SDK callbacks go either to the
 * caller's listener or to the listener set on the wrapper the caller received. The bidding loaders
 * send the ad's eCPM through ApiClient and give the ad to the caller only when the reply's
 * data.isSuccess is true, and they send a win or loss notice with winPrice. Interstitials share a
 * one-second CountDownTimer and the downTime counter, which decide at close whether a reward is
 * granted. Closing an interstitial or a reward video asks AdManager2 to cache or preload that slot
 * again.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GDT广告管理器
 * 封装广点通SDK的初始化和广告加载功能
 */
public class GdtAdManager {

    // ==================== GDT配置信息 ====================
    public static String GDT_APP_ID = "YOUR_GDT_APP_ID";

    // ==================== 广告实例 ====================
    public static SplashAD splashAD;
    /**
     * The single interstitial shared by both interstitial loaders and by both show methods. Each
     * load closes and destroys whatever it held before.
     */
    public static UnifiedInterstitialAD iad;
    /**
     * Becomes true only after GDTAdSdk.init returns without throwing, so a failed init can be
     * retried.
     */
    public static boolean isInitialized = false;
    /**
     * Seconds counted by countDownTimer while an interstitial runs. onADClosed reads it to decide
     * the reward, then resets it to 0.
     */
    public static int downTime = 0;
    /**
     * The one timer that advances downTime. Each new interstitial timer cancels the one stored
     * here before replacing it.
     */
    public static CountDownTimer countDownTimer;

    /**
     * 初始化GDT SDK
     *
     * @param context 应用上下文
     * @param appId   应用ID（为空则不初始化）
     */
    public static void initSdk(Context context, String appId, boolean debug) {
        // An empty or null appId returns early, before the init flag is checked.
        if (TextUtils.isEmpty(appId)) {
            return;
        }

        // Repeat calls after a successful init return here, even when they pass a different appId.
        if (isInitialized) {
            return;
        }

        // Exceptions from init are swallowed. isInitialized then stays false, and the next call
        // tries again.
        try {
            GDTAdSdk.init(context, appId);
            isInitialized = true;
        } catch (Exception e) {
        }
    }

    // ==================== 开屏广告 ====================

    /**
     * 创建GDT开屏广告
     *
     * @param request 广告请求对象
     * @param loadListener 加载监听
     * @param fetchDelay 拉取广告超时时间（毫秒）
     */
    public static void loadSplash(final AdRequest request, final AdLoadResult.AdLoadListener loadListener, long fetchDelay) {
        // A null request reports code 30001 to the listener, logs the error and creates no ad.
        if (request == null) {
            if (loadListener != null) {
                loadListener.onError(30001, "请求GDT开屏广告错误");
            }
            Log.e("uad_log", "请求GDT开屏广告错误 30001");
            return;
        }

        // The caller gets this wrapper through onAdReady. The display callbacks below look up its
        // callback each time they fire, so a callback set after onAdReady still receives them.
        final AdLoadResult callbacks = new SplashAdWrapper("gdt");

        // The SplashAD is built on the current activity and the unit id. fetchDelay is cast to
        // int, so 5000L becomes 5000, and values above Integer.MAX_VALUE wrap around.
        splashAD = new SplashAD(ActivityTracker.getInstance().getCurrentActivity(),request.getUnitId(), new SplashADListener() {
            @Override
            public void onADDismissed() {
                if (callbacks.getCallback() != null) {
                    callbacks.getCallback().onAdSkip();
                }
            }

            @Override
            public void onADPresent() {
                if (callbacks.getCallback() != null) {
                    callbacks.getCallback().onSplashShow(null);
                }
            }

            @Override
            public void onADClicked() {
                if (callbacks.getCallback() != null) {
                    callbacks.getCallback().onSplashClick(null);
                }
            }

            @Override
            public void onNoAD(AdError error) {
                // A failed fetch goes to loadListener, not to the wrapper's callback, and passes
                // the SDK error code through.
                if (loadListener != null) {
                    loadListener.onError(error.getErrorCode() , "请求GDT开屏广告失败 " + error.getErrorMsg());
                }
                Log.e("uad_log", "请求GDT开屏广告失败 " + error.getErrorCode() + " : " + error.getErrorMsg());
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                String result = "请求GDT开屏广告成功 " + expireTimestamp;
            
                // getSplashAd reads the static field, which holds the ad built in this call unless
                // a later loadSplash has already replaced it.
                if (AdSettings.useCustomDialog) {
                    getSplashAd().setDownloadConfirmListener(AdSettings.downloadConfirmListener);
                }
            }
            @Override
            public void onADTick(long timeLeft) {
            }
        }, (int) fetchDelay );



        // onAdReady runs as soon as the SplashAD object exists, before any fetch result arrives. A
        // caller can therefore get the wrapper first and receive onError from onNoAD later. The ad
        // is actually fetched when showSplash calls fetchAndShowIn.
        if (loadListener != null) {
            loadListener.onAdReady(callbacks);
        }
    }


    /**
     * Returns the splash ad from the most recent loadSplash, or null if none has been built.
     */
    public static SplashAD getSplashAd() {
        return splashAD;
    }

    public static UnifiedInterstitialAD getInterstitialAd() {
        return iad;
    }

    public static CountDownTimer getCountDownTimer() {
        return countDownTimer;
    }

    /**
     * Returns its argument so that startBiddingDownTimer can call start() on the same expression.
     */
    public static CountDownTimer setCountDownTimer(CountDownTimer countDownTimer) {
        GdtAdManager.countDownTimer = countDownTimer;
        return countDownTimer;
    }

    public static int setDownTime(int downTime) {
        GdtAdManager.downTime = downTime;
        return downTime;
    }

    public static int getDownTime() {
        return downTime;
    }

    /**
     * Post-increment returns the old value. With downTime at 4, it returns 4 and leaves the field
     * at 5.
     */
    public static int incrementDownTime() {
        return downTime++;
    }

    /**
     * Restarts the second counter from zero. Any running timer is cancelled first, so two timers
     * never advance downTime together.
     */
    private static void startBiddingDownTimer() {
        if (getCountDownTimer() != null) {
            getCountDownTimer().cancel();
        }
        setDownTime(0);
        // With a 1000 ms interval, downTime goes up by one per tick. The Integer.MAX_VALUE
        // millisecond span is about 24.8 days, so the timer keeps ticking until it is cancelled.
        setCountDownTimer(new CountDownTimer(Integer.MAX_VALUE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                incrementDownTime();
            }

            @Override
            public void onFinish() {
            }
        }).start();
    }

    /**
     * 将开屏广告展示到指定容器
     *
     * @param container 广告展示容器
     */
    public static void showSplash(ViewGroup container) {
        // This does nothing until loadSplash has built an ad. fetchAndShowIn both fetches the ad
        // and shows it in the container.
        if (splashAD != null) {
            splashAD.fetchAndShowIn(container);
        }
    }

    // ==================== 模板Banner广告（用于Feed流） ====================

    /**
     * 加载模板Banner广告（GDT），用于feed流内容
     *
     * @param request 广告请求对象
     * @param callback 广告回调
     */
    public static void loadBanner(final AdRequest request, final AdCallback callback) {
        // Without a callback there is nobody to report to, so the method returns without loading.
        if (callback == null) return;
        
        // A null request is reported as onResult(false), while an SDK failure is reported through
        // onFailed.
        if(request == null){
            callback.onResult(false);
            return;
        }


        String log = "请求GDT模板 banner广告 adCount = " + request.getAdCount();

        // 清理之前的广告实例
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
       

        // The view is built on the current activity. In the listener, getBannerView reads the
        // shared field when the callback fires, so it returns the view from the most recent
        // loadBanner call.
        bannerView = new UnifiedBannerView(ActivityTracker.getInstance().getCurrentActivity(),  request.getUnitId(), new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                Logger.log("uad", "loadBannerExpressAd error:" + adError.getErrorMsg());
                if (callback != null) callback.onFailed();
            }

            // When the ad arrives, the optional download dialog listener is attached before the
            // view goes to onViewReady.
            @Override
            public void onADReceive() {
                if (AdSettings.useCustomDialog) {
                    getBannerView().setDownloadConfirmListener(AdSettings.downloadConfirmListener);
                }
 
                if (callback != null) callback.onViewReady(getBannerView());
            }

          

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADClosed() {
            }

            @Override
            public void onADClicked() {
                if (callback != null) {
                    callback.onClick();
                }
            }

            @Override
            public void onADLeftApplication() {
            }
        });

        if (bannerView != null) {
            bannerView.loadAD();
        }
    }



    /**
     * The single banner shared by all loadBanner calls. Each call destroys the previous view
     * before building a new one.
     */
    public  static UnifiedBannerView bannerView;

    public static UnifiedBannerView getBannerView() {
        return bannerView;
    }

 




    // ==================== 插屏广告 ====================

    public static void loadFullScreenInterstitialPlaceholder(String value) {
    }

   

    /**
     * 加载插屏广告（带竞价）
     */
    public static void loadInterstitialBidding(AdRequest request, FullScreenAd.FullScreenAdListener listener, AdExtras extras, String otherType) {
        // A null request reports code 30001, logs the error and leaves the current iad untouched.
        if (request == null) {
            if (listener != null) {
                listener.onError(30001, "请求GDT全屏插屏广告错误");
            }
            Log.e("uad_log", "请求GDT全屏插屏广告错误 30001");
            return;
        }

        // The caller receives this wrapper. Show, click and close events go to whatever listener
        // the caller later sets on it.
        final FullScreenAdWrapper fullScreenWrapper = new FullScreenAdWrapper("gdt");
        // The interstitial from an earlier load, including one on screen, is closed and destroyed
        // here, so the null check that follows always passes.
        if(iad != null){
            iad.close();
            iad.destroy();
            iad = null;
        }
        if (iad == null) {

            iad = new UnifiedInterstitialAD(ActivityTracker.getInstance().getCurrentActivity(), request.getUnitId(), new UnifiedInterstitialADListener() {
                // Becomes true on the first click and stays true for the lifetime of this
                // listener.
                public boolean clicked;
                @Override
                public void onADReceive() {
                    // 处理竞价逻辑
                    final String idempotent = "2"; // 插屏广告
                    // When the ad arrives, its eCPM is sent with idempotent "2" and the unit id.
                    // The caller hears onFullScreenAdLoaded only if the reply approves the ad.
                    ApiClient.getInstance().getApi().reportBidding(idempotent ,request.getUnitId(), iad.getECPM()).enqueue(new ApiCallback() {
                        @Override
                        public void onSuccess(String data) {
            
                            try {    
                                Logger.log("uad", "biddingData=" + data);
                                // The reply is read as {"data":{"isSuccess":...,"winPrice":...}}.
                                // If "data" is missing, dObj is null and the resulting exception
                                // ends in the catch below, so the listener is never told.
                                JSONObject jsonObject = new JSONObject(data);
                                JSONObject dObj = jsonObject.optJSONObject("data");    
                                boolean isSuccess = dObj.optBoolean("isSuccess");
                                // optInt gives 0 when "winPrice" is absent, and that 0 is then
                                // sent as the price.
                                int winNoticeUrl = dObj.optInt("winPrice");
                                if (isSuccess) {
                                   
                                    // On a win, the SDK is notified with the server's winPrice
                                    // before the ad is given to the caller.
                                    iad.sendWinNotification(winNoticeUrl);
                                 

                                   
                                    if (AdSettings.useCustomDialog) {
                                        String log = "DownloadConfirmHelper.USE_CUSTOM_DIALOG=" + AdSettings.useCustomDialog;
                             
                                        iad.setDownloadConfirmListener(AdSettings.downloadConfirmListener);
                                    }
                                    
                                    if (listener != null) {
                                        listener.onFullScreenAdLoaded(fullScreenWrapper);
                                        // The ad is counted only when a listener exists to receive
                                        // it.
                                        AdCounter.recordAdCount();
                                    }
                                } else {
                                    // On a loss, the listener gets code -1 with the bid eCPM. The
                                    // SDK then gets a loss notice carrying the same winPrice field
                                    // and the fixed arguments 1 and "2".
                                    listener.onError(-1,"插屏竞价失败,bidding cpm="+iad.getECPM());
                                    int lossNoticeUrl = dObj.optInt("winPrice");
                                    iad.sendLossNotification(lossNoticeUrl,1, "2");
                                 
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Logger.log("uad", "Exception e=" + e.getMessage());
                            }
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            // A failed report is only logged. The listener hears neither success
                            // nor error, so the load ends without any callback.
                            Logger.log("uad", "OnFailed---------------isLoading.get()=" + message);
                        }
                    });
                }

                @Override
                public void onADExposure() {
                }
                @Override
                public void onADClicked() {
                    if(fullScreenWrapper.getListener() != null){
                        fullScreenWrapper.getListener().onAdVideoBarClick();
                    }
                    if(!clicked){
                        clicked = true;
                      
                    }
                }

                @Override
                public void onADOpened() {
                    // The seconds count starts at opening. startBiddingDownTimer resets downTime
                    // to 0 and begins ticking, and onADClosed reads the result.
                    startBiddingDownTimer();
                    if(fullScreenWrapper.getListener() != null){
                        fullScreenWrapper.getListener().onAdShow();
                    }
                }

                @Override
                public void onNoAD(com.qq.e.comm.util.AdError error) {
                    try {
                        String err = "unifiedInterstitialAD onNoAD:" + error.getErrorMsg();

   
                        // Fallback is taken only when isHandled() returns false; otherwise the
                        // error goes to the listener.
                        if (extras != null && !extras.isHandled()) {
                            extras.handle("gdt");
                        } else {
                            if (listener != null) {
                                listener.onError(error.getErrorCode(), error.getErrorMsg());
                            }
                        }
                    } catch (final Exception ignored) {
                    }
                }

                @Override
                public void onRenderSuccess() {
                }

                @Override
                public void onRenderFail() {
                }

                @Override
                public void onVideoCached() {
                   
                }

                @Override
                public void onADLeftApplication() {
                }

                @Override
                public void onADClosed() {
  

                    if(fullScreenWrapper.getListener() != null){
                     
                       
                        // At close, the wrapper's listener hears, in order, video complete, the
                        // reward result, then ad close.
                        fullScreenWrapper.getListener().onVideoComplete();
                      

                        // downTime is advanced by the timer started when this ad was opened.
                        boolean isReward = getDownTime() >= 15 ? true : false;
                        String log = "isReward=" + isReward;

                        // The reward result carries 0 and an empty string. For example, closing 9
                        // seconds after opening gives downTime 9, so the reward is false.
                        fullScreenWrapper.getListener().onRewardResult(isReward,0,"");   
                            
                        
                        fullScreenWrapper.getListener().onAdClose();

                    }

                    // After close, AdManager2 is asked to cache a half-screen ad for the same slot
                    // id, with 0 as the first argument. This runs even when no wrapper listener
                    // was set.
                    AdManager2.getInstance().cacheHalfScreenAd(0, request.getSlotId());
                    // Cancelling the timer, clearing it and zeroing downTime means the next
                    // interstitial starts counting from 0.
                    if(getCountDownTimer() != null){
                        getCountDownTimer().cancel();
                        setCountDownTimer(null);
                        setDownTime(0);
                    }
                  
                }
            });
        }
        if(iad != null){

            // Video is set to autoplay with sound. This path loads with loadAD, while
            // loadInterstitial uses loadFullScreenAD.
            VideoOption option = new VideoOption.Builder().setAutoPlayMuted(false).build();
            iad.setVideoOption(option); 
            iad.loadAD();
           
        }
    }

    /**
     * 加载插屏广告
     */
    public static void loadInterstitial(AdRequest request, FullScreenAd.FullScreenAdListener listener, AdExtras extras, String otherType) {
      
        // A null request reports code 30001 and logs the error before any existing interstitial is
        // touched.
        if (request == null) {
            if (listener != null) {
                listener.onError(30001, "请求GDT全屏插屏广告错误");
            }
            Log.e("uad_log", "请求GDT全屏插屏广告错误 30001");
            return;
        }

      

        // The caller receives this wrapper through onFullScreenAdLoaded. Later events go to the
        // listener the caller sets on it.
        final FullScreenAdWrapper fullScreenWrapper = new FullScreenAdWrapper("gdt");

        // Only one interstitial is kept, so the previous one is closed and destroyed, and a new
        // one is always built.
        if(iad != null){
            iad.close();
            iad.destroy();
            iad = null;
        }
        if (iad == null) {

            iad = new UnifiedInterstitialAD(ActivityTracker.getInstance().getCurrentActivity(), request.getUnitId(), new UnifiedInterstitialADListener() {
                public boolean clicked;
                @Override
                public void onADReceive() {
                    String log = "请求GDT bidding插屏视频广告成功:" + iad.getECPM(); 
                    String log1 = "unifiedInterstitialAD ecpm="+iad.getECPM(); 
                    
                    // Unlike the bidding path, counting starts when the ad loads. Any running
                    // timer is cancelled first so that only this ad's timer advances downTime.
                    if(getCountDownTimer() != null){
                        getCountDownTimer().cancel();
                    }

                    // 每秒累加展示时长，关闭时据此判断是否发放奖励
                    setCountDownTimer(new CountDownTimer(Integer.MAX_VALUE, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            incrementDownTime();
                            long downTime = getDownTime();
                            String log = "downTime="+downTime;
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
                    // The timer is started after being stored, so onADClosed can find it and
                    // cancel it.
                    getCountDownTimer().start();



                    if (AdSettings.useCustomDialog) {
                        String dialogLog = "DownloadConfirmHelper.USE_CUSTOM_DIALOG=" + AdSettings.useCustomDialog;
                       // getInterstitialAd returns iad, the ad built in this call unless a later
                       // load has replaced it.
                       getInterstitialAd().setDownloadConfirmListener(AdSettings.downloadConfirmListener);
                    }

                    // With no bidding step, the ad goes to the caller as soon as it arrives, and
                    // it is counted only when a listener exists.
                    if (listener != null) {
                        listener.onFullScreenAdLoaded(fullScreenWrapper);
                        AdCounter.recordAdCount();
                    }
                }

                @Override
                public void onADExposure() {
                }
                @Override
                public void onADClicked() {
                    if(fullScreenWrapper.getListener() != null){
                        fullScreenWrapper.getListener().onAdVideoBarClick();
                    }
                    if(!clicked){
                        clicked = true;
                     
                    }
                }

                @Override
                public void onADOpened() {
                    // The shown time counts from here, not from the load.
                    setDownTime(0);
                    if(fullScreenWrapper.getListener() != null){
                        fullScreenWrapper.getListener().onAdShow();
                    }
                }

                @Override
                public void onNoAD(com.qq.e.comm.util.AdError error) {
                    try {
                        String err = "unifiedInterstitialAD onNoAD:" + error.getErrorMsg();

   
                        // On the first failure, extras gets the chance to handle it with the "gdt"
                        // tag. Otherwise the SDK error code and message go to the listener.
                        // Exceptions are swallowed either way.
                        if (extras != null && !extras.isHandled()) {
                            extras.handle("gdt");
                        } else {
                            if (listener != null) {
                                listener.onError(error.getErrorCode(), error.getErrorMsg());
                            }
                        }
                    } catch (final Exception ignored) {
                    }
                }

                @Override
                public void onRenderSuccess() {
                }

                @Override
                public void onRenderFail() {
                }

                @Override
                public void onVideoCached() {
                   
                }

                @Override
                public void onADLeftApplication() {
                }

                @Override
                public void onADClosed() {
  

                    if(fullScreenWrapper.getListener() != null){
                     
                       
                        fullScreenWrapper.getListener().onVideoComplete();
                      

                        // For example, 15 ticks (about 15 seconds after the ad opened) or more
                        // grants the reward.
                        boolean isReward = getDownTime() >= 15 ? true : false;
                        String log = "isReward=" + isReward;

                        // The reward result always carries 0 and an empty string. Only the boolean
                        // depends on the shown time.
                        fullScreenWrapper.getListener().onRewardResult(isReward,0,"");   
                            
                        
                        fullScreenWrapper.getListener().onAdClose();

                    
                    }
                    // The slot id is queued for a fresh bidding preload.
                    List<Long> groupIds = new ArrayList<>();
                        groupIds.add(Long.valueOf(request.getSlotId()));
                        // preloadAds takes a list of slot ids. Here it holds only this request's
                        // slot, and 0 is passed as the first argument.
                        AdManager2.getInstance().preloadAds(0, groupIds);
                    // The timer is cleared and downTime reset only when a timer exists. The
                    // preload above runs in every case.
                    if(getCountDownTimer() != null){
                        getCountDownTimer().cancel();
                        setCountDownTimer(null);
                        setDownTime(0);
                    }
                
                }
            });
        }
        if(iad != null){

            VideoOption option = new VideoOption.Builder().setAutoPlayMuted(false).build();
            iad.setVideoOption(option);
            // The ad is loaded as a full-screen ad. It is shown later with
            // showFullScreenInterstitial or showPopupInterstitial.
            iad.loadFullScreenAD();


        }
    }

    /**
     * 显示插屏广告（半屏）
     *
     * @param activity 当前Activity
     */
    public static void showPopupInterstitial(Activity activity) {


        // Shows whatever interstitial the last load stored. If none exists, the call does nothing.
        if (iad != null) {
            iad.showAsPopupWindow(activity);
        }


    }

    /**
     * 显示全插屏广告
     *
     * @param activity 当前Activity
     */
    public static void showFullScreenInterstitial(Activity activity) {
        // Shows the current interstitial full screen in the given activity. A null iad makes this
        // a no-op.
        if (iad != null) {
            iad.showFullScreenAD(activity);
        }
    }

    // ==================== 激励视频广告 ====================

    /**
     * 加载GDT激励视频广告
     *
     * @param request 广告请求对象
     * @param listener 广告监听
     */
    public static void loadRewardVideo(final AdRequest request, final RewardAd.RewardAdListener listener, final AdExtras adExtras, String otherType) {
        // A null request reports code 30001, logs the error and builds no ad.
        if (request == null) {
            if (listener != null) {
                listener.onError(30001, "请求GDT激励视频广告错误");
            }
            Log.e("uad", "请求GDT激励视频广告错误 30001");
            return;
        }

        // The wrapper is built before the SDK ad exists. The callbacks reach the SDK ad through
        // getGdtAd, so setGdtAd below must run before loadAD.
        final RewardAd rewardAd = new RewardVideoAdWrapper("gdt", request.getUnitId());
        
        // 创建激励视频广告实例
        RewardVideoAD ad = new RewardVideoAD(
            ActivityTracker.getInstance().getCurrentActivity(),
            request.getUnitId(),
            new RewardVideoADListener() {

                @Override
                public void onADLoad() {
                  
                  
                    if (AdSettings.useCustomDialog ) {
                        rewardAd.getGdtAd().setDownloadConfirmListener(AdSettings.downloadConfirmListener);
                    }

                   if(listener != null){
                      // A positive eCPM is sent back as the win price, so an eCPM of 0 skips the
                      // notice but still delivers the ad. Both steps happen only when a listener
                      // exists.
                      if (rewardAd.getGdtAd().getECPM() > 0  ) {
                        rewardAd.getGdtAd().sendWinNotification(rewardAd.getGdtAd().getECPM());
                      } 
                        listener.onRewardAdLoaded(rewardAd);
                        AdCounter.recordAdCount();
                   }

                    String log = "请求GDT激励视频广告成功:" + rewardAd.getGdtAd().getECPM(); 

                }

                @Override
                public void onVideoCached() {
                 
                  
                }

                @Override
                public void onADShow() {
                    // Display events go to the listener the caller set on the wrapper after
                    // receiving it, not to the load listener.
                    if (rewardAd.getAdListener() != null) {
                        rewardAd.getAdListener().onAdShow();
                    }
                }

                @Override
                public void onADExpose() {
                }

                @Override
                public void onADClick() {
                    if (rewardAd.getAdListener() != null) {
                        rewardAd.getAdListener().onAdVideoBarClick();
                    }
                }

                @Override
                public void onVideoComplete() {
                    if(rewardAd.getAdListener() != null){
                    
                       rewardAd.getAdListener().onVideoComplete();
                    }
                }

                @Override
                public void onADClose() {
                    if (rewardAd.getAdListener() != null) {
                        rewardAd.getAdListener().onAdClose();
                    }

                    // After close, this request's slot id is queued for preloading with 0 as the
                    // first argument.
                    List<Long> groupIds = new ArrayList<>();
                    groupIds.add(Long.valueOf(request.getSlotId()));
                    AdManager2.getInstance().preloadAds(0, groupIds);
                }

                @Override
                public void onError(AdError adError) {
                    // As with interstitials, extras gets the failure first. Only after it has been
                    // handled does the error go to the listener. The log line runs in both cases.
                    if (adExtras != null && !adExtras.isHandled()) {
                        adExtras.handle("gdt");
                    } else {
                        if (listener != null) {
                            listener.onError(adError.getErrorCode(), adError.getErrorMsg());
                        }
                    }
                    Log.e("uad", "请求GDT激励视频广告失败 " + adError.getErrorCode() + " : " + adError.getErrorMsg()+"unitid="+request.getUnitId());
                    
                }

                @Override
                public void onReward(Map<String, Object> data) {
                    if (rewardAd.getAdListener() != null) {
                        // The SDK reward callback always grants the reward, with 0 and an empty
                        // string. No seconds count is involved.
                        rewardAd.getAdListener().onRewardResult(true, 0 , "");
                    }
                }


            }
        );

        // The SDK ad is attached before loading so that onADLoad finds it through getGdtAd.
        rewardAd.setGdtAd(ad);
        ad.loadAD();
    }

    /**
     * 加载GDT激励视频广告（带竞价）
     *
     * @param request 广告请求对象
     * @param listener 广告监听
     */
    public static void loadRewardVideoBidding(final AdRequest request, final RewardAd.RewardAdListener listener, final AdExtras adExtras, String otherType) {
        // A null request reports code 30001, logs the error and returns before any ad is built.
        if (request == null) {
            if (listener != null) {
                listener.onError(30001, "请求GDT激励视频广告错误");
            }
            Log.e("uad", "请求GDT激励视频广告错误 30001");
            return;
        }

         // The caller receives this wrapper only after the bidding reply approves the ad.
         final RewardAd rewardAd = new RewardVideoAdWrapper("gdt" , request.getUnitId());

         
        // The trailing true is passed to the SDK constructor, which loadRewardVideo leaves out.
        final RewardVideoAD ad = new RewardVideoAD(ActivityTracker.getInstance().getCurrentActivity(), request.getUnitId(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                if (AdSettings.useCustomDialog) {
                    rewardAd.getGdtAd().setDownloadConfirmListener(AdSettings.downloadConfirmListener);
                }
                // 此时在实例中获取当前激励视频的价格
                final String idempotent = "reward";
                // The ad's eCPM is sent with idempotent "reward". The listener hears
                // onRewardAdLoaded only when the reply's data.isSuccess is true.
                ApiClient.getInstance().getApi().reportBidding(idempotent ,request.getUnitId(), rewardAd.getGdtAd().getECPM()).enqueue(new ApiCallback() {
                    @Override
                    public void onSuccess(String data) {
            
                        try {    
                                Logger.log("uad", "biddingData=" + data);
                                // The reply has the same shape as in interstitial bidding. A
                                // missing "data" object ends in the catch, and the listener gets
                                // no callback.
                                JSONObject jsonObject = new JSONObject(data);
                                JSONObject dObj = jsonObject.optJSONObject("data");    
                                boolean isSuccess = dObj.optBoolean("isSuccess");
                                int winNoticeUrl = dObj.optInt("winPrice");
                                if (isSuccess) {  
                                    rewardAd.getGdtAd().sendWinNotification(winNoticeUrl);
                                    if(listener != null){
                                        listener.onRewardAdLoaded(rewardAd);
                                        AdCounter.recordAdCount();
                                    }
                                } else {
                                   
                                    // On a loss, only the SDK is notified. Unlike interstitial
                                    // bidding, the listener gets no onError here.
                                    int lossNoticeUrl = dObj.optInt("winPrice");
                                    rewardAd.getGdtAd().sendLossNotification(lossNoticeUrl,1, "2");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Logger.log("uad", "Exception e=" + e.getMessage());
                            } 
                    }
                    @Override
                    public void onFailed(int code, String message) {
                        // A failed report is only logged, so the load ends without telling the
                        // listener.
                        Logger.log("uad", "OnFailed---------------isLoading.get()=" + message);
                           }
                });
                String log = "请求GDT bidding激励视频广告成功:" + rewardAd.getGdtAd().getECPM(); // 获取广告ecpm
            }

            @Override
            public void onVideoCached() {
               
            }

            @Override
            public void onADShow() {
                if (rewardAd.getAdListener() != null) {
                    rewardAd.getAdListener().onAdShow();
                }
            }

            @Override
            public void onADExpose() {
            }

            @Override
            public void onADClick() {
                if (rewardAd.getAdListener() != null) {
                    rewardAd.getAdListener().onAdVideoBarClick();
                }
            }

            @Override
            public void onVideoComplete() {
                if(rewardAd.getAdListener() != null){
                    rewardAd.getAdListener().onVideoComplete();
                }


            }

            @Override
            public void onADClose() {
                if (rewardAd.getAdListener() != null) {
                    rewardAd.getAdListener().onAdClose();
                }
                // Closing queues this slot id for preloading, as the non-bidding reward path does.
                List<Long> groupIds = new ArrayList<>();
                    groupIds.add(Long.valueOf(request.getSlotId()));
                    AdManager2.getInstance().preloadAds(0, groupIds);
            }

            @Override
            public void onError(AdError adError) {

                // Failure first goes to extras for fallback with the "gdt" tag. Once that has been
                // handled, it goes to the listener. The log runs either way.
                if (adExtras != null && !adExtras.isHandled()) {
                    adExtras.handle("gdt");
                } else {
                    if (listener != null) {
                        listener.onError(adError.getErrorCode(), adError.getErrorMsg());
                    }
                }
                Log.e("uad", "请求GDT bidding激励视频广告失败 " + adError.getErrorCode() + " : " + adError.getErrorMsg()+"unitid="+request.getUnitId());
            }

            @Override
            public void onReward(Map<String, Object> data) {
                if (rewardAd.getAdListener() != null) {
                    rewardAd.getAdListener().onRewardResult(true, 0 , "");
                }
            }
        }, true);
        // The ad is stored on the wrapper before loadAD, because onADLoad and the bidding reply
        // read it through getGdtAd.
        rewardAd.setGdtAd(ad);
        ad.loadAD();
    }


    /**
     * Shows the given reward video on the current activity. A null ad is ignored.
     */
    public static void showRewardVideo(RewardVideoAD ad) {
        if (ad != null) {
            ad.showAD(ActivityTracker.getInstance().getCurrentActivity());
        }
    }

}
