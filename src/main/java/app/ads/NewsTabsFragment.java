/*
 * Hosts a paged news feed with one tab per channel. Channels are loaded in onFragmentCreated for
 * the scene in params. setupPager then turns them into tabs, builds the pager adapter on the right
 * fragment manager, picks the starting page and links the tab strip. currentIndex follows the
 * selected page and is the target for refresh, scroll to top and visibility changes, which are
 * forwarded to that page's fragment. A bus listener, registered at creation and removed in
 * onDestroyView, relabels the 推荐 or 首页 tab when a TabModeEvent arrives.
 */
package app.ads;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.dp.DPLuck;
import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.R;
import com.bytedance.sdk.dp.core.bunews.tab.NewsPagerSlidingTab;
import com.bytedance.sdk.dp.core.bunews.tab.NewsViewPager;

import java.util.ArrayList;
import java.util.List;

public class NewsTabsFragment extends PresenterFragment implements NewsTabsView {

    public NewsPagerSlidingTab tabStrip;

    public NewsViewPager contentPager;

    public NewsPagerAdapter pagerAdapter;

    /**
     * Must be set through setParams before onFragmentCreated, because loadChannels reads its scene
     * then; the offscreen limit and destroy also use it.
     */
    public DPWidgetNewsParams params;
    /**
     * 当前预选中
     **/
    public int currentIndex;

    /**
     * A non-empty value takes priority over initialIndex when the starting channel is chosen.
     */
    public String channelOverride = null;

    /**
     * Negative means unset; otherwise the channel name at this index becomes the starting channel.
     */
    public int initialIndex = -1;

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps currentIndex on the selected page so refresh, scrollToTop and visibility
            // forwarding target it.
            if (currentIndex != position) {
                currentIndex = position;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public BusListener channelChangeListener = new BusListener() {
        @Override
        public void onEvent(BaseModel event) {
            // Other event types are ignored; the first tab whose a() value equals 推荐 or 首页 is
            // updated, and nothing happens if there is no such tab.
            if (event instanceof TabModeEvent) {
                if (pagerAdapter == null) return;
                int targetPosition = -1;
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    NewsPagerSlidingTab.g tab = pagerAdapter.getTab(i);
                    if ("推荐".contentEquals(tab.a()) || "首页".contentEquals(tab.a())) {
                        targetPosition = i;
                        break;
                    }
                }
                if (targetPosition < 0) return;
                // Mode 1 sets 推荐 and any other mode sets 首页, and then that page is refreshed.
                if (((TabModeEvent) event).getMode() == 1) {
                    pagerAdapter.getTab(targetPosition).a("推荐");
                    pagerAdapter.refreshItem(targetPosition);
                } else {
                    pagerAdapter.getTab(targetPosition).a("首页");
                    pagerAdapter.refreshItem(targetPosition);
                }
            }
        }
    };
    /**
     * Filled by loadChannels and read by buildTabs; cleared on each load.
     */
    public List<ChannelConfig.NewsItem> channels = new ArrayList<>();

    public void setParams(@NonNull DPWidgetNewsParams params) {
        this.params = params;
    }

    @Override
    public void onFragmentCreated(@Nullable Bundle savedInstanceState) {
        // Channels are loaded before the view exists so setupPager can build tabs right away; the
        // bus listener registered here is removed in onDestroyView.
        loadChannels();
        EventBus2.getDefault().register(channelChangeListener);
    }

    @Override
    public void onViewCreated(View contentView) {
        // The view lookups rely on the ttdp_news_frag_tabs layout returned by getLayoutResource.
        applyScene(SceneHelper.forScene(getHostContext(), DPLuck.SCENE_NEWS_FEED_TABS));
        tabStrip = (NewsPagerSlidingTab) findView(R.id.ttdp_news_tab_channel);
        contentPager = (NewsViewPager) findView(R.id.ttdp_news_vp_content);
        setupPager();
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public NewsTabsPresenter newPresenter() {
        return new NewsTabsPresenter();
    }


    public void setupPager() {
        FragmentManager fragmentManager;
        // Support fragments use their child manager; platform fragments use the child manager from
        // API 17 and fall back to their own fragment manager on older versions, which have no
        // child managers.
        if (isSupportFragment()) {
            fragmentManager = supportFragment.getChildFragmentManager();
            pagerAdapter = new NewsPagerAdapter(getHostActivity(), fragmentManager, params);
        } else {
            android.app.FragmentManager oldManager;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                oldManager = platformFragment.getChildFragmentManager();
            } else {
                oldManager = platformFragment.getFragmentManager();
            }
            pagerAdapter = new NewsPagerAdapter(getHostActivity(), oldManager, params);
        }
        // buildTabs returns null when there are no channels, in which case the pager keeps an
        // empty adapter and no page is selected.
        List<NewsTab> channels = buildTabs();

        contentPager.setAdapter(pagerAdapter);
        if (channels != null && !channels.isEmpty()) {
            // The offscreen limit comes from the tab count through clampOffscreenLimit.
            contentPager.setOffscreenPageLimit(clampOffscreenLimit(channels.size()));

            pagerAdapter.setItems(channels);
            pagerAdapter.notifyDataSetChanged();

            currentIndex = findDefaultIndex();
            // A saved "last_selected_item_pos" argument takes priority over the default channel
            // and is applied without animation. currentIndex is read back from the pager here,
            // because the listener that updates it is attached below.
            if (getArguments() != null && getArguments().containsKey("last_selected_item_pos")) {
                contentPager.setCurrentItem(getArguments().getInt("last_selected_item_pos"), false);
                currentIndex = contentPager.getCurrentItem();
            } else {
                // Without a saved position the pager moves to the default index.
                contentPager.setCurrentItem(currentIndex);
            }
        }

        tabStrip.setViewPager(contentPager);
        // The strip forwards page changes to pageChangeListener, which keeps currentIndex in step.
        tabStrip.setOnPageChangeListener(pageChangeListener);

        tabStrip.setRoundCornor(true);
        tabStrip.setEnableIndicatorAnim(true);
        tabStrip.setIndicatorColor(Color.parseColor(SettingsFacade.getInstance().getThemeColor()));
        tabStrip.setIndicatorWidth(UiUtils.dp2px(20f));
    }

    public final int findDefaultIndex() {
        // Falls back to page 0 when there is no adapter or the selected channel has no position,
        // shown by a negative result.
        if (getSelectedChannel() != null && pagerAdapter != null) {
            int i = getChannelIndex(getSelectedChannel());
            if (i >= 0) return i;
        }
        return 0;
    }

    public String getSelectedChannel() {
        // Priority is channelOverride, then the name at initialIndex, then getDefaultChannel,
        // which returns an empty string here.
        if (!TextUtils.isEmpty(channelOverride)) return channelOverride;

        if (initialIndex >= 0) return getChannelName(initialIndex);

        return getDefaultChannel();
    }

    public String getDefaultChannel() {
        return "";
    }

    @Override
    public void refresh() {
        // Does nothing when the host activity is gone or finishing, or the pager was never set up.
        if (getHostActivity() == null || getHostActivity().isFinishing() || pagerAdapter == null) return;
        pagerAdapter.refreshItem(currentIndex);
    }

    @Override
    public void scrollToTop() {
        if (getHostActivity() == null || getHostActivity().isFinishing() || pagerAdapter == null) return;
        pagerAdapter.scrollItemToTop(currentIndex);
    }

    public int getChannelIndex(String channel) {
        // Requires pagerAdapter; the callers in this class check it first.
        return pagerAdapter.getPosition(channel);
    }

    public String getChannelName(int index) {
        return pagerAdapter.getChannelName(index);
    }

    /**
     * 更新频道
     **/
    public final void loadChannels() {
        // The scene comes from params, or is an empty string when params is not set yet.
        channels.clear();
        channels.addAll(ChannelRepository.getChannels(params == null ? "" : params.mScene));

    }

    @Override
    public void onLoaded(boolean refresh, List data) {

    }

    public final List<NewsTab> buildTabs() {
        List<NewsTab> data = new ArrayList<>();
        // Returns null instead of an empty list when there are no channels.
        if (channels.isEmpty()) {
            return null;
        }

        for (ChannelConfig.NewsItem item : channels) {
            NewsTab channel = new NewsTab(new NewsPagerSlidingTab.g(item.getName(), item.getId()));
            String uniString = "\u63a8\u8350";
            // In feed tab mode 0 a tab whose a() value equals uniString is renamed 首页, and in mode
            // 1 a tab equal to uniString2 is renamed 推荐. This keeps the label in step with the
            // mode the bus listener applies.
            if (uniString.contentEquals(channel.getTab().a()) && SettingsFacade.getInstance().getFeedTabMode() == 0) {
                channel.getTab().a("首页");
            }
            String uniString2 = "\u9996\u9875";
            if (uniString2.contentEquals(channel.getTab().a()) && SettingsFacade.getInstance().getFeedTabMode() == 1) {
                channel.getTab().a("推荐");
            }
            data.add(channel);
        }
        return data;
    }

    @Override
    public void onSupportVisibleChanged(boolean isSupportVisible) {
        super.onSupportVisibleChanged(isSupportVisible);
        // Visibility changes are passed on to the page fragment at currentIndex, if it already
        // exists.
        if (pagerAdapter != null && currentIndex >= 0) {
            PresenterFragment fragment = pagerAdapter.getFragment(currentIndex);
            if (fragment != null) {
                fragment.onSupportVisibleChanged(isSupportVisible);
            }
        }
    }

    @Override
    public void onReenter() {
        super.onReenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered here so events stop reaching a fragment whose tabs are gone.
        EventBus2.getDefault().unregister(channelChangeListener);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Ad insertion state is released under params.hashCode(); nothing is released when params
        // was never set.
        if (params != null) {
            AdInsertController.getInstance().release(params.hashCode());
        }
    }

    @Override
    public void onUserVisibilityChanged(boolean isVisibleToUser) {
        super.onUserVisibilityChanged(isVisibleToUser);
        // Visibility to the user is forwarded the same way, to the page fragment at currentIndex
        // when it exists.
        if (pagerAdapter != null && currentIndex >= 0) {
            PresenterFragment fragment = pagerAdapter.getFragment(currentIndex);
            if (fragment != null) {
                fragment.onUserVisibilityChanged(isVisibleToUser);
            }
        }
    }


    @Override
    public Object getLayoutResource() {
        return R.layout.ttdp_news_frag_tabs;
    }

    public final int clampOffscreenLimit(int totalCount) {
        // A positive limit from params wins; otherwise every page stays alive. The result never
        // exceeds the page count: for example, limit 3 with 8 tabs gives 3, no params with 8 tabs
        // gives 8, and limit 10 with 4 tabs gives 4.
        int requestedLimit = params != null && params.mOffscreenPageLimit > 0 ? params.mOffscreenPageLimit : totalCount;
        if (requestedLimit < 1) {
            requestedLimit = 1;
        }
        return Math.min(requestedLimit, totalCount);
    }

}
