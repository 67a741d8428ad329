/*
 * Exercises the ad layer end to end against a freshly logged-in backend. withAdSlots logs in,
 * starts the SDKs and waits for the slot config; each test then shows an ad and checks what
 * reaches the backend log or the screen. The reward-video test captures System.out to read the
 * backend's log of the show. The dialog tests look for the placeholder view in the dialog's ad
 * container or in the activity's content, and the full-screen test also checks that the view is
 * gone after a second of main-looper time.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.quba.LoggedIn;
import com.app.quba.R;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The ad layer on the stand-in SDK and a fresh backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdLayerTest {

    /** Logged in on a fresh backend, an activity in front (built here), the ad SDKs started and the backend's ad slots loaded. */
    static Activity withAdSlots(String openId) {
        Activity activity = RewardJobsTest.loggedIn(openId);
        AdCallbacks.getInstance().initAdSdk();
        // Clears the in-progress flag, so loadAdConfig is not skipped as still running from an
        // earlier test.
        AdConfigLoader.configLoading.set(false);
        AdConfigLoader.loadAdConfig();
        // Polls until the slot list holds more than one entry, so the tests start only after the
        // load has landed.
        LoggedIn.waitFor(() -> AdCallbacks.adConfig.slots.size() > 1);
        return activity;
    }

    @Test
    public void shownRewardVideoReportsItsShow() throws Exception {
        withAdSlots("adshow");
        final boolean[] verified = new boolean[1];
        // The real System.out is kept and restored in finally, so a failing wait cannot leave
        // later tests printing into the buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        // Autoflush is on, so each println reaches the buffer at once while the wait polls it.
        System.setOut(new PrintStream(seen, true));
        try {
            AdCallbacks.showRewardVideoAd(new AdCallbacks.RewardAdListener() {
                public void onRewardVerify(boolean isReward) {
                    verified[0] = isReward;
                }

                public void onReward() {
                }

                public void onError(String message) {
                }

                public void onAdShow() {
                }
            }, 12100, true);
            LoggedIn.waitFor(() -> seen.toString().contains("ad show"));
        } finally {
            System.setOut(out);
        }
        assertTrue(verified[0]);
        assertTrue(seen.toString(), seen.toString().contains("backend stand-in: ad show 1: "));
        assertTrue(seen.toString(), seen.toString().contains("\"slot_id\":\"12100\""));
        assertTrue(seen.toString(), seen.toString().contains("\"is_reward\":\"true\""));
    }

    @Test
    public void coinRewardDialogShowsTheBannerPlaceholder() {
        withAdSlots("banner");
        // what the article's golden egg shows once paid
        RewardDialogs.showEggReward(20, "金蛋奖励", "coin");
        ViewGroup banner = ShadowDialog.getLatestDialog().findViewById(R.id.ad_container);
        // The ad view is added later, so the test polls for the child rather than checking at
        // once.
        LoggedIn.waitFor(() -> banner.getChildCount() == 1);
        assertEquals("广告 · Ad (stand-in)", ((TextView) banner.getChildAt(0)).getText().toString());
    }

    @Test
    public void redPacketDialogOpensTheFullScreenPlaceholderForASecond() {
        Activity activity = withAdSlots("fullscreen");
        // the reading circle's red packet with showInsertAd: its 收下 button opens the full-screen ad
        RewardDialogs.showHomeRewardDialog(new ExtraReward(), 1, false, true).findViewById(R.id.keep_submit).performClick();
        ViewGroup content = activity.findViewById(android.R.id.content);
        LoggedIn.waitFor(() -> content.getChildCount() == 1);
        assertEquals("广告 · Ad (stand-in)", ((TextView) content.getChildAt(0)).getText().toString());
        // Advances the main looper by one second, after which the full-screen view must be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, content.getChildCount());
    }
}
