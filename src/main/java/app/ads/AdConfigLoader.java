/*
 * Loads advertising settings into static state in two independent flows, each guarded by its own
 * AtomicBoolean so a second call returns while a request is in flight. loadAdConfig first parses
 * the bundled ad_config.json, then requests the remote version. Both replies go through
 * parseConfig, which stores the inner "data" object in preferences and asks AdCallbacks to reload
 * it. After a remote success it schedules cache warm-up on AdManager2. loadCommonConfig fills the
 * public static fields and AdSettings.enabled, persists gdt_weight, and hands two string lists to
 * DeviceSecurity. On every outcome it sets WelcomeActivity.countdownCancelled and relays the
 * result to the caller's callback.
 */
package app.ads;

import com.app.quba.base.QubaApplication;
import com.app.quba.launcher.WelcomeActivity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 广告配置加载器：获取广告配置及通用配置，并缓存到本地。
 */
public class AdConfigLoader {

    public  static boolean adEnabled = true;

    /**
     * Holds 15 until a common config with code 1 arrives; draw_ad_duration then replaces it, and
     * 15 stays when that key is missing.
     */
    public static int drawAdDuration = 15;
    /**
     * Stays 0 until common config loads; it is then read from the key "draw_ad_internal",
     * defaulting to 1 when that key is absent.
     */
    public static int drawAdInterval;
    /**
     * Also written to preferences under file_config_data/gdt_weight each time common config
     * succeeds.
     */
    public static int gdtWeight = 0;
    /**
     * Taken from the "isCheck" key; together with isContent it decides AdSettings.enabled.
     */
    public static boolean checkMode = false;
    public static boolean isContent = true;
    public static boolean shouldClearGame = false;
    public static String cartoonUrl;
    /** 是否不展示视频Banner广告 */
    public static boolean notShowVideoBannerAd;
    public static int adCounter;
    /** 配置加载中标记，避免并发 */
    public static AtomicBoolean configLoading = new AtomicBoolean(false);
    /**
     * Kept separate from configLoading so the common config and the ad config requests can be in
     * flight at the same time.
     */
    public static AtomicBoolean commonConfigLoading = new AtomicBoolean(false);

    //获取配置加载中的标志
    public static AtomicBoolean getConfigLoading() {
        // Returns the shared flag object itself, so callers can inspect or reset the guard
        // directly.
        return configLoading;
    }

    //获取通用配置加载中的标志
    public static AtomicBoolean getCommonConfigLoading() {
        return commonConfigLoading;
    }

    /**
     * 先解析本地 ad_config.json，再从云端拉取广告配置。
     */
    public static void loadAdConfig() {
        // 防止重复启动；同一时间只允许一个请求在进行
        if (configLoading.get()) {
            return;
        }
        // Set before the asset read and the network call, so a repeat call made while the request
        // is pending returns at the guard above.
        configLoading.set(true);
        // The bundled asset is parsed first, so its settings are saved and applied before the
        // network answers; a later remote reply overwrites the same stored entry.
        String adConfig =  AccountManager.readAssetFile("ad_config.json",QubaApplication.getContext());
        parseConfig(adConfig);

        // The locally stored ad count (0 when never stored) is sent as a string with the config
        // request.
        int adCount = SharedPrefs.getInstance(QubaApplication.getContext()).getInt("quba_ad_count", 0);
        ApiClient.getInstance().getService().fetchConfig("" + adCount).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    Logger.log("adConfig","dataConfig=" + data);
                    // Uses the same envelope parsing as the asset; afterwards reward ads are
                    // pre-cached after 2000 ms, and the half-screen ad for slot 16100 is cached
                    // after another 2000 ms.
                    applyConfig(data);
                    AdManager2.getInstance().preloadAds(2000, null);
                    AdManager2.getInstance().cacheHalfScreenAd(2000,16100);
                } catch (Exception e) {
                    // Clears the guard so a later loadAdConfig can start a new request after
                    // applying the reply throws.
                    configLoading.set(false);
                    e.printStackTrace();
                    Logger.log("adConfig", "Exception e=" + e.getMessage());
                }

            }

            @Override
            public void onFailed(int code, String msg) {
                Logger.log("CloudConfig", "OnFailed---------------isLoading.get()=" + configLoading.get());
                // A transport failure also clears the guard, allowing a retry.
                configLoading.set(false);
            }
        });




    }

    /**
     * 将字符串解析为 JSONObject 并应用广告配置。
     */
    public static void applyConfig(String data) {
        // Remote replies share the asset's envelope format, so they are handled by the same
        // parser.
        parseConfig(data);
    }

    /**
     * 解析最外层的配置包（code/data）。
     */
    public static void parseConfig(String dataConfig) {
        try {
            JSONObject object = new JSONObject(dataConfig);
            // A missing code defaults to -1, and only 1 is accepted; for example {"code":0} clears
            // configLoading and saves nothing.
            int code = object.optInt("code", -1);
            JSONObject dataObject = object.optJSONObject("data");
            if (code == 1) {
                // The data object may be null here even with code 1; saveConfig then writes
                // nothing.
                saveConfig(dataObject);
            } else {
                configLoading.set(false);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 将 data 部分保存到本地，并重新加载广告配置。
     */
    public static boolean saveConfig(JSONObject data)  {
        try {
        // With null data nothing is stored or refreshed, but the method still returns true.
        if (null != data) {
            PrefsStore.put(QubaApplication.getContext(), "file_config_data", "config", data.toString());
            // Runs after the write so AdCallbacks reloads from the value just stored.
            AdCallbacks.getInstance().refreshLocalConfig();
        }
        } catch (Exception e) {
            e.printStackTrace();
            // False is returned only when storing or refreshing throws.
            return false;
        }
            return true;
    }

    /**
     * Fetches the common settings; callback may be null and is then skipped.
     */
    public static void loadCommonConfig(ApiCallback callback) {
        // 防止重复启动；同一时间只允许一个请求在进行
        if (commonConfigLoading.get()) {
            return;
        }
        commonConfigLoading.set(true);
        ApiClient.getInstance().getService().fetchCommonConfig().enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    // Set first so the welcome countdown is cancelled however the reply is handled
                    // below.
                    WelcomeActivity.countdownCancelled=true;
                    Logger.log("adConfig","CommonConfig=" + data);
                    JSONObject object = new JSONObject(data);
                    int code = object.optInt("code", -1);
                    JSONObject dataObject = object.optJSONObject("data");
                    if (code == 1) {
                        drawAdDuration = dataObject.optInt("draw_ad_duration", 15);
                        drawAdInterval = dataObject.optInt("draw_ad_internal", 1);
                        gdtWeight = dataObject.optInt("gdt_weight", 0);
                        checkMode = dataObject.optBoolean("isCheck", false);
                        isContent = dataObject.optBoolean("isContent", true);
                        // Enabled when either flag is true; for example isCheck=false and
                        // isContent=true gives true, and only both false gives false.
                        AdSettings.enabled = checkMode || isContent;
                        shouldClearGame = dataObject.optBoolean("shouldClearGame", false);
                        cartoonUrl = dataObject.optString("cartoonUrl","http://short.example/s/cartoon");
                        notShowVideoBannerAd = dataObject.optBoolean("isNotShowVideoBannerAd", false);
                        Logger.log("adConfig","draw_ad_duration=" + drawAdDuration);
                        List<String> duokaiList = null;
                        // When "duokaiList" is absent, optJSONArray returns null and toString
                        // throws; the catch below then reports failure, while the fields assigned
                        // above keep their new values.
                        String arrayDuokai = dataObject.optJSONArray("duokaiList").toString();

                        // The anonymous TypeToken subclass keeps the generic List<String> type so
                        // JsonParser can build a typed list.
                        Type strListType = new TypeToken<List<String>>() {
                        }.getType();
                        duokaiList = JsonParser.fromJson(arrayDuokai,strListType);

                        PrefsStore.put(QubaApplication.getContext(), "file_config_data","gdt_weight",gdtWeight);

                        List<String> filesDirList = null;
                        // The same rule applies to "filesDirList": a missing array sends control
                        // to the catch block before either list reaches DeviceSecurity.
                        String arrayFileDir = dataObject.optJSONArray("filesDirList").toString();

                        Type strFileListType = new TypeToken<List<String>>() {
                        }.getType();
                        filesDirList = JsonParser.fromJson(arrayFileDir,strFileListType);


                        // Each list is passed on only when parsing produced one, so a null result
                        // leaves DeviceSecurity's earlier value in place.
                        if(duokaiList!=null){
                            DeviceSecurity.setHookPackages(duokaiList);
                            Logger.log("adConfig","duokaiList.size=" + duokaiList.size());
                        }
                        if(filesDirList!=null){
                            DeviceSecurity.setSandboxPaths(filesDirList);
                            Logger.log("adConfig","filesDirList.size=" + filesDirList.size());
                        }


                    } else {
                        // A code other than 1 clears the guard, yet the raw reply is still passed
                        // to callback.onSuccess below, so the caller must check the code itself.
                        commonConfigLoading.set(false);
                    }
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                } catch (Exception e) {
                    // Any exception while parsing still cancels the countdown, clears the guard
                    // and reports to the caller with code 0 and an empty message.
                    WelcomeActivity.countdownCancelled=true;
                    commonConfigLoading.set(false);
                    e.printStackTrace();
                    Logger.log("adConfig", "Exception e=" + e.getMessage());
                    if (callback != null) {
                        callback.onFailed(0, "");
                    }
                }

            }

            @Override
            public void onFailed(int code, String msg) {
                WelcomeActivity.countdownCancelled=true;
                Logger.log("CloudConfig", "OnFailed---------------isLoading.get()=" + configLoading.get());
                commonConfigLoading.set(false);
                if (callback != null) {
                    // Transport failures are forwarded with the original code and message.
                    callback.onFailed(code, msg);
                }
            }
        });
    }


}
