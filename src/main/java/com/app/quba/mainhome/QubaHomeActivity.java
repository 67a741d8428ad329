/*
 * Hosts the app's main screen, which is a non-swiping ViewPager of tab fragments driven by a
 * bottom navigation bar, along with the wiring for a mini-game SDK, reward dialogs and login
 * state. onCreate picks the tab key list first and then builds the pager adapter, whose fragment
 * slots follow that list. It also registers a local broadcast receiver, an account listener, the
 * game callbacks and the event bus, and onDestroy releases all of them. Tab changes come from bar
 * clicks, back presses, new intents and local broadcasts; each moves the pager and, in differing
 * combinations, syncs the bar and restyles it through applyTabStyle. Game state broadcasts fill
 * the game fields that the exit callback later uploads, and showRewardDialog sends the time spent
 * away (read from leave_time) to fetch a reward popup.
 */
package com.app.quba.mainhome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.app.quba.R;
import com.app.quba.base.QubaApplication;
import com.app.quba.base.QubaBaseActivity;
import com.app.quba.login.AppWXLoginActivity;
import com.app.quba.mainhome.task.TaskFragment;
import com.app.quba.view.BottomNavigationView;
import com.app.quba.view.NoScrollViewPager;
import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.IAppCallback;
import com.cmcm.cmgame.IGameAccountCallback;
import com.cmcm.cmgame.IGameAdCallback;
import com.cmcm.cmgame.IGameExitInfoCallback;
import com.cmcm.cmgame.IGamePlayTimeCallback;
import com.google.gson.Gson;

import app.ads.HomeTabFragment;
import app.ads.CircleStateEvent;
import common.ExitHelper;
import app.ads.VideoRecommendFragment;
import app.ads.RedCircleManager;
import app.ads.DeviceSecurity;
import app.ads.ErrorReporter;
import app.ads.ClickGuard;
import app.ads.WithdrawFragment;
import app.ads.Logger;
import app.ads.RewardDialogs;
import app.ads.RewardDialogs2;
import app.ads.ConfigFlagStore;
import app.ads.Analytics;
import app.ads.UserInfo;
import app.ads.AnswerMoneyFragment;
import app.ads.PrefsStore;
import app.ads.EventBus;
import app.ads.ApiResponse2;
import app.ads.AdCallbacks;
import app.ads.AdManager;
import app.ads.Logger3;
import org.greenrobot.eventbus.Subscribe;
import app.ads.Analytics2;
import app.ads.AdConfigLoader;
import app.ads.ApiCallback;
import app.ads.ChannelUtil;
import app.ads.PermissionHelper;
import app.ads.AccountManager;
import common.PermissionDenied;
import app.ads.ApiClient;
import app.ads.ActivityTracker;
import common.PermissionGranted;
import app.ads.FeedFragment;
import common.GuideMessage;
import app.ads.DataUtils;
import common.PermissionNeverAskAgain;
import app.ads.VideoRewardInfo;
import common.StartupHelper;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as its own listener for bar clicks, account state changes and five game SDK callback
 * interfaces. Each of these is registered in onCreate and removed again in onDestroy.
 */
public class QubaHomeActivity extends QubaBaseActivity
        implements BottomNavigationView.OnTabClickListener, AccountManager.LoginStateListener, IAppCallback, IGamePlayTimeCallback, IGameAccountCallback, IGameExitInfoCallback, IGameAdCallback {

    /**
     * Static, so it outlives this instance. recordLaunchIntent sets it, and both of its shown
     * callers pass true.
     */
    public static boolean startedFromPush;
    /**
     * Copied from the from_push_start extra of the current intent. It stays false when the extra
     * is absent, and it is left untouched when getIntent() is null.
     */
    public static boolean fromPushStart;
    /**
     * Time of the last back press that armed the exit. It starts at 0, so the first press always
     * passes the 1500 ms check in onBackPressed.
     */
    public long lastBackPressTime;
    public NoScrollViewPager mViewPager;
    public BottomNavigationView mBottomNavigationView;
    public TabPagerAdapter mPagerAdapter;
    /**
     * gameId, gameName and gamePlayTime hold the values from the latest game state broadcast.
     * gameExitInfoCallback passes them to reportGameExit.
     */
    public String gameId;
    public String gameName;
    /**
     * Set by gameExitInfoCallback and cleared on a start broadcast. reportGameExit reads it
     * directly and also passes it to the signature.
     */
    public String gameExitInfo;
    public long gamePlayTime;
    public ProgressBar progressBar;
    public ImageView bottomMaskView;
    /**
     * Defines the tab count and slot order that TabPagerAdapter maps to fragments. It must be set
     * before the adapter is first asked for its count.
     */
    public String[] tabKeys;
    public HomeActionReceiver actionReceiver;
    private BroadcastReceiver gameStateReceiver;
    /**
     * Static index of the selected page, updated by PageChangeListener. It is saved across
     * recreation and read by back handling, tab clicks and new intents.
     */
    public static int currentTab;

    /**
     * Static flag that, together with a video tab at index 1, lets the pager fill the full height
     * with a transparent bar over it.
     */
    public static boolean isVideoHeightBig;

    public QubaHomeActivity() {
        lastBackPressTime = 0L;
    }

    /**
     * Runs through PermissionHelper when request code 1, sent by requestPermissionsOnce, comes
     * back granted. The next two methods handle denial and never-ask-again for the same code.
     */
    @PermissionGranted(1)
    private void OnMPermissionGranted() {
        Logger.log("quba11", "OnMPermissionGranted");
    }

    @PermissionDenied(1)
    private void OnMPermissionDenied() {
        Logger.log("quba11", "OnMPermissionDenied");
    }

    @PermissionNeverAskAgain(1)
    private void OnMPermissionNeverAskAgain() {
        Logger.log("quba11", "OnMPermissionNeverAskAgain");
    }

    /**
     * Exit needs two presses within 1500 ms on tab 0. Pressing on any other tab jumps to tab 0
     * without arming the timer. Example: a press on tab 0 at t=10000 arms the timer, and a second
     * press at t=11200 gives a difference of 1200 ms, which is not above 1500, so goToHome runs. A
     * second press at t=12000 (2000 ms) would only re-arm the timer.
     */
    @Override
    public void onBackPressed() {
        AccountManager.getInstance();
        if (System.currentTimeMillis() - lastBackPressTime > 1500L) {
            if (currentTab != 0) {
                // The jump is made without smooth scrolling, and the bar is synced by hand because
                // setCurrentItem does not update it.
                mViewPager.setCurrentItem(0, false);
                mBottomNavigationView.updateTabs(0, false);
                applyTabStyle("key_video_page");
            } else {
                // leave_time is stamped here and in onPause. showRewardDialog later
                // measures time away from it.
                PrefsStore.put(QubaApplication.getContext(), "leave_time", Long.valueOf(System.currentTimeMillis()));
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            }
        } else {
            goToHome();
        }
    }

    /**
     * Order matters here. initTabKeys must run before initViews, because setAdapter queries
     * getCount, and that reads tabKeys. The account listener is added after refreshUserInfo is
     * started, and event bus registration comes last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAppSettings();
        recordLaunchIntent(true);
        setContentView(R.layout.activity_main_home);
        // Clears the start_first flag in file_user_data every time this screen is created.
        PrefsStore.put(QubaApplication.getContext(), "file_user_data", "start_first", Boolean.valueOf(false));
        initTabKeys();
        initViews(savedInstanceState);
        showLoginGuide();
        registerActionReceiver();
        requestPermissionsOnce();
        setTouchEnabled(false);

        StartupHelper.init(this);
        if (AccountManager.isLoggedIn()) {
            AccountManager.getInstance().refreshUserInfo();
        }
        Analytics2.onEvent("init");
        AccountManager.getInstance().addListener(this);
        registerGameCallbacks();
        // The ad SDK is started only when neither isContent nor checkMode is set.
        if (!AdConfigLoader.isContent && !AdConfigLoader.checkMode) {
            AdCallbacks.getInstance().initAdSdk();
        }
        applyTabStyle("key_video_page");
        EventBus.getDefault().register(this);
    }

    public final void initAppSettings() {
        ErrorReporter.configure(false, false);
    }

    /**
     * In checkMode the red packet tab is left out, which gives three keys; otherwise there are
     * four. The key order must match the fragment switch in TabPagerAdapter.getItem.
     */
    public final void initTabKeys() {
        Logger3.log("adConfig", "CommonConfig=" + AdConfigLoader.checkMode);
        if (AdConfigLoader.checkMode) {
            tabKeys = new String[]{"key_feed_flow", "key_video_page", "key_person_center"};
        } else {
            tabKeys = new String[]{"key_feed_flow", "key_video_page", "key_red_packet", "key_person_center"};
        }
    }

    /**
     * The page listener is attached before setAdapter so that currentTab tracks every selection,
     * including the initial one.
     */
    public final void initViews(Bundle savedInstanceState) {
        bottomMaskView = findViewById(R.id.bottom_mask_view);
        mBottomNavigationView = findViewById(R.id.bottom_navigation);
        mBottomNavigationView.setOnItemClickListener(this);
        FrameLayout rewardPopupContainer = findViewById(R.id.fl_reward_popup_container);
        mPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        mViewPager = findViewById(R.id.view_pager);
        mViewPager.addOnPageChangeListener(new PageChangeListener());
        progressBar = findViewById(R.id.progress_bar);
        mViewPager.setAdapter(mPagerAdapter);
        // A limit of 4 keeps every page of a three- or four-tab pager alive, so switching tabs
        // never destroys a fragment's view.
        mViewPager.setOffscreenPageLimit(4);
        progressBar.setVisibility(View.GONE);
        // The start page comes from the navigation bar's index for the feed key, not from tabKeys.
        mViewPager.setCurrentItem(mBottomNavigationView.indexOfKey("key_feed_flow"));
        if (savedInstanceState != null) {
            // Uses the key written by onSaveInstanceState and falls back to 1 if the key is
            // missing. The restored index then drives the pager, the bar and the layout.
            int index = savedInstanceState.getInt("current_selected_tab", 1);
            mViewPager.setCurrentItem(index);
            mBottomNavigationView.updateTabs(index, false);
            adjustViewPagerLayout(index);
        }
    }

    /**
     * Shows the WeChat login dialog on every creation while nobody is signed in.
     */
    public final void showLoginGuide() {
        if (!AccountManager.isLoggedIn()) {
            RewardDialogs.showWeChatLoginDialog(this);
        }
    }

    /**
     * The has_request_permission flag is written before the request is made, so the prompt appears
     * at most once per stored preferences, even if the user dismisses it.
     */
    public final void requestPermissionsOnce() {
        Boolean e = (Boolean) PrefsStore.get(QubaApplication.getContext(), "file_common", "has_request_permission", Boolean.valueOf(false));
        if (!e.booleanValue()) {
            PrefsStore.put(QubaApplication.getContext(), "file_common", "has_request_permission", Boolean.valueOf(true));
            // Only the 360 channel also asks for coarse and fine location. Every other channel
            // requests phone state and external storage only.
            if ("360".equals(ChannelUtil.getChannel(this))) {
                PermissionHelper helper = PermissionHelper.with(this);
                helper.requestCode(1);
                helper.permissions("android.permission.READ_PHONE_STATE", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE");
                helper.request();
            } else {
                PermissionHelper instance = PermissionHelper.with(this);
                instance.requestCode(1);
                instance.permissions(new String[]{"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"});
                instance.request();
            }
        }
    }

    /**
     * setIntent must come before recordLaunchIntent, which reads getIntent(), so that
     * from_push_start reflects the new intent. The from extra then selects which tab to open.
     */
    @Override
    public void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        setIntent(newIntent);
        recordLaunchIntent(true);
        String fromTips = newIntent.getStringExtra("from");
        if (DataUtils.equalsOrBothEmpty("invite_btn", fromTips)) {
            int videoTabPos = mBottomNavigationView.indexOfKey("key_video_page");
            mViewPager.setCurrentItem(videoTabPos, true);
            mBottomNavigationView.updateTabs(videoTabPos, false);
            applyTabStyle("key_video_page");
        } else if (DataUtils.equalsOrBothEmpty("game_pass_task", fromTips)) {
            // Unlike the other branches, this one does not call applyTabStyle, so the bar keeps
            // its previous colors.
            int channelPos = mBottomNavigationView.indexOfKey("key_red_packet");
            mViewPager.setCurrentItem(channelPos, true);
            mBottomNavigationView.updateTabs(channelPos, false);
        } else if (DataUtils.equalsOrBothEmpty("withdraw", fromTips)) {
            int mineTabPos = mBottomNavigationView.indexOfKey("key_person_center");
            mViewPager.setCurrentItem(mineTabPos, true);
            mBottomNavigationView.updateTabs(mineTabPos, false);
            applyTabStyle("key_person_center");
        } else {
            // currentTab is read after setCurrentItem. By then the page listener has updated it if
            // the page changed, so the refresh targets the feed slot. Any exception is swallowed.
            if (DataUtils.equalsOrBothEmpty("song", fromTips)) {
                try {
                    int feedTabPos = mBottomNavigationView.indexOfKey("key_feed_flow");
                    mViewPager.setCurrentItem(feedTabPos, true);
                    mBottomNavigationView.updateTabs(feedTabPos, false);
                    Fragment fragment = mPagerAdapter.getItem(currentTab);
                    if (fragment instanceof HomeTabFragment) {
                        HomeTabFragment fragment2 = (HomeTabFragment) fragment;
                        fragment2.refreshContent(true, "bottom_tab");
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Called with true from both onCreate and onNewIntent.
     */
    public void recordLaunchIntent(boolean isFromPush) {
        startedFromPush = isFromPush;
        if (getIntent() != null) {
            fromPushStart = getIntent().getBooleanExtra("from_push_start", false);
        }
    }

    /**
     * Unregistration is wrapped in try/catch so that a failure here cannot interrupt the rest of
     * onDestroy.
     */
    private void unregisterReceiver() {
        try {
            if (actionReceiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Undoes every registration from onCreate: both local receivers, the account listener, the
     * game SDK callbacks and the event bus. It also finishes the red circle tracking for the
     * VIEDO, FEED and NOVEL channels.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
        if (gameStateReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(gameStateReceiver);
        }
        RedCircleManager.getInstance().finish(RedCircleManager.ChannelType.VIEDO);
        RedCircleManager.getInstance().finish(RedCircleManager.ChannelType.FEED);
        RedCircleManager.getInstance().finish(RedCircleManager.ChannelType.NOVEL);
        AccountManager.getInstance().removeListener(this);

        // Clears every callback registered in registerGameCallbacks, plus the move view and the
        // list-ready callback. The game state receiver is unregistered above.
        CmGameSdk.removeGameClickCallback();
        CmGameSdk.setMoveView(null);
        CmGameSdk.removeGamePlayTimeCallback();
        CmGameSdk.removeGameAdCallback();
        CmGameSdk.removeGameAccountCallback();
        CmGameSdk.removeGameExitInfoCallback();
        CmGameSdk.removeGameListReadyCallback();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stamps leave_time each time the screen leaves the foreground. showRewardDialog later
     * subtracts it from the current time.
     */
    @Override
    public void onPause() {
        super.onPause();
        PrefsStore.put(QubaApplication.getContext(), "leave_time", Long.valueOf(System.currentTimeMillis()));
    }

    /**
     * Only request code 1 is forwarded to PermissionHelper, which dispatches to the annotated
     * callbacks above.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }

    /**
     * Saves the static currentTab under the key that initViews reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("current_selected_tab", currentTab);
        super.onSaveInstanceState(outState);
    }

    /**
     * Uses LocalBroadcastManager, so these actions are delivered only from inside this process.
     * The receiver is removed in onDestroy.
     */
    public final void registerActionReceiver() {
        actionReceiver = new HomeActionReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_home_select_page");
        intentFilter.addAction("action_home_select_tab_feed");
        intentFilter.addAction("action_home_select_tab_video");
        intentFilter.addAction("action_home_select_tab_person");
        intentFilter.addAction("action_home_init_tab_bg");
        LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, intentFilter);
    }

    /**
     * The activity itself is passed as each game callback. The game state receiver is registered
     * last, and onDestroy removes both.
     */
    public final void registerGameCallbacks() {
        CmGameSdk.setGameClickCallback(this);
        CmGameSdk.setGamePlayTimeCallback(this);
        CmGameSdk.setGameAdCallback(this);
        CmGameSdk.setGameAccountCallback(this);
        CmGameSdk.setGameExitInfoCallback(this);
        registerGameStateReceiver();
    }

    /**
     * Each cmgamesdk_game_state broadcast overwrites gameId, gameName and gamePlayTime with its
     * extras. A missing play_time becomes 0.
     */
    public final void registerGameStateReceiver() {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                QubaHomeActivity.this.gameId = intent.getStringExtra("game_id");
                QubaHomeActivity.this.gameName = intent.getStringExtra("game_name");
                int gameType = intent.getIntExtra("game_type", 0);
                String gameState = intent.getStringExtra("game_state");
                QubaHomeActivity.this.gamePlayTime = intent.getLongExtra("play_time", 0L);
                // A start broadcast clears gameExitInfo so that exit data from an earlier game is
                // not uploaded again.
                if ("start".equals(gameState)) {
                    QubaHomeActivity.this.gameExitInfo = "";
                    Analytics.onEvent("game_state_start");
                }
                // An exit broadcast resets the game id, name and play time to empty values.
                if ("exit".equals(gameState)) {
                    QubaHomeActivity.this.gameId = "";
                    QubaHomeActivity.this.gameName = "";
                    QubaHomeActivity.this.gamePlayTime = 0L;
                    Analytics.onEvent("game_state_exit");
                }
                if ("play_time".equals(gameState)) {
                }
                String logMsg = "GameStateBroadcast::gameId:" + gameId + " gameName:" + gameName + " gameType:" + gameType + " gameState:" + gameState + " playTime：" + gamePlayTime;
            }
        };
        gameStateReceiver = receiver;
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("cmgamesdk_game_state"));
    }

    @Override
    public void gameClickCallback(String gameId, String gameName) {
        String suc_toast = (gameName + "----" + gameId);
    }

    @Override
    public void gamePlayTimeCallback(String gameId, int playTimeInSeconds) {
        String playTime = "play game ：" + gameId + "playTimeInSeconds : " + playTimeInSeconds;
    }

    /**
     * Logs the same game_ad_click analytics event for every ad type and action.
     */
    @Override
    public void onGameAdAction(String gameId, int adType, int adAction, String dsp) {
        String msg = "s: " + gameId + "i=" + adType + "i1=" + adAction + "s1=" + dsp;
        HashMap hashMap = new HashMap();
        hashMap.put("gameid", gameId);
        hashMap.put("i", "" + adType);
        hashMap.put("dsp", dsp);
        Analytics.onEvent("game_ad_click");
    }

    /**
     * The bar's sign animation uses the user's sign data when logged in and the values 1 and 0
     * when not. Logging in also clears the first-login reward guide flag and the
     * is_first_feed_guide config entry.
     */
    @Override
    public void onStateChanged(int state) {
        if (AccountManager.isLoggedIn()) {
            mBottomNavigationView.showSignAnimation(AccountManager.userInfo.sign, AccountManager.userInfo.signReward);
            PrefsStore.put(QubaApplication.getContext(), "file_user_data", "first_login_reward_guid", Boolean.valueOf(false));
            ConfigFlagStore.getInstance().remove("is_first_feed_guide");
        } else {
            mBottomNavigationView.showSignAnimation(1, 0);
        }
        // Only state 1 posts CircleStateEvent(1) and requests a reward popup.
        if (state == 1) {
            EventBus.getDefault().post(new CircleStateEvent(1));
            showRewardDialog();
        }
    }

    @Override
    public void onGameAccount(String loginInfo) {
        String account = "onGameAccount loginInfo: " + loginInfo;
        if (AccountManager.isLoggedIn()) {
            // A game account equal to the signed-in user id is not bound again. When nobody is
            // signed in, the id is stored under UserInfo.GAME_LOGIN_INFO_KEY.
            if (!loginInfo.equals(AccountManager.userId)) {
                ApiClient.getInstance().getApi().bindGameAccount(loginInfo).enqueue(new ApiCallback() {
                    @Override
                    public void onSuccess(String result) {
                    }

                    @Override
                    public void onFailure(int code, String message) {
                    }
                });
            }
        } else {
            PrefsStore.put(QubaApplication.getContext(), "file_user_account_data", UserInfo.GAME_LOGIN_INFO_KEY, loginInfo);
        }
    }

    /**
     * Gated by ClickGuard.isFastClick with id -1 and a 5000 ms window. When it reports a fast
     * click, the exit info is dropped and nothing is uploaded.
     */
    @Override
    public void gameExitInfoCallback(String info) {
        if (!ClickGuard.isFastClick(-1, 5000L)) {
            // The field is assigned before reportGameExit because that method reads gameExitInfo
            // from the field, not from a parameter.
            gameExitInfo = info;
            reportGameExit(gameId, gameName, gamePlayTime);
            String gameExitInfo = "gameExitInfoCallback: " + info;
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Keeps currentTab in step with the pager and closes the reward popup whenever the page
     * changes.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // rewardPopup may be null, so it is checked for null and for being shown before it is
            // dismissed.
            if (getRewardPopup(QubaHomeActivity.this) != null && getRewardPopup(QubaHomeActivity.this).isShowing()) {
                getRewardPopup(QubaHomeActivity.this).dismiss();
            }
            currentTab = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Logged-out users tapping the red packet or person tab are sent to login, and the pager stays
     * put. Tapping the already-selected feed or video tab returns false after refreshing a
     * VideoRecommendFragment in that slot. Any other tap restyles the bar and moves the pager
     * without animation.
     */
    @Override
    public boolean onTabClick(int currentIndex, BottomNavigationView.TabItem itemEntry) {
        Logger.log("quba", "onClick index:" + currentIndex + "itemEntry.key=" + itemEntry.key);
        if (!AccountManager.isLoggedIn() && ("key_red_packet".equals(itemEntry.key) || "key_person_center".equals(itemEntry.key))) {
            AppWXLoginActivity.start((Context) this);
            return true;
        } else if (currentTab == itemEntry.index && ("key_feed_flow".equals(itemEntry.key) || "key_video_page".equals(itemEntry.key))) {
            Fragment fragment = mPagerAdapter.getItem(currentTab);
            if (fragment instanceof VideoRecommendFragment) {
                ((VideoRecommendFragment) fragment).onTaskResult(true, "bottom_tab");
            }
            return false;
        } else {
            applyTabStyle(itemEntry.key);
            try {
                //刷新红包签到动画
                if (mPagerAdapter.getItem(currentTab) instanceof TaskFragment) {
                    mBottomNavigationView.showSignAnimation(AccountManager.userInfo.sign, AccountManager.userInfo.signReward);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mViewPager.setCurrentItem(currentIndex, false);
            return true;
        }
    }

    /**
     * A new match-parent layout is applied on every call. Only index 1 with isVideoHeightBig and a
     * video tab shows the mask and drops the bottom margin. Example: index 0, or index 1 with the
     * flag false, sets the margin to bottom_navigation_height and hides the mask.
     */
    public void adjustViewPagerLayout(int currIndex) {
        Logger3.log("QubaHomeActivity", "handleViewPagerBottom currIndex=" + currIndex + "isVideoHeightBig=" + isVideoHeightBig);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        if (currIndex != 1 || !isVideoHeightBig || !mBottomNavigationView.hasVideoTab()) {
            Logger3.log("QubaHomeActivity", "handleViewPagerBottom");
            params.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.bottom_navigation_height);
            mViewPager.setLayoutParams(params);
            bottomMaskView.setVisibility(View.GONE);
            return;
        }
        mViewPager.setLayoutParams(params);
        bottomMaskView.setVisibility(View.VISIBLE);
    }

    /**
     * Acts on three actions. action_home_select_page opens the tab named by the reason extra and
     * refreshes its fragment. action_home_init_tab_bg only restyles the bar, and
     * action_home_select_tab_person clicks the tab labelled with the mine string.
     */
    public class HomeActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger3.log("quba", "action:" + intent.getAction());
            if (DataUtils.equalsOrBothEmpty("action_home_select_page", intent.getAction())) {
                // The style is applied before the pager moves, and the same reason key is then
                // resolved to a bar index for the pager and the bar.
                selectTabByKey(QubaHomeActivity.this, intent.getStringExtra("reason"));
                int index = getBottomNavigationView(QubaHomeActivity.this).indexOfKey(intent.getStringExtra("reason"));
                getViewPager(QubaHomeActivity.this).setCurrentItem(index, false);
                getBottomNavigationView(QubaHomeActivity.this).updateTabs(index, false);
                Fragment fragment = getPagerAdapter(QubaHomeActivity.this).getItem(index);
                if (fragment instanceof FeedFragment) {
                    FeedFragment channelFragment = (FeedFragment) fragment;
                    channelFragment.refreshCategory(true, "bottom_tab");
                }
                if (fragment instanceof HomeTabFragment) {
                    HomeTabFragment videoRecommendFragment = (HomeTabFragment) fragment;
                    videoRecommendFragment.refreshContent(true, "bottom_tab");
                }
                String from = intent.getStringExtra("from");
                // The from extra picks a follow-up for the fragment now selected. ks_video_guide
                // refreshes a WithdrawFragment, while new_guide_dialog and game_guide_dialog
                // switch a TaskFragment to its child page 0 or 1.
                if (!TextUtils.isEmpty(from) && "ks_video_guide".equals(from) && (fragment instanceof WithdrawFragment)) {
                    ((WithdrawFragment) fragment).postRefresh();
                }
                if (!TextUtils.isEmpty(from) && "new_guide_dialog".equals(from) && (fragment instanceof TaskFragment)) {
                    ((TaskFragment) fragment).setCurrentFragment(0);
                }
                if (!TextUtils.isEmpty(from) && "game_guide_dialog".equals(from) && (fragment instanceof TaskFragment)) {
                    ((TaskFragment) fragment).setCurrentFragment(1);
                }
            } else if (DataUtils.equalsOrBothEmpty("action_home_init_tab_bg", intent.getAction())) {
                selectTabByKey(QubaHomeActivity.this, intent.getStringExtra("reason"));
            } else if (DataUtils.equalsOrBothEmpty("action_home_select_tab_person", intent.getAction())) {
                getBottomNavigationView(QubaHomeActivity.this).clickTabByText(getString(R.string.mainhome_tab_mine));
            }
        }
    }

    /**
     * Static accessors that give the inner classes access to this activity's fields and styling.
     */
    public static void selectTabByKey(QubaHomeActivity qubaHomeActivity, String key) {
        qubaHomeActivity.applyTabStyle(key);
    }

    public static BottomNavigationView getBottomNavigationView(QubaHomeActivity qubaHomeActivity) {
        return qubaHomeActivity.mBottomNavigationView;
    }

    public static NoScrollViewPager getViewPager(QubaHomeActivity qubaHomeActivity) {
        return qubaHomeActivity.mViewPager;
    }

    public static TabPagerAdapter getPagerAdapter(QubaHomeActivity qubaHomeActivity) {
        return qubaHomeActivity.mPagerAdapter;
    }

    /**
     * Caches fragments by slot in a SparseArray alongside FragmentStatePagerAdapter's own
     * bookkeeping. getItem and instantiateItem both store into the cache, so repeated lookups
     * return the same instance.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {

        public SparseArray<Fragment> fragmentCache;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Creates the cache lazily, because notifyDataSetChanged sets it to null. Every getItem
         * and getCount passes through here, so the cache exists before it is read.
         */
        public final int getTabCount() {
            if (fragmentCache == null) {
                fragmentCache = new SparseArray<>();
            }
            return getTabKeys(QubaHomeActivity.this).length;
        }

        @Override
        public int getCount() {
            return getTabCount();
        }

        /**
         * Returns null for an index at or beyond the count. For example, with three keys, i=3
         * returns null before the cache is touched.
         */
        @Override
        public Fragment getItem(int i) {
            if (i >= getCount()) {
                return null;
            }
            // With three keys (checkMode) slots are AnswerMoneyFragment, FeedFragment and
            // WithdrawFragment. Any other count uses the four-slot mapping below, so tabKeys
            // and these switches must change together.
            if (getTabCount() == 3) {
                Fragment fragment = fragmentCache.get(i);
                if (fragment == null) {
                    switch (i) {
                        case 0:
                            fragment = new AnswerMoneyFragment();
                            break;
                        case 1:
                            fragment = new FeedFragment();
                            break;
                        case 2:
                            fragment = new WithdrawFragment();
                            break;
                    }
                    fragmentCache.put(i, fragment);
                }
                return fragment;
            } else {
                Fragment fragment = fragmentCache.get(i);
                if (fragment != null) {
                    return fragment;
                } else {
                    switch (i) {
                        case 0:
                            fragment = new VideoRecommendFragment();
                            break;
                        case 1:
                            fragment = new HomeTabFragment();
                            break;
                        case 2:
                            if (AdConfigLoader.isContent) {
                                fragment = new TaskFragment();
                            } else {
                                fragment = new TaskFragment();
                            }
                            break;
                        case 3:
                            if (AdConfigLoader.checkMode) {
                                fragment = new WithdrawFragment();
                            } else {
                                fragment = new WithdrawFragment();
                            }
                            break;
                    }
                    fragmentCache.put(i, fragment);
                }
                return fragment;
            }
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // super may return a fragment restored from saved state instead of one built by
            // getItem. Caching it makes later getItem calls, used for refreshes, reach the
            // attached instance. The getTabCount call ensures the cache is not null.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            getTabCount();
            fragmentCache.put(position, fragment);
            return fragment;
        }

        @Override
        public void notifyDataSetChanged() {
            // The cache is dropped so the next getItem builds fresh fragments, for example after
            // isContent or checkMode change which class goes in slots 2 and 3.
            fragmentCache.clear();
            fragmentCache = null;
            super.notifyDataSetChanged();
        }
    }

    public static String[] getTabKeys(QubaHomeActivity qubaHomeActivity) {
        return qubaHomeActivity.tabKeys;
    }

    /**
     * Feed and video keys hide sb_view and give the bar a white background, or a transparent one
     * (0) in tall-video mode with a video tab. Every other key shows sb_view with a colorPrimary
     * bar. The layout is then adjusted using the bar's index for the key.
     */
    public final void applyTabStyle(String key) {
        if ("key_video_page".equals(key) || "key_feed_flow".equals(key)) {
            findViewById(R.id.sb_view).setVisibility(View.GONE);
            if (!isVideoHeightBig || !mBottomNavigationView.hasVideoTab()) {
                mBottomNavigationView.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                mBottomNavigationView.setBackgroundColor(0);
            }
        } else {
            findViewById(R.id.sb_view).setVisibility(View.VISIBLE);
            mBottomNavigationView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
        adjustViewPagerLayout(mBottomNavigationView.indexOfKey(key));
    }

    public PopupWindow rewardPopup;

    public static PopupWindow getRewardPopup(QubaHomeActivity qubaHomeActivity) {
        return qubaHomeActivity.rewardPopup;
    }

    /**
     * Logged-out users only see a toast. For logged-in users, play time is sent as a string, and
     * gameId and gameExitInfo are signed by DeviceSecurity.signValue. On code 1 the reward data is
     * parsed, user info is refreshed and the dialog is shown over whatever activity
     * ActivityTracker reports on top. Any parse error is swallowed.
     */
    public final void reportGameExit(String gameId, String gameName, long playTime) {
        if (!AccountManager.isLoggedIn()) {
            Toast.makeText(QubaApplication.getContext(), "快去登录同步游戏得分领取奖励吧", Toast.LENGTH_LONG).show();
        } else {
            Logger3.log("cmgamesdk_Main2Activity", "gameExitInfo=" + gameExitInfo + "gameId=" + gameId + "gameName=" + gameName + "playTime=" + playTime);
            ApiClient.getInstance().getApi().uploadGameExit(gameId, gameName, playTime + "", gameExitInfo, DeviceSecurity.signValue(gameId, gameExitInfo)).enqueue(new ApiCallback() {
                @Override
                public void onSuccess(String result) {
                    Logger3.log("cmgamesdk_Main2Activity", "result=" + result);
                    try {
                        JSONObject json = new JSONObject(result);
                        if (json.optInt("code") == 1) {
                            VideoRewardInfo info = VideoRewardInfo.parse(json.optJSONObject("data"));
                            AccountManager.getInstance().refreshUserInfo();
                            RewardDialogs.showVideoRewardDialog(ActivityTracker.getInstance().getTopActivity(), info, null);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                }
            });
        }
    }

    /**
     * The away time is sent only once per isReady: the flag is cleared on use, so later calls send
     * 0. A missing leave_time defaults to now, which gives 0. Example: leave_time 100000 and now
     * 160000 send 60000.
     */
    public void showRewardDialog() {
        //启动情况下，计算用户在后台的时间
        long endTime = 0;
        if (QubaApplication.isReady) {
            QubaApplication.isReady = false;
            endTime = System.currentTimeMillis() - (Long) PrefsStore.get(QubaApplication.getContext(), "leave_time", Long.valueOf(System.currentTimeMillis()));
        }
        //获取奖励弹框
        ApiClient.getInstance().getApi().getRewardDialog(endTime + "").enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                Logger3.log("withdraw", "getRewardDialog result=" + result);
                try {
                    // A null response, a code other than 1 or missing data ends processing before
                    // any event or dialog.
                    ApiResponse2 response = new Gson().fromJson(result, ApiResponse2.class);
                    if (response == null || response.code != 1 || response.data == null) {
                        Logger3.log("withdraw", "getRewardDialog return");
                        return;
                    }
                    // Each non-empty tip string is posted as its own CircleStateEvent (4 for
                    // songs, 5 for withdraw, 6 for home), carrying the text as its message.
                    if (!TextUtils.isEmpty(response.data.songTips)) {
                        CircleStateEvent event = new CircleStateEvent(4);
                        event.message = response.data.songTips;
                        EventBus.getDefault().post(event);
                    }
                    if (!TextUtils.isEmpty(response.data.withdrawTips)) {
                        CircleStateEvent event = new CircleStateEvent(5);
                        event.message = response.data.withdrawTips;
                        EventBus.getDefault().post(event);
                    }
                    if (!TextUtils.isEmpty(response.data.homeTips)) {
                        CircleStateEvent event = new CircleStateEvent(6);
                        event.message = response.data.homeTips;
                        EventBus.getDefault().post(event);
                    }
                    // Tips are posted even when rewardInfo is null, but no dialog is shown in that
                    // case.
                    if (response.data.rewardInfo == null) {
                        return;
                    }
                    // Exactly one dialog is chosen by rewardType, and an unknown type shows none.
                    // Each plays reward_show on opening and reward_close on dismissal. Only
                    // handUserReward also posts CircleStateEvent(3), and withdrawReward does not
                    // refresh user info.
                    if ("handUserReward".equals(response.data.rewardType)) {
                        AdManager.getInstance().play(QubaHomeActivity.this, R.raw.reward_show);
                        RewardDialogs2.showHandUserRewardDialog(response.data).setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                AccountManager.getInstance().refreshUserInfo();
                                AdManager.getInstance().play(QubaHomeActivity.this, R.raw.reward_close);
                                //主动拉取后触发红包状态变化
                                EventBus.getDefault().post(new CircleStateEvent(3));
                            }
                        });
                    } else if ("backApp".equals(response.data.rewardType)) {
                        AdManager.getInstance().play(QubaHomeActivity.this, R.raw.reward_show);
                        RewardDialogs2.showBackAppRewardDialog(response.data).setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                AccountManager.getInstance().refreshUserInfo();
                                AdManager.getInstance().play(QubaHomeActivity.this, R.raw.reward_close);
                            }
                        });
                    } else if ("withdrawReward".equals(response.data.rewardType)) {
                        AdManager.getInstance().play(QubaHomeActivity.this, R.raw.reward_show);
                        RewardDialogs2.showWithdrawRewardDialog(response.data).setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                AdManager.getInstance().play(QubaHomeActivity.this, R.raw.reward_close);
                            }
                        });
                    }
                } catch (Exception e) {
                    Logger3.log("withdraw", "getRewardDialog error=" + e.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    /**
     * Delivered on the main thread, so showRewardDialog can start from here directly. Only code 1
     * triggers it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GuideMessage msg) {
        Logger3.log("QubaHomeActivity", "GuideMessage code=" + msg.code);
        if (msg.code == 1) {
            showRewardDialog();
        }
    }

    /**
     * Brings up the launcher before calling ExitHelper.exitApp. If anything throws, the fallback
     * finishes this activity and ends the process with System.exit(0).
     */
    public final void goToHome() {
        try {
            Intent launcherIntent = new Intent();
            launcherIntent.addCategory(Intent.CATEGORY_HOME);
            launcherIntent.setAction(Intent.ACTION_MAIN);
            startActivity(launcherIntent);
            ExitHelper.exitApp();
        } catch (Exception e) {
            finish();
            System.exit(0);
        }
    }
}
