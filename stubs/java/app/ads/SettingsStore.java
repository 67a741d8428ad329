// Stand-in for the content SDK's settings store (app.ads.SettingsStore), which the SDK fills from its own server. With no
// such server the values live in the SharedPreferences file "ttdp_settings" (one key per getter, named as the getter without
// "get", e.g. "adCount"); absent keys read as 0, "" or an empty list, the theme and image background colours and the preload
// expiry (30 minutes) have defaults.
// queryList searches the news of res/raw/dp_content.json.
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.quba.base.QubaApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingsStore {

    public SharedPreferences prefs() {
        return QubaApplication.getContext().getSharedPreferences("ttdp_settings", Context.MODE_PRIVATE);
    }

    public static List<String> split(String list) {
        return list.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(list.split(",")));
    }

    public String getAdAppId() { return prefs().getString("adAppId", ""); }
    public int getAdCount() { return prefs().getInt("adCount", 0); }
    public int getArticleReadSeconds() { return prefs().getInt("articleReadSeconds", 0); }
    public int getAudioListenSeconds() { return prefs().getInt("audioListenSeconds", 0); }
    public int getAuditState() { return prefs().getInt("auditState", 0); }
    public String getBannerAdId() { return prefs().getString("bannerAdId", ""); }
    public int getBannerAdSwitch() { return prefs().getInt("bannerAdSwitch", 0); }
    public int getBannerRefreshInterval() { return prefs().getInt("bannerRefreshInterval", 0); }
    public int getCacheExpireMinutes() { return prefs().getInt("cacheExpireMinutes", 0); }
    public int getChapterAdInterval() { return prefs().getInt("chapterAdInterval", 0); }
    public int getClickAdMaxCount() { return prefs().getInt("clickAdMaxCount", 0); }
    public int getClickAdRewardCoins() { return prefs().getInt("clickAdRewardCoins", 0); }
    public int getClickAdSwitch() { return prefs().getInt("clickAdSwitch", 0); }
    public int getDailyAdLimit() { return prefs().getInt("dailyAdLimit", 0); }
    public int getDisplayType() { return prefs().getInt("displayType", 0); }
    public String getDrawAdId() { return prefs().getString("drawAdId", ""); }
    public int getDrawAdInterval() { return prefs().getInt("drawAdInterval", 0); }
    public int getDrawAdStartPosition() { return prefs().getInt("drawAdStartPosition", 0); }
    public int getDrawAdSwitch() { return prefs().getInt("drawAdSwitch", 0); }
    public int getEnabledFlag() { return prefs().getInt("enabledFlag", 0); }
    public int getExitAdInterval() { return prefs().getInt("exitAdInterval", 0); }
    public int getExitAdMode() { return prefs().getInt("exitAdMode", 0); }
    public int getExpressAdHeight() { return prefs().getInt("expressAdHeight", 0); }
    public String getExpressAdId() { return prefs().getString("expressAdId", ""); }
    public int getExpressAdSwitch() { return prefs().getInt("expressAdSwitch", 0); }
    public int getExpressAdWidth() { return prefs().getInt("expressAdWidth", 0); }
    public String getFeedAdId() { return prefs().getString("feedAdId", ""); }
    public int getFeedAdInterval() { return prefs().getInt("feedAdInterval", 0); }
    public int getFeedAdStartPosition() { return prefs().getInt("feedAdStartPosition", 0); }
    public int getFeedAdSwitch() { return prefs().getInt("feedAdSwitch", 0); }
    public int getFeedPageSize() { return prefs().getInt("feedPageSize", 0); }
    public String getFullScreenVideoAdId() { return prefs().getString("fullScreenVideoAdId", ""); }
    public int getFullScreenVideoSwitch() { return prefs().getInt("fullScreenVideoSwitch", 0); }
    public String getGameAdId() { return prefs().getString("gameAdId", ""); }
    public int getGameAdInterval() { return prefs().getInt("gameAdInterval", 0); }
    public int getGamePlaySeconds() { return prefs().getInt("gamePlaySeconds", 0); }
    public int getGameRewardCoins() { return prefs().getInt("gameRewardCoins", 0); }
    public int getGameSwitch() { return prefs().getInt("gameSwitch", 0); }
    public int getGuideStep() { return prefs().getInt("guideStep", 0); }
    public String getInterstitialAdId() { return prefs().getString("interstitialAdId", ""); }
    public int getInterstitialAdSwitch() { return prefs().getInt("interstitialAdSwitch", 0); }
    public int getInterstitialCount() { return prefs().getInt("interstitialCount", 0); }
    public int getInterstitialInterval() { return prefs().getInt("interstitialInterval", 0); }
    public int getInviteRewardCoins() { return prefs().getInt("inviteRewardCoins", 0); }
    public String getInviteUrl() { return prefs().getString("inviteUrl", ""); }
    public int getLayoutType() { return prefs().getInt("layoutType", 0); }
    public int getLuckyBoxCoins() { return prefs().getInt("luckyBoxCoins", 0); }
    public int getLuckyBoxInterval() { return prefs().getInt("luckyBoxInterval", 0); }
    public int getLuckyBoxSwitch() { return prefs().getInt("luckyBoxSwitch", 0); }
    public int getMaxDailyArticles() { return prefs().getInt("maxDailyArticles", 0); }
    public int getMaxDailyTasks() { return prefs().getInt("maxDailyTasks", 0); }
    public int getMaxDailyVideos() { return prefs().getInt("maxDailyVideos", 0); }
    public int getMinAppVersion() { return prefs().getInt("minAppVersion", 0); }
    public int getNativeAdCount() { return prefs().getInt("nativeAdCount", 0); }
    public String getNativeAdId() { return prefs().getString("nativeAdId", ""); }
    public int getNativeAdSwitch() { return prefs().getInt("nativeAdSwitch", 0); }
    public int getNewUserRewardCoins() { return prefs().getInt("newUserRewardCoins", 0); }
    public String getNovelAdId() { return prefs().getString("novelAdId", ""); }
    public int getNovelAdInterval() { return prefs().getInt("novelAdInterval", 0); }
    public int getNovelAdSwitch() { return prefs().getInt("novelAdSwitch", 0); }
    public int getPopupInterval() { return prefs().getInt("popupInterval", 0); }
    public int getPopupMaxCount() { return prefs().getInt("popupMaxCount", 0); }
    public int getPopupSwitch() { return prefs().getInt("popupSwitch", 0); }
    public int getPreloadCount() { return prefs().getInt("preloadCount", 0); }
    public double getRatio() { return prefs().getFloat("ratio", 0f); }
    public int getReadRewardCoins() { return prefs().getInt("readRewardCoins", 0); }
    public int getReadTimeLimit() { return prefs().getInt("readTimeLimit", 0); }
    public int getRefreshInterval() { return prefs().getInt("refreshInterval", 0); }
    public int getRetryCount() { return prefs().getInt("retryCount", 0); }
    public String getRewardVideoAdId() { return prefs().getString("rewardVideoAdId", ""); }
    public int getRewardVideoCount() { return prefs().getInt("rewardVideoCount", 0); }
    public int getRewardVideoInterval() { return prefs().getInt("rewardVideoInterval", 0); }
    public int getRewardVideoSwitch() { return prefs().getInt("rewardVideoSwitch", 0); }
    public int getShareRewardCoins() { return prefs().getInt("shareRewardCoins", 0); }
    public String getShareUrl() { return prefs().getString("shareUrl", ""); }
    public int getSignInRewardCoins() { return prefs().getInt("signInRewardCoins", 0); }
    public int getSignInSwitch() { return prefs().getInt("signInSwitch", 0); }
    public String getSplashAdId() { return prefs().getString("splashAdId", ""); }
    public int getSplashAdInterval() { return prefs().getInt("splashAdInterval", 0); }
    public int getSplashAdSwitch() { return prefs().getInt("splashAdSwitch", 0); }
    public int getSplashShowCount() { return prefs().getInt("splashShowCount", 0); }
    public List<String> getTagList() { return split(prefs().getString("tagList", "")); }
    public int getTaskRewardCoins() { return prefs().getInt("taskRewardCoins", 0); }
    public int getTaskSwitch() { return prefs().getInt("taskSwitch", 0); }
    public int getTimeoutSeconds() { return prefs().getInt("timeoutSeconds", 0); }
    public int getTimerRewardCoins() { return prefs().getInt("timerRewardCoins", 0); }
    public int getTimerRewardSeconds() { return prefs().getInt("timerRewardSeconds", 0); }
    public int getTimerRewardSwitch() { return prefs().getInt("timerRewardSwitch", 0); }
    public long getTimestamp() { return prefs().getLong("timestamp", 0L); }
    public String getTitle() { return prefs().getString("title", ""); }
    public int getUpdateVersionCode() { return prefs().getInt("updateVersionCode", 0); }
    public int getVideoRewardCoins() { return prefs().getInt("videoRewardCoins", 0); }
    public int getVideoWatchSeconds() { return prefs().getInt("videoWatchSeconds", 0); }
    public int getWithdrawMinAmount() { return prefs().getInt("withdrawMinAmount", 0); }
    public int getWithdrawSwitch() { return prefs().getInt("withdrawSwitch", 0); }

    public String getThemeColor() { return prefs().getString("themeColor", "#F04142"); }
    public int getFeedTabMode() { return prefs().getInt("feedTabMode", 0); }
    public int getTallScreenAdaptSwitch() { return prefs().getInt("tallScreenAdaptSwitch", 0); }
    public float getNewsImageRadius() { return prefs().getFloat("newsImageRadius", 0f); }
    public float getImageCornerRadius() { return prefs().getFloat("imageCornerRadius", 0f); }
    public int getImageCenterInsideSwitch() { return prefs().getInt("imageCenterInsideSwitch", 0); }
    public String getImageBackgroundColor() { return prefs().getString("imageBackgroundColor", "#F5F5F5"); }
    public int getAdFirstPos() { return prefs().getInt("adFirstPos", 0); }
    public int getAdFollowSep() { return prefs().getInt("adFollowSep", 0); }
    public int getAdFollowPos() { return prefs().getInt("adFollowPos", 0); }
    public long getPreloadMobile() { return prefs().getLong("preloadMobile", 0L); }
    public long getPreload3g() { return prefs().getLong("preload3g", 0L); }
    public long getPreload4g() { return prefs().getLong("preload4g", 0L); }
    public long getPreloadWifi() { return prefs().getLong("preloadWifi", 0L); }
    public long getPreloadDefault() { return prefs().getLong("preloadDefault", 0L); }
    public long getPreloadExpireMinutes() { return prefs().getLong("preloadExpireMinutes", 30L); }

    public void clear() { prefs().edit().clear().apply(); }
    public void setPosition(int position) { prefs().edit().putInt("position", position).apply(); }
    public void setCurrentIndex(int index) { prefs().edit().putInt("currentIndex", index).apply(); }
    public void setIndex(int index) { prefs().edit().putInt("index", index).apply(); }
    public void setPageSize(int pageSize) { prefs().edit().putInt("pageSize", pageSize).apply(); }
    public void setKeyword(String keyword) { prefs().edit().putString("keyword", keyword).apply(); }

    /**
     * The news items whose title holds the keyword, in data order.
     */
    public List<NewsData.NewsItem> queryList(String keyword) {
        List<NewsData.NewsItem> found = new ArrayList<>();
        for (NewsData.NewsItem item : NewsData.all()) {
            if (keyword != null && item.getTitle().contains(keyword)) {
                found.add(item);
            }
        }
        return found;
    }
}
