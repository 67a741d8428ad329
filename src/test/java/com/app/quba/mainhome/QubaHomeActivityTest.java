package com.app.quba.mainhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.app.quba.LoggedIn;
import com.app.quba.R;
import com.app.quba.base.QubaApplication;
import com.app.quba.login.AppWXLoginActivity;
import com.app.quba.stub.BackendServer;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ads.AccountManager;
import app.ads.AdCallbacks;
import app.ads.ApiClient;
import app.ads.PrefsStore;
import app.ads.ServiceFactory2;
import app.ads.UserInfo;

/** The home's bottom tabs (switching, the login gate, the tab broadcast, back-to-exit) and its mini-game callbacks. */
@RunWith(RobolectricTestRunner.class)
public class QubaHomeActivityTest {
    static {
        System.setProperty(ServiceFactory2.BACKEND_URL_PROPERTY, BackendServer.start(0));
    }

    QubaHomeActivity home;

    @Before
    public void start() {
        // Frames run only as the clock moves: the home's endless animations don't hold the looper.
        ShadowChoreographer.setPaused(true);
        // An empty token starts each test logged out, which the login gate on tab 2 depends on.
        AccountManager.token = "";
        QubaHomeActivity.currentTab = 0; // static: an earlier test's home left its tab there
        // The launcher has started the ad SDKs before the home opens.
        AdCallbacks.getInstance().initAdSdk();
        // Lets work that initAdSdk posted to the main looper run before the home is built.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        home = Robolectric.buildActivity(QubaHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void login(String openId) throws InterruptedException {
        AccountManager.getInstance().loginWithWeChat(openId, "", false, null);
        // The WeChat login is asynchronous, so the test blocks until AccountManager reports logged
        // in.
        LoggedIn.until(AccountManager::isLoggedIn);
    }

    void tapTab(int index) {
        home.mBottomNavigationView.getChildAt(index).performClick();
        // Clicks are handled at once, but page changes posted to the looper need the clock to
        // move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void tabsLoginGateAndBroadcast() {
        tapTab(1);
        assertEquals(1, home.mViewPager.getCurrentItem());
        tapTab(2);
        // Tab 2 needs a login: the pager stays on item 1 and the login activity is started
        // instead.
        assertEquals(1, home.mViewPager.getCurrentItem());
        assertEquals(AppWXLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The feed key selects item 0. The broadcast below with the video key selects item 1.
        AccountManager.selectHomeTab("key_feed_flow");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, home.mViewPager.getCurrentItem());
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("action_home_select_page").putExtra("reason", "key_video_page"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, home.mViewPager.getCurrentItem());
    }

    @Test
    public void gameAccountIsStoredLoggedOutAndBoundLoggedIn() throws Exception {
        home.onGameAccount("g1");
        // While logged out, the game account is only stored in preferences under that file and
        // key.
        assertEquals("g1", PrefsStore.get(QubaApplication.getContext(), "file_user_account_data", UserInfo.GAME_LOGIN_INFO_KEY, ""));
        login("gamer");
        String gamer = AccountManager.userInfo.id;
        home.onGameAccount("g2");
        // Logged in, g2 is sent to be bound to the gamer. There is no state to poll, so a real
        // second gives the request time to finish.
        Thread.sleep(1000);
        // Another user can't bind the account the home bound to the first.
        AccountManager.getInstance().loginWithWeChat("other", "", false, null);
        LoggedIn.until(() -> !gamer.equals(AccountManager.userInfo.id));
        // Sent as the other user, the bind must be refused because g2 already belongs to the
        // first.
        String reply = ApiClient.getInstance().getApi().bindGameAccount("g2").execute().body().string();
        assertTrue(reply, reply.contains("游戏账号已绑定其他用户"));
    }

    @Test
    public void gameExitReportsPlayTimeAndShowsTheReward() throws InterruptedException {
        login("player");
        // sendBroadcastSync delivers before it returns, so the start state and play_time of 180000
        // ms (three minutes) are recorded before the exit callback.
        LocalBroadcastManager.getInstance(home).sendBroadcastSync(new Intent("cmgamesdk_game_state").putExtra("game_state", "start")
                .putExtra("game_id", "tiaoyitiao").putExtra("game_name", "跳一跳").putExtra("play_time", 180000L));
        home.gameExitInfoCallback("{}");
        LoggedIn.until(() -> AccountManager.userInfo.coin == 3);
        // The reward toast uses a custom view, whose amount field reads "+3".
        TextView coins = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_amount2);
        assertEquals("+3", coins.getText().toString());
    }

    @Test
    public void backGoesToTheFirstTabThenExitsOnASecondPress() {
        // The clock starts near 0: past the 1.5 s window first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tapTab(1);
        // No clock moves between the presses, so all three fall within the 1.5 s window. The first
        // back press leaves tab 1 for tab 0, the second only warns, and the third finishes.
        home.onBackPressed();
        assertEquals(0, home.mViewPager.getCurrentItem());
        home.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
