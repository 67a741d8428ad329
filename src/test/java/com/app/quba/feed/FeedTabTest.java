/*
 * Runs the news feed tab inside QubaHomeActivity against a local backend started by BackendServer.
 * Each time the backend should change, the tests change app.backend.url and clear
 * ServiceFactory2's cached services. Views are found by walking the shown view tree, and tap
 * climbs from a matching text to a clickable ancestor. The last two tests hold the channel request
 * in heldChannels and release its reply after the home is stopped or destroyed. They check that
 * FeedFragment shows the new first channel once the home resumes, and that a late reply causes no
 * crash.
 */
package com.app.quba.feed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdConfigLoader;
import app.ads.ApiClient;
import app.ads.FeedAdapter2;
import app.ads.FeedApi;
import app.ads.FeedFragment;
import app.ads.KsAdManager;
import app.ads.PrefsStore;
import app.ads.ServiceFactory2;

import com.app.quba.LoggedIn;
import com.app.quba.R;
import com.app.quba.mainhome.QubaHomeActivity;
import com.app.quba.stub.BackendServer;

import net.imoran.tv.common.lib.widget.PullDownView2;

import retrofit2.Call;
import retrofit2.Callback;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/** The news feed from its home tab on a fresh backend stand-in: first page, refresh, next page, error and back. */
@RunWith(RobolectricTestRunner.class)
public class FeedTabTest {
    /**
     * Each entry, when run, enqueues one held channel request with its original callback. The
     * proxy in homeAwaitingItsChannels fills it.
     */
    private final List<Runnable> heldChannels = new ArrayList<>();

    /**
     * Matches a shown TextView whose text equals key exactly.
     */
    static View find(View v, String key) {
        return find(v, x -> x instanceof TextView && key.contentEquals(((TextView) x).getText()));
    }

    /**
     * A depth-first search that returns the first shown view passing match, checking a parent
     * before its children. Children of a hidden view are never visited. null means that no shown
     * view matches.
     */
    static View find(View v, Predicate<View> match) {
        if (v.isShown() && match.test(v)) {
            return v;
        }
        for (int i = 0; v.isShown() && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Climbs from the text to its nearest clickable ancestor, since the label itself may not take
     * clicks. It fails if the text is not shown.
     */
    static void tap(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    @Before
    public void start() {
        QubaHomeActivity.currentTab = 0; // static: an earlier test's home left its tab there
    }

    @After
    public void leaveTheReviewMode() {
        // checkMode is static, so a test that turns it on must turn it off before the next test.
        AdConfigLoader.checkMode = false;
    }

    @Test
    public void errorStateThenRetryThenRefreshAndNextPage() throws Exception {
        ShadowChoreographer.setPaused(true);
        String backend = BackendServer.start(0);
        // The first requests go to port 1 on loopback, so the feed load fails and the error layout
        // appears.
        System.setProperty("app.backend.url", "http://127.0.0.1:1/");
        ApiClient.InstanceHolder.instance = new ApiClient();
        ServiceFactory2.getInstance().services.clear(); // an earlier test's feed service points at its own backend
        // The launcher sets up the ad SDKs, which the home's video tab needs.
        KsAdManager.init(RuntimeEnvironment.getApplication(), "ks", false);
        Activity home = Robolectric.buildActivity(QubaHomeActivity.class).setup().get();
        // Switches to the tab labelled 资讯, which holds the feed.
        tap(home, "资讯");
        View decor = home.getWindow().getDecorView();
        LoggedIn.until(() -> find(decor, v -> v.getId() == R.id.ll_error_layout) != null);
        PullDownView2 pull = (PullDownView2) find(decor, v -> v.getId() == R.id.pulldown);
        // getFeedSize on the inner adapter counts feed rows, and the page counts of 10, 20 and 30
        // are checked through it.
        FeedAdapter2 rows = (FeedAdapter2) ((RecyclerView) pull.findViewById(R.id.listview_recommendation)).getAdapter();

        // The working backend is set only now, so the retry reaches it. Clearing the services
        // again drops the one built with the failing URL.
        System.setProperty("app.backend.url", backend);
        ServiceFactory2.getInstance().services.clear();
        find(decor, v -> v.getId() == R.id.tv_retry).performClick();
        // A successful retry loads one page of 10 rows and removes the error layout.
        LoggedIn.until(() -> rows.adapter.getFeedSize() == 10 && find(decor, v -> v.getId() == R.id.ll_error_layout) == null);

        pull.handle.a();
        // 20 rows means a second page was appended to the first, not put in its place.
        LoggedIn.until(() -> rows.adapter.getFeedSize() == 20);
        RecyclerView list = pull.findViewById(R.id.listview_recommendation);
        // Scrolls to the footer, the last adapter position. A layout pass may be needed before
        // findViewByPosition returns it.
        list.scrollToPosition(rows.getItemCount() - 1);
        // The footer still says 加载失败，点击重试 from the first error: a tap loads the next page.
        LoggedIn.until(() -> list.getLayoutManager().findViewByPosition(rows.getItemCount() - 1) != null);
        list.getLayoutManager().findViewByPosition(rows.getItemCount() - 1).performClick();
        // 30 rows: the footer tap appended a third page.
        LoggedIn.until(() -> rows.adapter.getFeedSize() == 30);
    }

    @Test
    public void aFailedNextPageOffersARetry() throws Exception {
        ShadowChoreographer.setPaused(true);
        System.setProperty("app.backend.url", BackendServer.start(0));
        ApiClient.InstanceHolder.instance = new ApiClient();
        ServiceFactory2.getInstance().services.clear();
        KsAdManager.init(RuntimeEnvironment.getApplication(), "ks", false);
        Activity home = Robolectric.buildActivity(QubaHomeActivity.class).setup().get();
        tap(home, "资讯");
        View decor = home.getWindow().getDecorView();
        LoggedIn.until(() -> find(decor, v -> v.getId() == R.id.pulldown) != null);
        RecyclerView list = find(decor, v -> v.getId() == R.id.pulldown).findViewById(R.id.listview_recommendation);
        FeedAdapter2 rows = (FeedAdapter2) list.getAdapter();
        // The first page of 10 rows must be in before the backend is switched to the failing URL.
        LoggedIn.until(() -> rows.adapter.getFeedSize() == 10);

        System.setProperty("app.backend.url", "http://127.0.0.1:1/");
        ServiceFactory2.getInstance().services.clear();
        // Bringing the footer into view asks for the next page, which now goes to port 1.
        list.scrollToPosition(rows.getItemCount() - 1);
        // The footer comes into view and asks for the next page, which fails: it offers a retry.
        Supplier<String> footer = () -> {
            View v = list.getLayoutManager().findViewByPosition(rows.getItemCount() - 1);
            return v == null ? "" : ((TextView) v).getText().toString();
        };
        // The wait ends on either final footer text, so a wrong outcome fails the assertion
        // instead of timing out.
        LoggedIn.until(() -> footer.get().equals("加载失败，点击重试") || footer.get().equals("没有更多了"));
        assertEquals("加载失败，点击重试", footer.get());
    }

    /**
     * A home on a backend whose channel list comes late, as on a slow network: the feed tab shows
     * the channels that an earlier start kept (科技 first, from before the backend put 推荐 first).
     * The channel request is held in heldChannels, and goes out when it is run.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private ActivityController<QubaHomeActivity> homeAwaitingItsChannels() {
        ShadowChoreographer.setPaused(true);
        System.setProperty("app.backend.url", BackendServer.start(0));
        ApiClient.InstanceHolder.instance = new ApiClient();
        ServiceFactory2.getInstance().services.clear();
        KsAdManager.init(RuntimeEnvironment.getApplication(), "ks", false);
        // Caches a channel list with 科技 first, so the tab has something to show before the live
        // list arrives.
        PrefsStore.put(RuntimeEnvironment.getApplication(), "feed_caches", "feed_tabs",
                "{\"errno\":0,\"data\":[{\"id\":\"2\",\"channel\":\"科技\"}]}");
        // Builds the real feed service and then wraps it in a proxy that passes calls through. For
        // getAppLabels only, it returns a Call whose enqueue is stored in heldChannels instead of
        // being sent.
        FeedApi served = (FeedApi) ServiceFactory2.getInstance().create("feed");
        ServiceFactory2.getInstance().services.put("feed", Proxy.newProxyInstance(FeedApi.class.getClassLoader(),
                new Class<?>[]{FeedApi.class}, (proxy, method, args) -> {
                    Call call = (Call) method.invoke(served, args);
                    return !method.getName().equals("getAppLabels") ? call
                            : Proxy.newProxyInstance(Call.class.getClassLoader(), new Class<?>[]{Call.class}, (p, m, a) -> {
                                if (!m.getName().equals("enqueue")) {
                                    return m.invoke(call, a);
                                }
                                heldChannels.add(() -> call.enqueue((Callback) a[0]));
                                return null;
                            });
                }));
        AdConfigLoader.checkMode = true; // only the review mode's home has this feed tab
        ActivityController<QubaHomeActivity> home = Robolectric.buildActivity(QubaHomeActivity.class).setup();
        // Returns once the home has asked for its channels, so heldChannels.get(0) exists.
        LoggedIn.until(() -> !heldChannels.isEmpty());
        return home;
    }

    /**
     * 推荐 appears in the cache only once the live channel list is stored, so this shows that the
     * held reply was delivered.
     */
    private static boolean channelsArrived() {
        return PrefsStore.get(RuntimeEnvironment.getApplication(), "feed_caches", "feed_tabs", "").toString().contains("推荐");
    }

    @Test
    public void channelsThatComeWhileTheHomeIsStoppedShowWhenItReturns() {
        ActivityController<QubaHomeActivity> home = homeAwaitingItsChannels();
        // State is saved before the reply is released, so the fragment change comes after
        // onSaveInstanceState. A plain commit would throw at that point.
        home.pause().saveInstanceState(new Bundle()).stop();
        heldChannels.get(0).run();
        LoggedIn.until(FeedTabTest::channelsArrived);
        // After resume, the FeedFragment's child in ll_fragmentContent_face must carry the new
        // first channel 推荐, not the cached 科技.
        home.start().resume();
        FeedFragment feed = null;
        // Keeps the last FeedFragment found among the home's fragments.
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            feed = f instanceof FeedFragment ? (FeedFragment) f : feed;
        }
        Fragment shown = feed.getChildFragmentManager().findFragmentById(R.id.ll_fragmentContent_face);
        assertEquals("推荐", shown.getArguments().getString("channel"));
    }

    @Test
    public void repliesThatComeAfterTheHomeClosedCrashNothing() {
        // The reply is released after destroy, and the test passes if it arrives without an
        // exception.
        homeAwaitingItsChannels().pause().stop().destroy();
        heldChannels.get(0).run();
        LoggedIn.until(FeedTabTest::channelsArrived);
    }
}
