package com.app.quba.luckywheelnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.app.quba.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The weekly wheel: a draw stops on the backend's prize and shows it, the draws count down, a level pays. */
@RunWith(RobolectricTestRunner.class)
public class LuckyWheelNewActivityTest {

    @Test
    public void drawStopsOnTheDrawnPrizeThenLevelReward() {
        LoggedIn.login("wheel-new");
        LuckyWheelNewActivity activity = Robolectric.buildActivity(LuckyWheelNewActivity.class).setup().get();
        LoggedIn.waitFor(() -> activity.wheelData != null);
        int remain = activity.wheelData.week_remain;

        activity.wheelView.startView.performClick();
        LoggedIn.waitFor(() -> activity.rotateAnimator != null);
        activity.rotateAnimator.end();
        assertEquals(activity.drawResult.pos, activity.wheelView.panView.sectorAtPointer());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.drawResult.desc, org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
        LoggedIn.waitFor(() -> activity.wheelData.week_remain == remain - 1);

        dialog.dismiss();
        activity.requestLevelDraw(0); // needLevel 1: reached by the draw above
        LoggedIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != dialog);
        assertEquals("领取成功", org.robolectric.Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
    }
}
