/*
 * Opens a paid H5 game in a web view, behind a loading screen with a progress bar. Static launch
 * methods check that the game has a URL and that permissions are held, then start this activity or
 * its landscape subclass with the game's data packed into the intent. Each load posts a
 * five-second startup timeout to a handler and waits for startup parameters before the URL is
 * loaded. The loading screen closes only when the progress animation has reached 100 and the page
 * has finished; whichever of the two comes last calls tryToEnterGame.
 */
package com.cmcm.cmgame.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.GameLaunchRecorder;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.ad.PayGameLoadingAd;
import com.cmcm.cmgame.ad.loader.GameAdLoader;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.common.view.GameMoveView;
import com.cmcm.cmgame.gamedata.GameDataLoader;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.bean.H5Extend;
import com.cmcm.cmgame.image.loader.ImageLoader;
import com.cmcm.cmgame.membership.MemberInfoHolder;
import com.cmcm.cmgame.membership.bean.MemberInfoRes;
import com.cmcm.cmgame.misc.GameStateSender;
import com.cmcm.cmgame.report.GameActionReport;
import com.cmcm.cmgame.report.game.GameReportBean;
import com.cmcm.cmgame.server.GamePageTracker;
import com.cmcm.cmgame.server.StartupParamsManager;
import com.cmcm.cmgame.server.params.CommonParams;
import com.cmcm.cmgame.utils.GameAdUtils;
import com.cmcm.cmgame.utils.GameSdkEnv;
import com.cmcm.cmgame.utils.PermissionUtils;
import com.cmcm.cmgame.utils.PreferencesUtils;
import com.cmcm.cmgame.utils.SDKUtil;
import com.cmcm.cmgame.utils.TaskExecutor;
import com.cmcm.cmgame.view.CmGameTopView;

import java.lang.ref.WeakReference;

public class H5PayGameActivity extends BaseH5GameActivity {
    /**
     * What codes for the handler: both lead to handleStartupTimeout. The first is the fixed
     * five-second limit posted by startLoading; the second replaces it when the startup parameters
     * fail early.
     */
    private static final int MESSAGE_STARTUP_TIMEOUT = 1;
    private static final int MESSAGE_WAIT_BY_INTERVAL = 2;

    /**
     * Created in init and used by startLoading and the failure path, so init has to run before any
     * load starts.
     */
    public H5PayGameActivity.ActivityHandler mHandler;
    public TextView gameNameText;
    public CmGameTopView topView;
    public GameMoveView moveView;
    public RelativeLayout bannerContainer;
    public LinearLayout loadingLayout;
    public View coverLayer;
    public ProgressBar loadingProgressBar;
    public PayGameLoadingAd loadingAd;
    public String loadingImageUrl;
    public ValueAnimator progressAnimator;
    /**
     * Set through setRequestFailed; when true, tryToEnterGame hides the loading screen but leaves
     * the web view invisible.
     */
    public boolean requestFailed = false;
    /**
     * One of the two conditions for entering the game. onWebViewPageFinished sets it, and reload
     * clears it so each new load has to finish again.
     */
    public boolean pageFinished = false;
    /**
     * Time at which the current startup-parameter wait began, read by onStartupParamsFail to work
     * out how much of the five seconds is left.
     */
    public long startupTime;
    public boolean resumed = false;
    public int progress = 0;//the game webView load page progress
    public CmGameTopView.ScreenEventCallback screenEventCallback;
    public boolean isLandscape = false;
    public GameAdLoader adLoader;
    public GameReportBean reportBean;

    /**
     * H5游戏进入前验证权限
     */
    public static void checkTTPermission(Context context, GameInfo gameInfo, GameReportBean reportBean) {
        // With the required permissions the game opens at once. Otherwise a permission request
        // runs first, and its callback is given the same context, game and report bean.
        if (PermissionUtils.hasRequiredPermissions()) {
            showGameWithGameInfo(context, gameInfo, reportBean);
        } else {
            PermissionRequestActivity.requestPermissions(context,
                    new PermissionResultCallback(context, gameInfo, reportBean), 1);
        }
    }

    public static Intent createIntentWithGameInfo(Context context, GameInfo gameInfo,
            @Nullable GameReportBean reportBean) {
        // BQ games take their version from the package version and all others from the H5 game
        // version; the value goes out as ext_h5_game_version.
        String gameVersion = gameInfo.isBQGame() ? gameInfo.getH5Game().getPkg_ver()
                : gameInfo.getH5Game().getH5_game_ver();
        // Stays 0 when the game has no H5 extension. readIntentExtras reads 0 as its default too.
        int gameIdServer = 0;
        String menuStyle = null;
        H5Extend h5Extend = gameInfo.getH5Extend();
        if (h5Extend != null) {
            gameIdServer = h5Extend.getGameIdServer();
            menuStyle = h5Extend.getMenuStyle();
        }
        Intent intent;
        // Landscape games get the landscape subclass and a flag, which readIntentExtras turns into
        // isLandscape. That flag later stops the loading ad.
        if (h5Extend != null && h5Extend.isLandscapeGame()) {
            intent = new Intent(context, H5PayGameLandscapeActivity.class);
            intent.putExtra("game_is_landscape_game_", true);
        } else {
            intent = new Intent(context, H5PayGameActivity.class);
        }
        intent.putExtra("ext_url", gameInfo.getH5Game().getH5_game_url());
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity, such as an application context.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("ext_icon", gameInfo.getIconUrlSquare());
        intent.putExtra("ext_slogan", gameInfo.getSlogan());
        intent.putExtra("ext_game_loading_img", gameInfo.getH5Game().getGameLoadingImg());
        intent.putExtra("ext_name", gameInfo.getName());
        intent.putExtra("ext_game_id", gameInfo.getGameId());
        intent.putExtra("ext_game_id_server", gameIdServer);
        intent.putExtra("ext_h5_game_version", gameVersion);
        intent.putExtra("ext_game_type", gameInfo.getType());
        intent.putExtra("game_category_type", gameInfo.getGameType());
        intent.putExtra("haveSetState", gameInfo.isHaveSetState());
        intent.putStringArrayListExtra("ext_type_tags", gameInfo.getTypeTagList());
        // Only a non-empty menu style is put in. readIntentExtras overwrites menuStyle only when
        // the extra is present, so an intent without it keeps the previous style.
        if (!TextUtils.isEmpty(menuStyle)) {
            intent.putExtra("ext_menu_style", menuStyle);
        }
        if (reportBean != null) {
            intent.putExtra("ext_game_report_bean", reportBean);
        }
        return intent;
    }

    public static void show(Context context, GameInfo gameInfo, GameReportBean reportBean) {
        if (context == null) {
            Log.e("gamesdk_h5paygame", "show context is null");
            return;
        }
        // A game with no H5 data or an empty URL is logged and dropped, so neither the permission
        // check nor the launch takes place.
        if (gameInfo != null && gameInfo.getH5Game() != null
                && !TextUtils.isEmpty(gameInfo.getH5Game().getH5_game_url())) {
            checkTTPermission(context, gameInfo, reportBean);
            return;
        }
        Log.e("gamesdk_h5paygame", "show gameInfo is null");
    }

    public static void showGameWithGameInfo(Context context, GameInfo gameInfo,
            @Nullable GameReportBean reportBean) {
        // The game-click callback fires before the start attempt. A failure to start is only
        // logged, so the callback may already have fired for a game that never opened.
        if (gameInfo != null && gameInfo.getH5Game() != null) {
            if (GameSdkEnv.getGameStateCallback() != null) {
                GameSdkEnv.getGameStateCallback().gameClickCallback(gameInfo.getName(), gameInfo.getGameId());
            }
            try {
                context.startActivity(createIntentWithGameInfo(context, gameInfo, reportBean));
            } catch (Exception e) {
                Log.e("TAG", "context", e);
            }
        }
    }

    /**
     * Holds the activity through a WeakReference, so delayed messages left in the queue do not
     * keep a closed activity in memory.
     */
    public static class ActivityHandler extends Handler {
        public WeakReference<H5PayGameActivity> activityRef;

        public ActivityHandler(H5PayGameActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            H5PayGameActivity activity = activityRef.get();
            // Late messages are dropped when the activity is gone, finishing or destroyed. This
            // covers a timeout that fires after the user has left.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                switch (msg.what) {
                    case MESSAGE_STARTUP_TIMEOUT:
                    case MESSAGE_WAIT_BY_INTERVAL:
                        activity.handleStartupTimeout();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @VisibleForTesting
    public void handleStartupTimeout() {
        // Posted to the UI thread so the timeout task can touch views, whatever thread the call
        // came from.
        runOnUiThread(new StartupTimeoutTask(this));
    }

    private void checkStartupParams() {
        startupTime = System.currentTimeMillis();
        // When the parameters are not ready, a listener waits for them and no request is made now;
        // startupTime has already been stamped either way.
        if (!StartupParamsManager.getInstance().isReady()) {
            StartupParamsManager.getInstance().addReadyListener(new StartupParamsReadyCallback(this));
            return;
        }
        requestStartupParams();
    }

    private void requestStartupParams() {
        TaskExecutor.execute(new StartupParamsRequestTask(this));
    }

    void onStartupParamsFail() {
        // Elapsed time since checkStartupParams. For example, a failure after 1200 ms swaps the
        // pending timeout for the wait message with a delay of 3800 ms, so the timeout path still
        // runs about five seconds after the start. After 5000 ms or more nothing is posted here.
        long interval = System.currentTimeMillis() - startupTime;
        String message = "requestStartupParamsFail interval: " + interval + " mStartupTime: " + startupTime;
        if (interval < 5000) {
            mHandler.removeMessages(MESSAGE_STARTUP_TIMEOUT);
            mHandler.sendEmptyMessageDelayed(MESSAGE_WAIT_BY_INTERVAL, 5000 - interval);
        }
    }

    private String buildGameJson() {
        String gameJson = "";
        // A non-zero server game id is used. Otherwise the string game id fills the same
        // game_id_server field, for example gameIdServer 0 and gameId "abc" give
        // "game_id_server":"abc".
        if (gameIdServer != 0) {
            gameJson = "{\"common\":" + (new CommonParams().build()).toString()
                    + ",\"game_id_server\":\"" + gameIdServer + "\"}";
        } else {
            gameJson = "{\"common\":" + (new CommonParams().build()).toString()
                    + ",\"game_id_server\":\"" + gameId + "\"}";
        }
        return gameJson;
    }

    private void saveStartupTime() {
        // The launch time is stored under a key made from the game id. With an empty id nothing is
        // stored.
        if (!TextUtils.isEmpty(getGameId())) {
            PreferencesUtils.putLong("startup_time_game_" + getGameId(), System.currentTimeMillis());
        }
    }

    /**
     * 加载付费游戏的loading广告
     */
    private void showPayLoadingAd() {
        // The loading ad is skipped for landscape games and for members whose info reports VIP.
        if (isLandscape) {
            return;
        }
        MemberInfoRes memberInfo = MemberInfoHolder.getMemberInfo();
        if (memberInfo != null && memberInfo.isVip()) {
            return;
        }
        GameDataLoader.loadGameData();
        GameDataLoader.loadAdData();
        // Both config switches default to true when unset, and the ad loads only when both are on.
        // The ad object is made once and reused on later calls.
        boolean expressAdSwitch = GameAdUtils.getTypedAdConfigValue("",
                "pay_game_loading_express_ad_switch",
                true, boolean.class);
        boolean adSwitch = GameAdUtils.getTypedAdConfigValue("",
                "pay_game_loading_ad_switch",
                true, boolean.class);
        if (expressAdSwitch && adSwitch) {
            if (loadingAd == null) {
                loadingAd = new PayGameLoadingAd(this);
            }
            loadingAd.loadAd(gameId);
        }
    }

    @Override
    public void init() {
        super.init();
        Intent intent = getIntent();
        // With no intent there are no game extras to read, so the activity closes before any
        // tracking or handler setup.
        if (intent == null) {
            finish();
            return;
        }
        readIntentExtras(intent);
        GamePageTracker.record("game_exit_page", gameId);
        saveStartupTime();
        GameLaunchRecorder.getInstance().record(gameUrl, gameId);
        new GameActionReport().report(gameName, gameCategoryType, 3,
                (short) 0, (short) 0, 0);
        // Creates the handler before setupGameView and before initView calls startLoading, because
        // that call posts the timeout through mHandler.
        pageFinished = false;
        mHandler = new H5PayGameActivity.ActivityHandler(this);

        //拿到悬浮窗
        topView = CmGameSdk.getMoveView();
        if (topView != null) {
            screenEventCallback = topView.getScreenCallback();
        }

        setupGameView();

        //如果已经绑定了手机，就提示已绑定
        String phone = PreferencesUtils.getString("key_masked_mobile", "");
        // A stored masked phone number means an account is already bound, and a short toast says
        // so using the number.
        if (!TextUtils.isEmpty(phone)) {
            String hasBind = String.format(getResources().getString(R.string.cmgame_sdk_have_bind), phone);
            Toast.makeText(GameSdkEnv.getAppContext(), hasBind, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initView() {
        super.initView();
        gameNameText = (TextView) this.findViewById(R.id.cmgame_sdk_text_game_name);
        if (!TextUtils.isEmpty(gameName)) {
            gameNameText.setText(gameName);
        }
        // Loads the loading image from the URL read out of the intent; when the extra is missing
        // the image view keeps what it had.
        if (!TextUtils.isEmpty(loadingImageUrl)) {
            ImageLoader.loadImage(activityContext,
                    loadingImageUrl, loadingImageView);
        }
        bannerContainer = (RelativeLayout) this.findViewById(R.id.cmgame_sdk_banner_container);
        bannerContainer.setVisibility(View.GONE);

        loadingLayout = (LinearLayout) this.findViewById(R.id.cmgame_sdk_idLoadding);
        coverLayer = this.findViewById(R.id.cmgame_sdk_coverLayer);
        loadingProgressBar = this.findViewById(R.id.cmgame_sdk_loading_progressbar);

        FrameLayout loadingNativeContainer = this.findViewById(R.id.cmgame_sdk_loading_native_container);
        loadingNativeContainer.setVisibility(View.GONE);

        // The touch listener is attached only when the wrapper and its inner WebView both exist.
        if (gameWebView != null && gameWebView.getWebView() != null) {
            gameWebView.getWebView().setOnTouchListener(new WebViewTouchListener(this));
        }

        // Starts the first load: timeout, loading screen and parameter check. No URL is loaded
        // until the parameters arrive.
        startLoading(false);
        moveView = (GameMoveView) this.findViewById(R.id.cmgame_sdk_top_view);
        GameLog.logDebug("cmgame_move", "游戏界面开始展示，准备展示View");
        // Without a floating view from the SDK the move view is hidden instead of being bound.
        if (topView != null) {
            GameLog.logDebug("cmgame_move", "外部View不为空");
            moveView.setCmGameTopView(topView);
        } else {
            GameLog.logDebug("cmgame_move", "外部View没有设置");
            moveView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keep-screen-on is an SDK-wide setting, applied to the window before the activity is set
        // up.
        if (GameSdkEnv.isKeepScreenOn()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams
                    .FLAG_KEEP_SCREEN_ON);
        }
        // Android accepts requestWindowFeature only before the content view is set, so it runs
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        showPayLoadingAd();

        GameStateSender.getInstance().sendGameStart(getGameId(), getGameReportId());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String url = intent.getStringExtra("ext_url");
            // A null URL, or the same URL as the running game, leaves the method here, so neither
            // reload nor a new game start is reported.
            if (url == null || url.equals(gameUrl)) {
                return;
            }
            // The running game is reported as ended before the extras are replaced, so the end is
            // reported under the old game's ids.
            GameStateSender.getInstance().sendGameEnd(getGameId(), getGameReportId());

            //收到了新的pay game启动请求
            readIntentExtras(intent);
            GamePageTracker.record("game_exit_page", gameId);
            saveStartupTime();
            if (!TextUtils.isEmpty(gameName)) {
                gameNameText.setText(gameName);
            }
            if (!TextUtils.isEmpty(loadingImageUrl)) {
                ImageLoader.loadImage(activityContext,
                        loadingImageUrl, loadingImageView);
            }
            if (bannerContainer != null) {
                bannerContainer.setVisibility(View.GONE);
            }

            GameLaunchRecorder.getInstance().record(gameUrl, gameId);
            GameStateSender.getInstance().sendGameStart(getGameId(), getGameReportId());
            refreshGameState();
        }
        // Runs for a new game and also when the intent is null, restarting the timeout, loading
        // screen and parameter wait.
        this.reload();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;

        if (TextUtils.isEmpty(currentUrl) || !currentUrl.equals(gameUrl)) {
            currentUrl = gameUrl;
        }
        // A one-shot check: the flag is cleared first, then the phone login screen opens with code
        // 4 when no masked mobile number is stored.
        if (needCheckLogin) {
            needCheckLogin = false;
            // 检测本地游戏登陆
            String userPhone = PreferencesUtils.getString("key_masked_mobile", "");
            if (TextUtils.isEmpty(userPhone)) {
                PhoneLoginActivity.start(this, 4);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;

        GameStateSender.getInstance().sendGamePause();
    }

    @Override
    public void onDestroy() {
        resumed = false;
        try {
            // The progress animator is cancelled so its update listener does not run against a
            // destroyed activity.
            if (progressAnimator != null) {
                progressAnimator.cancel();
                progressAnimator = null;
            }
        } catch (Exception e) {
            Log.e("TAG", "context", e);
        }
        if (adLoader != null) {
            adLoader.destroy();
        }
        if (moveView != null) {
            moveView.cmdo();
        }
        topView = null;
        screenEventCallback = null;
        releaseResources();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here and handed to handleBackKey, so the default finish on back
        // never happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackKey();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWebViewPageFinished(String url) {
        // Ignored when the inner WebView is gone. Otherwise the page is marked finished; if
        // progress has not reached 100, the rest of the bar runs quickly instead of waiting out
        // the six seconds.
        if (gameWebView.getWebView() == null) {
            return;
        }
        //accelerate progress animation and enter game
        setPageFinished(true);
        if (!tryToEnterGame()) {
            speedupAnimation();
        }
        String message = "onPageFinished is be called url is " + url;
        loadedGameId = this.getGameId();
    }

    @Override
    public String getGameUrl() {
        return gameUrl;
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.cmgame_sdk_activity_h5_game_layout;
    }

    @Override
    public void reload() {
        if (gameWebView == null) {
            return;
        }
        try {
            // The old animator is cancelled before startLoading makes a new one, so two animators
            // never drive progress at once.
            if (progressAnimator != null) {
                progressAnimator.cancel();
                progressAnimator = null;
            }
        } catch (Exception e) {
            Log.e("TAG", "context", e);
        }
        pageFinished = false;
        startLoading(true);
    }

    @Override
    public void onRefreshBtnClick() {
        // Resets progress to 0 and restarts the six-second animation before reloading the web
        // view. Unlike reload, no new timeout or parameter wait is started.
        this.setLoadingVisible(true, true);
        gameWebView.reload();
        if (bannerContainer != null) {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    private void startLoading(boolean reloadGame) {
        // If loadUrlInternal does not remove this message within 5000 ms, the handler runs the
        // startup-timeout task.
        mHandler.sendEmptyMessageDelayed(MESSAGE_STARTUP_TIMEOUT, 5000);
        this.setLoadingVisible(true, reloadGame);
        showErrorArea(false);
        checkStartupParams();
    }

    @Override
    public void setGameName(String gameName) {
        // The argument is not read. The update task is given only the activity, and it is posted
        // only while the activity is not resumed.
        if (!resumed) {
            runOnUiThread(new GameNameUpdateTask(this));
        }
    }

    void loadUrlInternal(String extractValsFromCodeUrl) {
        // The URL is loading now, so the pending startup timeout is removed. A wait-by-interval
        // message posted by onStartupParamsFail stays in the queue.
        mHandler.removeMessages(MESSAGE_STARTUP_TIMEOUT);

        String sUrl = gameUrl;
        // Extra values are added to the game URL through SDKUtil; an empty or null value loads the
        // bare URL.
        if (!TextUtils.isEmpty(extractValsFromCodeUrl)) {
            sUrl = SDKUtil.appendUrlParams(gameUrl, extractValsFromCodeUrl);
        }
        GameLog.logInfo("gamesdk_h5paygame", "loadUrl url => " + sUrl);
        gameWebView.loadUrl(sUrl);
    }

    private void readIntentExtras(Intent intent) {
        gameUrl = intent.getStringExtra("ext_url");
        gameName = intent.getStringExtra("ext_name");
        loadingImageUrl = intent.getStringExtra("ext_game_loading_img");
        gameId = intent.getStringExtra("ext_game_id");
        gameIdServer = intent.getIntExtra("ext_game_id_server", 0);
        gameVersion = intent.getStringExtra("ext_h5_game_version");
        haveSetState = intent.getBooleanExtra("haveSetState", false);
        if (intent.hasExtra("ext_menu_style")) {
            menuStyle = intent.getStringExtra("ext_menu_style");
        }
        // A missing version becomes an empty string so later code never sees null.
        if (gameVersion == null) {
            gameVersion = "";
        }
        gameCategoryType = intent.getStringExtra("game_category_type");
        isLandscape = intent.getBooleanExtra("game_is_landscape_game_", false);
        // The report bean is cleared when the intent has none, so a new game never keeps the
        // previous game's report id.
        if (intent.hasExtra("ext_game_report_bean")) {
            reportBean = (GameReportBean) intent.getParcelableExtra("ext_game_report_bean");
        } else {
            reportBean = null;
        }
    }

    private void setLoadingVisible(boolean visible, boolean clearWebView) {
        if (visible) {
            // Progress goes back to 0 so the new animation starts from the bottom; the six-second
            // animation runs from 0 to 100.
            progress = 0;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) loadingLayout.getLayoutParams();
            loadingLayout.setPadding(0, 0, 0, 0);
            loadingLayout.setLayoutParams(params);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingImageView.setVisibility(View.VISIBLE);
            coverLayer.setVisibility(View.VISIBLE);
            startProgressAnimation(6000, false);
        } else {
            loadingLayout.setVisibility(View.GONE);
            loadingImageView.setVisibility(View.GONE);
            coverLayer.setVisibility(View.GONE);
            try {
                // Hiding the loading screen also stops the animator, so progress stops changing.
                if (progressAnimator != null) {
                    progressAnimator.cancel();
                    progressAnimator = null;
                }
            } catch (Exception e) {
                Log.e("TAG", "context", e);
            }
        }
    }

    private void startProgressAnimation(int dure, boolean isSpeedup) {
        // Starts from the current progress, not 0, so a speed-up carries on from where the bar
        // was.
        progressAnimator = ValueAnimator.ofInt(progress, 100);
        progressAnimator.setDuration(dure);
        if (isSpeedup) {
            progressAnimator.setInterpolator(new AccelerateInterpolator());
        } else {
            progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        progressAnimator.addUpdateListener(new ProgressUpdateListener(this));
        progressAnimator.start();
    }

    public void speedupAnimation() {
        if (progressAnimator == null) {
            return;
        }
        // Only a running animator is replaced. It is restarted as a one-second accelerating run
        // from the current value, for example 40 to 100 in 1000 ms.
        if (progressAnimator.isStarted() && progressAnimator.isRunning()) {
            progressAnimator.cancel();
            startProgressAnimation(1000, true);
        }
    }


    public boolean tryToEnterGame() {
        if (isFinishing()) {
            return false;
        }
        // Both conditions must hold: progress at 100 and the page finished. Page finish and the
        // progress animation can each arrive first, so whichever comes last lets the user in.
        if (progress >= 100 && pageFinished) {
            this.setLoadingVisible(false, false);
            // After a failed request the loading screen is still removed, but the web view stays
            // invisible.
            if (isRequestFailed()) {
                if (gameWebView != null) {
                    gameWebView.setVisibility(View.INVISIBLE);
                }
            } else {
                if (gameWebView != null) {
                    gameWebView.setVisibility(View.VISIBLE);
                }
                GameMoveView moveView = this.moveView;
                if (moveView != null) {
                    moveView.cmif();
                }
            }
            return true;
        }
        return false;
    }

    private boolean isRequestFailed() {
        return requestFailed;
    }

    @Override
    public void setRequestFailed(boolean requestFailed) {
        this.requestFailed = requestFailed;
    }

    public void setPageFinished(boolean pageFinished) {
        this.pageFinished = pageFinished;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public String getGameReportId() {
        // Gives null when no report bean came with the intent.
        return reportBean != null ? reportBean.reportId : null;
    }
}
