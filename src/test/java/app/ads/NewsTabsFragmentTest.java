/*
 * Attaches NewsTabsFragment to a real activity through a fragment transaction and checks the tabs,
 * page contents, first selection and event-bus registration. show() commits the fragment and idles
 * the main looper, so the pending view and pager work is done before any assertion runs. The
 * fragment registers a listener on a process-wide event bus, so forgetListeners clears the
 * listeners after each test to keep fragments from earlier tests from getting later events.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsTabsFragmentTest {
    @After
    public void forgetListeners() {
        // The bus is a shared singleton, so leftover listeners would otherwise outlive their test.
        EventBus2.getDefault().listeners.clear();
    }

    private NewsTabsFragment show(Bundle args) {
        return show(new NewsTabsFragment(), args);
    }

    private NewsTabsFragment show(NewsTabsFragment tabs, Bundle args) {
        // Params are set before attaching, and the arguments go on the wrapped fragment returned
        // by getFragment().
        tabs.setParams(new DPWidgetNewsParams());
        tabs.getFragment().setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tabs.getFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return tabs;
    }

    private String tabTitle(NewsTabsFragment tabs, int i) {
        // The strip's first child holds one TextView per tab, in channel order.
        return ((TextView) ((ViewGroup) tabs.tabStrip.getChildAt(0)).getChildAt(i)).getText().toString();
    }

    private String title(LinearLayout list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.ttdp_news_title)).getText().toString();
    }

    @Test
    public void showsOneTabPerChannelAndTheChannelsNews() {
        NewsTabsFragment tabs = show(null);
        // The fake data has three channels, so there are three pages.
        assertEquals(3, tabs.pagerAdapter.getCount());
        // Feed tab mode 0 shows the 推荐 channel as 首页.
        assertEquals("首页", tabTitle(tabs, 0));
        assertEquals("Tech", tabTitle(tabs, 1));
        LinearLayout list = ((NewsListFragment) tabs.pagerAdapter.getFragment(0)).list;
        assertEquals(3, list.getChildCount());
        assertEquals("City opens a new riverside park", title(list, 0));

        // Posting TabModeEvent(1) relabels the first tab at once, with no looper idle needed.
        EventBus2.getDefault().post(new TabModeEvent(1));
        assertEquals("推荐", tabTitle(tabs, 0));

        // Removing the fragment is expected to unregister channelChangeListener from the bus.
        tabs.getFragment().getParentFragmentManager().beginTransaction().remove(tabs.getFragment()).commitNow();
        assertFalse(EventBus2.getDefault().listeners.contains(tabs.channelChangeListener));
    }

    @Test
    public void savedPositionWinsOverTheDefaultChannel() {
        Bundle args = new Bundle();
        // A saved position of 2 selects the third page even though no channel was named.
        args.putInt("last_selected_item_pos", 2);
        NewsTabsFragment tabs = show(args);
        assertEquals(2, tabs.contentPager.getCurrentItem());
        // Changing the page updates currentIndex, and page 1 shows its own channel's news.
        tabs.contentPager.setCurrentItem(1);
        assertEquals(1, tabs.currentIndex);
        LinearLayout list = ((NewsListFragment) tabs.pagerAdapter.getFragment(1)).list;
        assertEquals("Phone makers agree on one charger size", title(list, 0));
    }

    @Test
    public void namedChannelIsSelectedAndAnUnknownOneFallsBackToTheFirst() {
        NewsTabsFragment tabs = new NewsTabsFragment();
        // "Sports" is matched by name and lands on index 2; the unknown "Weather" falls back to
        // index 0.
        tabs.channelOverride = "Sports";
        assertEquals(2, show(tabs, null).contentPager.getCurrentItem());
        tabs = new NewsTabsFragment();
        tabs.channelOverride = "Weather";
        assertEquals(0, show(tabs, null).currentIndex);
    }

    @Test
    public void offscreenLimitIsClampedToTheChannelCount() {
        NewsTabsFragment tabs = new NewsTabsFragment();
        DPWidgetNewsParams params = new DPWidgetNewsParams();
        params.mOffscreenPageLimit = 5;
        tabs.setParams(params);
        // A limit of 5 with 3 channels is clamped to 3. A limit of 0 is treated as unset and
        // yields the count passed in, here 4.
        assertEquals(3, tabs.clampOffscreenLimit(3));
        params.mOffscreenPageLimit = 0;
        assertEquals(4, tabs.clampOffscreenLimit(4));
    }
}
