package app.ads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.quba.LoggedIn;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ad layer on the stand-in SDK and a fresh backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdLayerTest {

    @Test
    public void shownRewardVideoReportsItsShow() throws Exception {
        RewardJobsTest.loggedIn("adshow");
        AdCallbacks.getInstance().initAdSdk();
        AdConfigLoader.loadAdConfig();
        LoggedIn.waitFor(() -> AdCallbacks.adConfig != null && AdCallbacks.adConfig.slots.size() > 1);
        final boolean[] verified = new boolean[1];
        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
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
            for (long end = System.currentTimeMillis() + 10000;
                 !seen.toString().contains("ad show") && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } finally {
            System.setOut(out);
        }
        assertTrue(verified[0]);
        assertTrue(seen.toString(), seen.toString().contains("backend stand-in: ad show 1: "));
        assertTrue(seen.toString(), seen.toString().contains("\"slot_id\":\"12100\""));
        assertTrue(seen.toString(), seen.toString().contains("\"is_reward\":\"true\""));
    }
}
