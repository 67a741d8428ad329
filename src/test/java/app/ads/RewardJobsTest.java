/*
 * Drives the reward flows end to end after logging in through LoggedIn: the reading circle paying
 * coins and a red packet, the back-to-app and video reward dialogs, the home page's pending
 * reward, the bubble and the ladder reward. Each flow's effects reach the main looper
 * asynchronously. Each test therefore runs that looper through waitFor until a condition holds: on
 * AccountManager.userInfo, a dialog, a toast or a view. The circle field is a view that records
 * tips and keeps the progress listener, so a test can report a filled circle itself.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.quba.LoggedIn;
import com.app.quba.R;
import com.app.quba.base.QubaApplication;
import com.app.quba.mainhome.QubaHomeActivity;
import com.app.quba.stub.BackendServer;
import com.app.quba.view.LadderRewardView;
import com.app.quba.view.QiPaoGuideView;
import com.app.quba.view.RoundProgressView;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The reward jobs on a fresh backend stand-in, logged in: reading circle, dialogs, home bubble, ladder reward. */
@RunWith(RobolectricTestRunner.class)
public class RewardJobsTest {
    /**
     * Every tips string passed to showCircle, in order. Index 0 is the first display before any
     * reward.
     */
    final List<String> circleTips = new ArrayList<>();
    /**
     * Set by showProgress. The test calls it to report progress as though the ring had filled.
     */
    RedCircleManager.ProgressListener filling;
    final RedCircleManager.RedCircleView circle = new RedCircleManager.RedCircleView() {
        public void showToast(String text) {
        }

        public void showCircle(int progress, int max, String tips, int coins, boolean refresh) {
            circleTips.add(tips);
        }

        public void showProgress(float progress, int max, int total, RedCircleManager.ProgressListener listener) {
            filling = listener;
        }

        public void showDialog(String ecpm, String reward, boolean canDismiss) {
        }

        public void onHide() {
        }
    };

    /** Runs the main looper's due tasks one at a time: the bubble's bobbing never lets it idle. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    /**
     * Logs in as openId before building the activity, so the activity starts with that user. Each
     * test passes a distinct id.
     */
    static Activity loggedIn(String openId) {
        LoggedIn.login(openId);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void readingCircleFillsAndPaysWhenFull() throws Exception {
        loggedIn("circle");
        RedCircleManager.getInstance().setView(circle);
        RedCircleManager.getInstance().resume(RedCircleManager.ChannelType.FEED);
        // Progress can only be reported once showProgress has handed over the listener, so the
        // test waits for it before reading the first tips.
        waitFor(() -> filling != null);
        assertEquals("继续阅读领元宝", circleTips.get(0));

        // 30000 is reported as a full circle. The test expects the first payment of 10 coins and a
        // second tips string with that amount.
        filling.onProgress(30000);
        waitFor(() -> AccountManager.userInfo.coin == 10 && circleTips.size() > 1);
        assertEquals(10, AccountManager.userInfo.coin);
        assertEquals("+10 元宝", circleTips.get(1));

        // The fifth circle also pays a red packet, shown in the extra reward dialog.
        for (int paid = 20; paid <= 50; paid += 10) {
            final long coins = paid;
            filling.onProgress(30000);
            waitFor(() -> AccountManager.userInfo.coin == coins);
        }
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog extra = ShadowDialog.getLatestDialog();
        assertEquals("+0.20", ((TextView) extra.findViewById(R.id.tv_amount2)).getText().toString());
        // The 0.20 red packet goes into balance, separate from the coin total.
        assertEquals(0.2, AccountManager.userInfo.balance, 0.001);
    }

    @Test
    public void aFullCircleStartedAgainReportsItsMax() {
        // Started again at its max, as the manager keeps a paid circle: one draw reports the max and ends the run.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda write the reported value back.
        float[] reported = {-1};
        // FeedNavigator keeps one ring per activity in its circles map, which is how the test
        // reaches the ring it just started.
        FeedNavigator.getInstance().showProgress(activity, 30, 30, 30000, progress -> reported[0] = progress);
        RoundProgressView ring = FeedNavigator.getInstance().circles.get(activity);
        // A single draw on a 100 × 100 bitmap is enough. The full ring reports 30 and stops
        // animating without further frames.
        ring.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        assertEquals(30f, reported[0], 0f);
        assertFalse(ring.animating);
    }

    @Test
    public void backToAppDialogShowsTheAwayRewardAndPaysItOnce() throws Exception {
        loggedIn("back");
        // The dialog data is fetched as raw text and parsed with Gson into ApiResponse2. 600000 ms
        // is the ten minutes that desc shows.
        String reply = ApiClient.getInstance().getApi().getRewardDialog("600000").execute().body().string();
        ApiResponse2 response = new Gson().fromJson(reply, ApiResponse2.class);
        Dialog dialog = RewardDialogs2.showBackAppRewardDialog(response.data);
        assertEquals("+10", ((TextView) dialog.findViewById(R.id.sum)).getText().toString());
        assertEquals("离开 10 分钟", ((TextView) dialog.findViewById(R.id.desc)).getText().toString());

        // The click claims the away reward. A later claim of the same backApp type through
        // bubbleRewardApi is refused, which shows the reward is paid once.
        dialog.findViewById(R.id.video_btn).performClick();
        waitFor(() -> AccountManager.userInfo.coin == 10);
        assertEquals(10, AccountManager.userInfo.coin);
        String again = ApiClient.getInstance().getApi().bubbleRewardApi("backApp").execute().body().string();
        assertEquals("奖励已领取", new JSONObject(again).getString("message"));
    }

    @Test
    public void videoRewardDialogDoublesAfterTheWatchedVideo() throws Exception {
        AdLayerTest.withAdSlots("double");
        String reply = ApiClient.getInstance().getApi().getRewardDialog("600000").execute().body().string();
        // Same 600000 reply as above. With the ad slots prepared, the watched video's close pays
        // the doubled 20 coins instead of 10.
        Dialog dialog = RewardDialogs2.showVideoRewardDialog(new Gson().fromJson(reply, ApiResponse2.class).data);
        assertEquals("看视频领双倍", ((TextView) dialog.findViewById(R.id.btn)).getText().toString());

        // The ad stand-in shows, verifies the reward, completes and closes: the close claims the double.
        dialog.findViewById(R.id.btn_layout).performClick();
        waitFor(() -> AccountManager.userInfo.coin == 20);
        assertEquals(20, AccountManager.userInfo.coin);
    }

    @Test
    public void homeShowsThePendingRewardOnceLoggedIn() throws Exception {
        // Pausing the choreographer keeps the home page's frame callbacks from running on their
        // own.
        ShadowChoreographer.setPaused(true);
        System.setProperty("app.backend.url", BackendServer.start(0));
        // A new ApiClient is installed only after the property is set, so the client is created
        // after the backend URL exists.
        ApiClient.InstanceHolder.instance = new ApiClient();
        AdCallbacks.getInstance().initAdSdk();
        // As a start 10 minutes after the last leave: the leave time is stored, the start sets isReady.
        PrefsStore.put(QubaApplication.getContext(), "leave_time", System.currentTimeMillis() - 600000);
        QubaApplication.isReady = true;
        ActivityController<QubaHomeActivity> home = Robolectric.buildActivity(QubaHomeActivity.class).setup();
        // Logging in after the home page is set up is the condition the pending dialog waits for.
        AccountManager.getInstance().loginWithWeChat("home", "", false, null);
        // The home's frames run as the clock moves.
        LoggedIn.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.desc) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("+10", ((TextView) dialog.findViewById(R.id.sum)).getText().toString());
        assertEquals("离开 10 分钟", ((TextView) dialog.findViewById(R.id.desc)).getText().toString());
        home.destroy();
    }

    @Test
    public void ripeBubblePaysAndAnEarlyTapSaysWhen() throws Exception {
        QiPaoGuideView bubble = new QiPaoGuideView(loggedIn("bubble"));
        // The first tap on a ripe bubble claims 30 coins and shows the reward dialog with the
        // bubble title.
        bubble.bubbleIcon.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("+30", ((TextView) dialog.findViewById(R.id.sum)).getText().toString());
        assertEquals("气泡奖励", ((TextView) dialog.findViewById(R.id.title)).getText().toString());

        // A second tap right after is too early. Instead of a dialog, a toast gives the wait, 10
        // minutes here.
        bubble.bubbleIcon.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        TextView tip = ShadowToast.getLatestToast().getView().findViewById(R.id.tvtip1);
        assertEquals("气泡还没有成熟，10 分钟后再来", tip.getText().toString());
    }

    @Test
    public void ladderOffersTheVideoThenCountsDownAfterItPaid() throws Exception {
        LadderRewardView ladder = new LadderRewardView(loggedIn("ladder"));
        ladder.loadReward(LadderRewardView.HOME_PAGE);
        // Before any payment, the ladder shows the video layout once its reward data has loaded.
        waitFor(() -> ladder.rewardData != null);
        assertEquals(View.VISIBLE, ladder.videoAdLayout.getVisibility());

        // What the watched video's close does for this type.
        AccountManager.getInstance().claimBubbleReward(LadderRewardView.HOME_PAGE, null);
        // Once the 30 coins are paid, a reload must hide the video layout and show the countdown
        // text.
        waitFor(() -> AccountManager.userInfo.coin == 30);
        ladder.loadReward(LadderRewardView.HOME_PAGE);
        waitFor(() -> ladder.countdownLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, ladder.videoAdLayout.getVisibility());
        assertEquals("59:59", ladder.countdownText.getText().toString());
    }
}
