/*
 * Tests YLSmallVideoPlayer together with RedCircleManager. A stub RedCircleView records "progress"
 * and "stop" in the circle list, and the test reads the list after each step to see whether the
 * video circle moved or halted. The VIEDO circle task is resumed first and the test waits until it
 * exists. The player is then built in a plain activity and driven through a hidden tab, a visible
 * tab, a tap that pauses, a resume and the end of the video. release() resets the manager and
 * calls JZVideoPlayer.L after each test.
 */
package com.app.quba.mainhome.smallvideo.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.ads.RedCircleManager;

import cn.jzvd.JZVideoPlayer;

import com.app.quba.LoggedIn;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** The small-video player: it plays while the video tab shows, and moves the video circle only while it plays. */
@RunWith(RobolectricTestRunner.class)
public class YLSmallVideoPlayerTest {
    /**
     * Holds the stub's calls in order. Only the last entry, or the whole list when it should be
     * empty, is checked.
     */
    private final List<String> circle = new ArrayList<>();
    /** The video tab's circle (the manager holds it weakly). */
    private final RedCircleManager.RedCircleView view = new RedCircleManager.RedCircleView() {
        public void showToast(String text) {
            // The test counts showToast as the circle halting, so it is logged as "stop".
            circle.add("stop");
        }

        public void showCircle(int progress, int max, String tips, int coins, boolean refresh) {
        }

        public void showProgress(float progress, int max, int total, RedCircleManager.ProgressListener listener) {
            circle.add("progress");
        }

        public void showDialog(String ecpm, String reward, boolean canDismiss) {
        }

        public void onHide() {
        }
    };

    /** Later tests start without this test's circle task and player. */
    @After
    public void release() {
        RedCircleManager.resetAll();
        JZVideoPlayer.L();
    }

    private String last() {
        // Throws if nothing has been recorded since the last clear.
        return circle.get(circle.size() - 1);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void playsWhileItsTabShowsAndMovesTheVideoCircleOnlyWhilePlaying() throws Exception {
        ShadowChoreographer.setPaused(true);
        LoggedIn.login("small-video");
        RedCircleManager circles = RedCircleManager.getInstance();
        circles.setView(view);
        circles.resume(RedCircleManager.ChannelType.VIEDO);
        // resume creates the VIEDO task asynchronously, and the circle can only move once it
        // exists.
        LoggedIn.waitFor(() -> circles.taskMap.get(RedCircleManager.ChannelType.VIEDO).task != null);
        circle.clear();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YLSmallVideoPlayer player = new YLSmallVideoPlayer(activity);
        activity.setContentView(player);
        long[] firstPlay = new long[1];
        player.setOnVideoFirstStartPlay(time -> firstPlay[0] = time);
        player.a("http://127.0.0.1/video/s1.mp4", 0);
        // Drops anything logged while the player was set up, so the hidden-tab step starts from an
        // empty list.
        circle.clear();
        YLSmallVideoPlayer.enabled = false; // the video tab is hidden
        player.E();
        idle();
        assertEquals(JZVideoPlayer.STATE_NORMAL, player.c);
        // An empty list means the circle neither moved nor stopped while the tab was hidden.
        assertEquals(List.of(), circle);

        YLSmallVideoPlayer.enabled = true;
        player.E();
        idle();
        assertEquals(JZVideoPlayer.STATE_PLAYING, player.c);
        assertEquals("progress", last());
        // The first-play callback must have received a positive time.
        assertEquals(true, firstPlay[0] > 0);

        // A tap pauses and shows the controls; a tap on them plays on.
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form a tap on the praise container.
        player.praiseContainer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        player.praiseContainer.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        assertEquals(JZVideoPlayer.STATE_PAUSE, player.c);
        assertEquals(View.VISIBLE, player.controlsLayout.getVisibility());
        assertEquals("stop", last());
        player.controlsLayout.performClick();
        // No idle is needed: the click on the controls resumes play and moves the circle at once.
        assertEquals(JZVideoPlayer.STATE_PLAYING, player.c);
        assertEquals("progress", last());

        // At its end it plays again, and the replay leaves the circle stopped (preparing stops it).
        player.m();
        idle();
        assertEquals(JZVideoPlayer.STATE_PLAYING, player.c);
        assertEquals(1, player.playCount);
        // The replay counts once, and the last event is "stop" because preparing the replay halts
        // the circle.
        assertEquals("stop", last());
    }
}
