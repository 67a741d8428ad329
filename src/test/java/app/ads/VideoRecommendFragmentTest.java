/*
 * Runs the home recommend fragment inside a FragmentActivity with a logged-in user and initialised
 * ad callbacks. Animations repeat without end, so the choreographer is paused and the clock moves
 * only through idle, in 50 ms steps. waitFor repeats those steps until a condition holds or its
 * rounds run out. The tests cover paging through short videos, the circle that pays 10 coins when
 * full, a paid reward's flying coins, the two tip banners and the withdraw guide that appears only
 * once.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.quba.LoggedIn;
import com.app.quba.R;
import com.app.quba.view.RoundProgressView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The home's first tab: short videos one at a time, the rewards and tips that reach it, the withdraw guide once. */
@RunWith(RobolectricTestRunner.class)
public class VideoRecommendFragmentTest {
    private FragmentActivity activity;
    private VideoRecommendFragment fragment;

    @Before
    public void show() {
        // The bubble bobs and the guide arrow pulses without end: frames run only as idle moves the clock.
        ShadowChoreographer.setPaused(true);
        LoggedIn.login("video");
        AdCallbacks.getInstance().initAdSdk();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new VideoRecommendFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // 100 ms of clock lets the commit and the first frames run before any test looks at the
        // views.
        idle(100);
    }

    @After
    public void leave() {
        // The fragment is registered on the shared bus; unregistering stops it from hearing posts
        // made by later tests.
        EventBus.getDefault().unregister(fragment);
    }

    /** Moves the clock in steps, a frame each (a frame's sync barrier holds the looper's other messages until it runs). */
    private static void idle(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Each round moves the clock 50 ms and sleeps 10 ms so background work can finish. At most 500
     * rounds run, about 25 s of clock and 5 s of real time, and the caller asserts afterwards.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle(50);
            Thread.sleep(10);
        }
    }

    private View view(int id) {
        return fragment.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void shortVideosShowOneAtATimeATapOrTheVideosEndMovesOn() {
        // The image floor's first child is the page, and the page's first child shows the title
        // and its position out of 3.
        ViewGroup page = (ViewGroup) ((ViewGroup) view(R.id.image_floor)).getChildAt(0);
        TextView video = (TextView) page.getChildAt(0);
        assertEquals("Kite festival on the beach\n1 / 3", video.getText().toString());
        // A tap moves to 2 / 3. Then 22 s of clock with no tap lets that video end and advance to
        // 3 / 3.
        page.performClick();
        assertEquals("Making noodles by hand\n2 / 3", video.getText().toString());
        idle(22000);
        assertEquals("Puppy's first snow\n3 / 3", video.getText().toString());
    }

    @Test
    public void watchingFillsTheVideoCircleWhichPays() throws Exception {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The circle is added as the content view's last child once it is ready, so the test waits
        // until the last child is a RoundProgressView.
        waitFor(() -> content.getChildAt(content.getChildCount() - 1) instanceof RoundProgressView);
        View circle = content.getChildAt(content.getChildCount() - 1);
        // The ring fills as it draws, in the 30 s of the stand-in's circle (its wall clock is moved on by them);
        // full, it reports the read, which pays, and hides.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        circle.draw(canvas);
        ((RoundProgressView) circle).startTime -= 30000;
        waitFor(() -> {
            circle.draw(canvas);
            return AccountManager.userInfo.coin == 10;
        });
        assertEquals(10, AccountManager.userInfo.coin);
        // Once it has paid, the circle is removed from the view tree.
        assertEquals(null, circle.getParent());
    }

    @Test
    public void aPaidRewardFliesItsCoinsAndATipShowsItsBannerForTenSeconds() throws Exception {
        // Ten minutes away, paid (doubled) as the back-to-app dialog's video closes.
        ApiClient.getInstance().getApi().getRewardDialog("600000").execute();
        AccountManager.getInstance().claimBubbleReward("backApp", null);
        waitFor(() -> view(R.id.gold_reward_layout).getVisibility() == View.VISIBLE);
        // The reward shows as +20 with ten coin views, and all of them are gone after 4 s.
        assertEquals("+20", text(R.id.gold_only_text));
        assertEquals(10, ((ViewGroup) view(R.id.coin_layout2)).getChildCount());
        idle(4000);
        assertEquals(0, ((ViewGroup) view(R.id.coin_layout2)).getChildCount());

        // Both banners are checked in turn after the coin animation has ended.
        tipShowsInItsBannerForTenSeconds(4, R.id.top_task_layout);
        tipShowsInItsBannerForTenSeconds(5, R.id.bottom_task_layout);
    }

    /** A tip (state 4 the top banner, 5 the bottom one) shows in the banner that holds its text. */
    private void tipShowsInItsBannerForTenSeconds(int state, int banner) {
        CircleStateEvent tip = new CircleStateEvent(state);
        tip.message = "Withdraw 0.3 yuan now";
        EventBus.getDefault().post(tip);
        // 600 ms lets the banner appear; 10 000 ms more hides it again.
        idle(600);
        assertEquals(View.VISIBLE, view(banner).getVisibility());
        assertEquals("Withdraw 0.3 yuan now", ((TextView) ((ViewGroup) view(banner)).getChildAt(0)).getText().toString());
        idle(10000);
        assertEquals(View.GONE, view(banner).getVisibility());
    }

    @Test
    public void theWithdrawGuideShowsOnce() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int before = decor.getChildCount();
        // State 2 asks for the withdraw guide, and after 1.6 s one GuideView has been added to the
        // decor view.
        EventBus.getDefault().post(new CircleStateEvent(2));
        idle(1600);
        assertEquals(before + 1, decor.getChildCount());
        ((GuideView) decor.getChildAt(before)).dismiss();
        EventBus.getDefault().post(new CircleStateEvent(2));
        idle(1600);
        assertEquals(before, decor.getChildCount());
    }
}
