/*
 * Gives one shared access point to a SettingsStore and the CacheManager built on it. getInstance
 * creates the single object lazily under a class lock. Most methods then return one value from the
 * store unchanged, while a few turn a stored switch or mode code into a boolean, convert units, or
 * drop negative arguments before writing. clearAll and refreshCache ask the cache manager to
 * refresh, and setIndexAndNotify also posts an event on the default EventBus.
 */
package app.ads;

import java.util.List;

/**
 * SettingsFacade gives access to the settings store and its cache manager.
 * Singleton for application-wide access.
 */
public class SettingsFacade {

    /**
     * volatile ensures that a thread reading a non-null reference also sees the fully constructed
     * facade, which the unlocked first check in getInstance relies on.
     */
    public static volatile SettingsFacade instance;

    /**
     * Backs every getter and setter below; it is created once in the constructor and never
     * reassigned inside this class.
     */
    public SettingsStore settings;
    /**
     * Gets the same store instance in its constructor.
     */
    public CacheManager cacheManager;

    /**
     * Creates the settings store and the cache manager that uses it.
     */
    public SettingsFacade() {
        this.settings = new SettingsStore();
        // This runs after the store is created because the store is its argument; swapping the two
        // lines would pass null.
        this.cacheManager = new CacheManager(settings);
    }

    /**
     * Returns the singleton instance of SettingsFacade.
     * Uses double-checked locking for thread safety.
     *
     * @return singleton instance
     */
    public static SettingsFacade getInstance() {
        // The first check avoids taking the lock on every call once the instance exists.
        if (instance == null) {
            synchronized (SettingsFacade.class) {
                // The second check, inside the lock, stops two threads that both saw null from
                // each creating a facade.
                if (instance == null) {
                    instance = new SettingsFacade();
                }
            }
        }
        return instance;
    }

    // --- Settings Accessors ---

    public int getAdCount() { return settings.getAdCount(); }
    public int getDailyAdLimit() { return settings.getDailyAdLimit(); }
    public int getFeedAdInterval() { return settings.getFeedAdInterval(); }
    public int getFeedAdStartPosition() { return settings.getFeedAdStartPosition(); }
    public int getSplashAdInterval() { return settings.getSplashAdInterval(); }
    public int getSplashShowCount() { return settings.getSplashShowCount(); }
    public int getRewardVideoCount() { return settings.getRewardVideoCount(); }
    public int getRewardVideoInterval() { return settings.getRewardVideoInterval(); }
    public int getBannerRefreshInterval() { return settings.getBannerRefreshInterval(); }
    public int getInterstitialInterval() { return settings.getInterstitialInterval(); }
    public int getInterstitialCount() { return settings.getInterstitialCount(); }
    public int getReadTimeLimit() { return settings.getReadTimeLimit(); }
    public int getReadRewardCoins() { return settings.getReadRewardCoins(); }
    public int getVideoRewardCoins() { return settings.getVideoRewardCoins(); }
    /**
     * Only display type 2 gives true; any other value, such as 0, 1 or 3, gives false.
     */
    public boolean isTypeTwo() { return settings.getDisplayType() == 2; }
    public int getSignInRewardCoins() { return settings.getSignInRewardCoins(); }
    public String getAdAppId() { return settings.getAdAppId(); }
    public int getShareRewardCoins() { return settings.getShareRewardCoins(); }
    public int getInviteRewardCoins() { return settings.getInviteRewardCoins(); }
    public int getNewUserRewardCoins() { return settings.getNewUserRewardCoins(); }
    public List<String> getTagList() { return settings.getTagList(); }
    public int getTaskRewardCoins() { return settings.getTaskRewardCoins(); }
    public int getMaxDailyTasks() { return settings.getMaxDailyTasks(); }
    public int getMaxDailyVideos() { return settings.getMaxDailyVideos(); }
    public int getMaxDailyArticles() { return settings.getMaxDailyArticles(); }
    public int getArticleReadSeconds() { return settings.getArticleReadSeconds(); }
    public double getRatio() { return settings.getRatio(); }
    public int getVideoWatchSeconds() { return settings.getVideoWatchSeconds(); }
    public int getAudioListenSeconds() { return settings.getAudioListenSeconds(); }
    public int getTimerRewardSeconds() { return settings.getTimerRewardSeconds(); }
    public int getTimerRewardCoins() { return settings.getTimerRewardCoins(); }
    public int getLuckyBoxInterval() { return settings.getLuckyBoxInterval(); }
    public long getTimestamp() { return settings.getTimestamp(); }
    public int getLuckyBoxCoins() { return settings.getLuckyBoxCoins(); }
    public int getWithdrawMinAmount() { return settings.getWithdrawMinAmount(); }
    public String getShareUrl() { return settings.getShareUrl(); }
    /**
     * Any non-zero flag counts as enabled, so -1 or 5 give true and only 0 gives false, unlike the
     * is...Enabled switch getters, which require exactly 1.
     */
    public boolean isEnabled() { return settings.getEnabledFlag() != 0; }
    public String getInviteUrl() { return settings.getInviteUrl(); }
    /**
     * Checks the layout type rather than the display type that isTypeTwo uses, so both can be true
     * at once, for example with layout 1 and display 2.
     */
    public boolean isTypeOne() { return settings.getLayoutType() == 1; }
    public int getRefreshInterval() { return settings.getRefreshInterval(); }
    /**
     * Every is...Enabled getter requires a switch value of exactly 1, so a stored 2 or -1 reads as
     * disabled.
     */
    public boolean isSplashAdEnabled() { return settings.getSplashAdSwitch() == 1; }
    public int getChapterAdInterval() { return settings.getChapterAdInterval(); }
    /**
     * Converts stored seconds to milliseconds, so 15 becomes 15000; the int product wraps for
     * values above about 2,147,483 seconds.
     */
    public int getTimeoutMillis() { return settings.getTimeoutSeconds() * 1000; }
    public boolean isFeedAdEnabled() { return settings.getFeedAdSwitch() == 1; }
    public int getNovelAdInterval() { return settings.getNovelAdInterval(); }
    public String getTitle() { return settings.getTitle(); }
    public boolean isBannerAdEnabled() { return settings.getBannerAdSwitch() == 1; }
    public String getSplashAdId() { return settings.getSplashAdId(); }
    public boolean isRewardVideoEnabled() { return settings.getRewardVideoSwitch() == 1; }
    public String getFeedAdId() { return settings.getFeedAdId(); }
    public boolean isInterstitialAdEnabled() { return settings.getInterstitialAdSwitch() == 1; }
    public String getBannerAdId() { return settings.getBannerAdId(); }
    public boolean isFullScreenVideoEnabled() { return settings.getFullScreenVideoSwitch() == 1; }
    public String getRewardVideoAdId() { return settings.getRewardVideoAdId(); }
    public boolean isDrawAdEnabled() { return settings.getDrawAdSwitch() == 1; }
    public String getInterstitialAdId() { return settings.getInterstitialAdId(); }
    public boolean isNativeAdEnabled() { return settings.getNativeAdSwitch() == 1; }
    public String getFullScreenVideoAdId() { return settings.getFullScreenVideoAdId(); }
    public boolean isExpressAdEnabled() { return settings.getExpressAdSwitch() == 1; }
    public String getDrawAdId() { return settings.getDrawAdId(); }
    public boolean isNovelAdEnabled() { return settings.getNovelAdSwitch() == 1; }
    public String getNativeAdId() { return settings.getNativeAdId(); }
    public boolean isGameEnabled() { return settings.getGameSwitch() == 1; }
    public String getExpressAdId() { return settings.getExpressAdId(); }
    public boolean isTaskEnabled() { return settings.getTaskSwitch() == 1; }
    public String getNovelAdId() { return settings.getNovelAdId(); }
    public boolean isSignInEnabled() { return settings.getSignInSwitch() == 1; }
    public String getGameAdId() { return settings.getGameAdId(); }
    public boolean isWithdrawEnabled() { return settings.getWithdrawSwitch() == 1; }
    public int getPopupInterval() { return settings.getPopupInterval(); }
    public boolean isLuckyBoxEnabled() { return settings.getLuckyBoxSwitch() == 1; }
    public int getPopupMaxCount() { return settings.getPopupMaxCount(); }
    /**
     * The sense is the reverse of the switches: an audit state of 0 means passed, and any other
     * value, including 1, means not passed.
     */
    public boolean isAuditPassed() { return settings.getAuditState() == 0; }
    public int getFeedPageSize() { return settings.getFeedPageSize(); }
    public boolean isTimerRewardEnabled() { return settings.getTimerRewardSwitch() == 1; }
    public int getPreloadCount() { return settings.getPreloadCount(); }
    public int getCacheExpireMinutes() { return settings.getCacheExpireMinutes(); }
    public int getRetryCount() { return settings.getRetryCount(); }
    public int getUpdateVersionCode() { return settings.getUpdateVersionCode(); }
    public int getMinAppVersion() { return settings.getMinAppVersion(); }
    public int getGuideStep() { return settings.getGuideStep(); }
    public int getExitAdInterval() { return settings.getExitAdInterval(); }
    public int getGameAdInterval() { return settings.getGameAdInterval(); }
    public int getGameRewardCoins() { return settings.getGameRewardCoins(); }
    public int getGamePlaySeconds() { return settings.getGamePlaySeconds(); }
    public int getDrawAdInterval() { return settings.getDrawAdInterval(); }
    /**
     * The store is cleared before the refresh, so the refresh runs against the already-cleared
     * settings.
     */
    public void clearAll() { 
        settings.clear(); 
        cacheManager.refresh(); 
    }
    public int getDrawAdStartPosition() { return settings.getDrawAdStartPosition(); }
    public void refreshCache() { 
        // If cacheManager has been set to null through the public field, the null check makes this
        // call do nothing.
        if (cacheManager != null) {
            cacheManager.refresh(); 
        }
    }
    /**
     * Only exit ad mode 2 means full screen; any other mode, such as 1, gives false.
     */
    public boolean isExitAdFullScreen() { return settings.getExitAdMode() == 2; }
    public int getNativeAdCount() { return settings.getNativeAdCount(); }
    public boolean isClickAdEnabled() { return settings.getClickAdSwitch() == 1; }
    public int getExpressAdWidth() { return settings.getExpressAdWidth(); }
    public boolean isPopupEnabled() { return settings.getPopupSwitch() == 1; }
    public int getExpressAdHeight() { return settings.getExpressAdHeight(); }
    public int getClickAdRewardCoins() { return settings.getClickAdRewardCoins(); }
    public int getClickAdMaxCount() { return settings.getClickAdMaxCount(); }
    /**
     * Passes the keyword to the store as given; nothing is trimmed or checked here.
     */
    public List<NewsData.NewsItem> queryList(String keyword) { return settings.queryList(keyword); }
    /**
     * Negative positions are dropped silently, so -1 leaves the stored position unchanged, while 0
     * is written.
     */
    public void setPosition(int position) { if (position > -1) settings.setPosition(position); }
    /**
     * Unlike setIndex, this writes through setCurrentIndex and then posts an EventMessage with the
     * same value on the default EventBus; because the write comes first, the stored index is
     * already updated when the event is posted.
     */
    public void setIndexAndNotify(int index) { settings.setCurrentIndex(index); EventBus.getDefault().post(new EventMessage(index)); }
    /**
     * Writes through a different store method than setIndexAndNotify and posts no event.
     */
    public void setIndex(int index) { settings.setIndex(index); }
    /**
     * Only negative sizes are ignored; 0 passes the check and is stored.
     */
    public void setPageSize(int pageSize) { if (pageSize > -1) settings.setPageSize(pageSize); }
    public void setKeyword(String keyword) { settings.setKeyword(keyword); }
    public String getThemeColor() { return settings.getThemeColor(); }
    public int getFeedTabMode() { return settings.getFeedTabMode(); }
    public float getNewsImageRadius() { return settings.getNewsImageRadius(); }
    /**
     * The screen and image flags follow the same rule as the switches: only 1 counts as on.
     */
    public boolean isTallScreenAdaptEnabled() { return settings.getTallScreenAdaptSwitch() == 1; }
    public float getImageCornerRadius() { return settings.getImageCornerRadius(); }
    public boolean isImageCenterInside() { return settings.getImageCenterInsideSwitch() == 1; }
    public String getImageBackgroundColor() { return settings.getImageBackgroundColor(); }
    public int getAdFirstPos() { return settings.getAdFirstPos(); }
    public int getAdFollowSep() { return settings.getAdFollowSep(); }
    public int getAdFollowPos() { return settings.getAdFollowPos(); }
    /**
     * Preload values are longs read straight from the store, one per network type plus a default
     * and an expiry in minutes; this class does no fallback between them.
     */
    public long getPreloadMobile() { return settings.getPreloadMobile(); }
    public long getPreload3g() { return settings.getPreload3g(); }
    public long getPreload4g() { return settings.getPreload4g(); }
    public long getPreloadWifi() { return settings.getPreloadWifi(); }
    public long getPreloadDefault() { return settings.getPreloadDefault(); }
    public long getPreloadExpireMinutes() { return settings.getPreloadExpireMinutes(); }
}
