/*
 * Attaches NovelFragment to an activity and checks its web page, loading overlay and error view.
 * setUp finds the overlay container, whose first child is the loading view and whose second is the
 * error view. The tests then drive these through showLoading, onError, clicks and simulated looper
 * time, which also runs the loading timeout.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.novel.channel.impl.NovelWebView;
import com.bytedance.novel.pangolin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NovelFragmentTest {
    private NovelFragment fragment;
    private View loading;
    private View error;

    @Before
    public void setUp() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new NovelFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // The tests depend on this child order: index 0 is loading and index 1 is error.
        ViewGroup overlay = fragment.requireView().findViewById(R.id.novel_web_container);
        loading = overlay.getChildAt(0);
        error = overlay.getChildAt(1);
    }

    @Test
    public void loadsTheChannelPageAndHidesLoadingWhenDone() {
        ViewGroup web = fragment.requireView().findViewById(R.id.web_container_full);
        NovelWebView page = (NovelWebView) web.getChildAt(0);
        // After setUp's idle the channel page is loaded, both overlays are hidden, and the loading
        // config has a positive load time.
        assertTrue(page.getUrl().contains("offline-channel.html"));
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
        assertTrue(NovelManager.ins.loadingConfig.loadedAt > 0);
    }

    @Test
    public void loadingThatTakesTooLongShowsTheErrorView() {
        fragment.showLoading(true);
        // Loading is still shown after 14 seconds but has switched to the error view by 16, so the
        // timeout falls in between.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertEquals(View.VISIBLE, loading.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void retryReloadsOnlyWithANetwork() {
        // Puts the fragment into its error state before the retry clicks.
        fragment.onError(-1, "failed");
        ConnectivityManager cm = (ConnectivityManager) fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the real network info so it can be restored after simulating no connection.
        android.net.NetworkInfo connected = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no active network, a click leaves the error view shown.
        error.performClick();
        assertEquals(View.VISIBLE, error.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(connected);
        // With a network, a click hides the error view and reloads; once the looper idles the
        // reload has finished and loading is hidden.
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, loading.getVisibility());
    }
}
