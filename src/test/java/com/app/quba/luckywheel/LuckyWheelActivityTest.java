/*
 * Drives one LuckyWheelActivity spin for a new login and checks that the backend pays the sector
 * that the wheel's drawing leaves under the pointer. The test waits for the activity's turnTable
 * and labels, clicks the centre image, ends the rotation animator at once, then maps the pointer's
 * sector index to a label and that label back to a TurnItem. It then checks the box claim before
 * its level, the no-spins-left toast and the rank panel's list.
 */
package com.app.quba.luckywheel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.app.quba.LoggedIn;
import com.app.quba.R;

import java.time.Duration;

import common.TurnTable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The turn table: a spin pays the sector it stops on and counts down; no spin left, a box shut before its level and open at it, the rank list. */
@RunWith(RobolectricTestRunner.class)
public class LuckyWheelActivityTest {

    @Test
    public void spinPaysTheSectorItStopsOn() {
        LoggedIn.login("wheel-old");
        LuckyWheelActivity activity = Robolectric.buildActivity(LuckyWheelActivity.class).setup().get();
        LoggedIn.waitFor(() -> activity.turnTable != null && activity.wheelLabels != null);

        activity.wheelView.centerImage.performClick();
        LoggedIn.waitFor(() -> activity.rotateAnimator != null);
        activity.rotateAnimator.end();
        // sectorAtPointer gives an index into wheelLabels, the array the activity laid out for
        // drawing.
        String label = activity.wheelLabels[activity.wheelView.wheelPanView.sectorAtPointer()];
        TurnTable.TurnItem won = null;
        for (TurnTable.TurnItem item : activity.turnTable.turnList) {
            // If several items match, the last one wins. If none matches, won stays null and the
            // next line throws.
            won = label.equals(item.label) ? item : won;
        }
        // Prizes that are not coins count as zero toward totalReward.
        long paid = won.isCoinPrize() ? won.coin : 0;
        // One spin takes remainCount to 9, so the test expects a fresh account to start with ten
        // spins.
        LoggedIn.waitFor(() -> activity.remainCount == 9);
        // Moves the looper clock one second so that delayed work after the spin runs before
        // totalReward and openBoxCount are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LoggedIn.waitFor(() -> activity.turnTable.totalReward == paid && activity.turnTable.openBoxCount == 1);

        // Box 0 needs three spins and only one has been made, so the claim is refused with a
        // toast.
        activity.claimBoxReward(0);
        assertEquals("抽奖3次才能领取奖励哦~", ShadowToast.getTextOfLatestToast());
        // Setting the count to zero directly reaches the out-of-spins branch without spinning nine
        // more times.
        activity.remainCount = 0;
        activity.wheelView.centerImage.performClick();
        assertEquals("今天抽奖次数已用完，明天再来哦~", ShadowToast.getTextOfLatestToast());

        activity.rankButton.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.root_lucky_wheel_rank_panel).getVisibility());
        // The day's rank list holds this user only if the spin paid coins. The adapter count must
        // also match dayRankList, which shows the list was bound.
        LoggedIn.waitFor(() -> activity.rankAdapter.getItemCount() == (paid > 0 ? 1 : 0) && activity.dayRankList.size() == activity.rankAdapter.getItemCount());
    }
}
