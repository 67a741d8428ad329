package com.app.quba.luckywheelnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.app.quba.LoggedIn;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import app.ads.ApiClient;
import app.ads.DrawResult;

/** The weekly wheel: a draw stops on the backend's prize and shows it, the draws count down, a level pays. */
@RunWith(RobolectricTestRunner.class)
public class LuckyWheelNewActivityTest {

    @Test
    public void drawStopsOnTheDrawnPrizeThenLevelReward() {
        LoggedIn.login("wheel-new");
        LuckyWheelNewActivity activity = Robolectric.buildActivity(LuckyWheelNewActivity.class).setup().get();
        LoggedIn.waitFor(() -> activity.wheelData != null);
        // The count is read before the draw, so a drop of exactly one can be checked afterwards.
        int remain = activity.wheelData.week_remain;

        activity.wheelView.startView.performClick();
        // rotateAnimator is set only after the draw reply arrives, so its presence means
        // drawResult is filled.
        LoggedIn.waitFor(() -> activity.rotateAnimator != null);
        activity.rotateAnimator.end();
        // Ending the animator jumps to its final angle, which must leave the backend's chosen
        // sector under the pointer.
        assertEquals(activity.drawResult.pos, activity.wheelView.panView.sectorAtPointer());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.drawResult.desc, org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
        LoggedIn.waitFor(() -> activity.wheelData.week_remain == remain - 1);

        dialog.dismiss();
        activity.requestLevelDraw(0); // needLevel 1: reached by the draw above
        // The dismissed result dialog is still the latest until the claim's dialog appears, hence
        // the identity check.
        LoggedIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != dialog);
        assertEquals("领取成功", org.robolectric.Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
    }

    @Test
    public void aSecondTapWhileTheWheelSpinsDrawsNothing() throws Exception {
        LoggedIn.login("wheel-new-twice");
        ShadowChoreographer.setPaused(true); // the wheel turns only as the clock moves
        LuckyWheelNewActivity activity = Robolectric.buildActivity(LuckyWheelNewActivity.class).setup().get();
        LoggedIn.until(() -> activity.wheelData != null);
        int remain = activity.wheelData.week_remain;

        activity.wheelView.startView.performClick();
        LoggedIn.until(() -> activity.rotateAnimator != null);
        // The first result object is kept so the test can later show that the second tap replaced
        // nothing.
        DrawResult first = activity.drawResult;
        activity.wheelView.startView.performClick(); // the wheel still spins
        // Waits until the loading dialog closes, so a draw request sent by the second tap would
        // already have returned before the checks.
        LoggedIn.until(() -> !activity.loadingDialog.isShowing());
        activity.rotateAnimator.end();
        // Reads week_remain from the backend rather than from the activity. A draw charged by the
        // second tap would show up here as remain - 2.
        String info = ApiClient.getInstance().getDefaultService().getWheelInfo().execute().body().string();
        assertEquals(remain - 1, JsonParser.parseString(info).getAsJsonObject().getAsJsonObject("data").get("week_remain").getAsInt());
        // The same object, not just an equal one: drawResult was never reassigned.
        assertSame(first, activity.drawResult);
        assertEquals(first.desc, org.robolectric.Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }
}
