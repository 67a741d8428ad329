/*
 * Hosts the feed tab. It inflates the page, shows a ladder reward view and a login icon, and fills
 * a content area with a FeedContentFragment for the first channel FeedLoader provides.
 * loadChannels shows the list FeedLoader returns at once, then again whenever its listener reports
 * an update. showChannels swaps the child fragment only when the first channel changes. Visibility
 * changes pause or resume the ladder countdown and call JZVideoPlayer. onResume and initStatusBar
 * apply the same status bar setup.
 */
package app.ads;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.jzvd.JZVideoPlayer;

import com.app.quba.R;
import com.app.quba.base.QubaBaseActivity;
import com.app.quba.view.LadderRewardView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

public class FeedFragment extends BaseFragment implements QubaBaseActivity.TouchListener {
    public FeedContentFragment categoryFragment;
    public String currentChannel;

    public LadderRewardView ladderView;
    public ImageView floatIcon;

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (!visible) {
            JZVideoPlayer.I();
            if (ladderView != null) {
                ladderView.cancelCountDown();
            }

        } else {
            if (ladderView != null) {
                ladderView.loadReward(LadderRewardView.HOME_PAGE);
            }
            updateFloatIcon();
            JZVideoPlayer.J();
        }
    }

    /**
     * Does nothing before the view exists or while the fragment is not visible to the user. The
     * icon is set to GONE in both branches; only the logged-out branch attaches the login click
     * handler and starts the shake.
     */
    public final void updateFloatIcon() {
        if (floatIcon == null || !getUserVisibleHint()) {
            return;
        }
        if (AccountManager.isLoggedIn()) {
            floatIcon.setVisibility(View.GONE);
        } else {
            floatIcon.setVisibility(View.GONE);
            floatIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RewardDialogs.showLoginDialog(getActivity());
                }
            });
            AnimationHelper.shake(floatIcon, 5);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so returning to this fragment reuses
        // the same layout. The lookups below still run each time.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.feed_fragment2_layout, null);
        }
        floatIcon = contentView.findViewById(R.id.iv_load_login);
        ladderView = contentView.findViewById(R.id.ladderView);
        ladderView.setPage(FeedFragment.class.getSimpleName());

        ladderView.loadReward(LadderRewardView.HOME_PAGE);
        // Registers for touch events only when the host is a QubaBaseActivity; touches then arrive
        // in dispatchTouch.
        if (getActivity() instanceof QubaBaseActivity) {
            ((QubaBaseActivity) getActivity()).addTouchListener(this);
        }
        updateFloatIcon();


        this.loadChannels();

        return contentView;
    }

    /**
     * Calls showChannels with the list loadFeed returns now, and the listener calls it again on
     * each later update.
     */
    public final void loadChannels() {
        FeedLoader.FeedUpdateListener feedUpdateListener = new FeedLoader.FeedUpdateListener() {
            @Override
            public void onUpdate(List<FeedEntry> items) {
                showChannels(items);
            }

        };
        List<FeedEntry> list = FeedLoader.loadFeed(feedUpdateListener);
        showChannels(list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this)
                .statusBarColor(R.color.You_color6)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Only the first entry's channel is used. Example: a list starting with "rec" creates the
     * child; an update starting with "rec" again returns early, while one starting with "hot"
     * replaces it. A null or empty list, or a blank channel, changes nothing.
     */
    public final void showChannels(List<FeedEntry> channels) {

        if (channels != null && channels.size() > 0) {
            String channel = channels.get(0).getChannel();
            if (TextUtils.isEmpty(channel) || channel.equals(currentChannel)) {
                return;
            }
            currentChannel = channel;

            categoryFragment = new FeedContentFragment();
            Bundle bundle = new Bundle();
            // These are the arguments FeedContentFragment receives. categoryFragment always points
            // at the latest child, so refreshCategory reaches it.
            bundle.putBoolean("hasCategoryHead", true);
            bundle.putString("channel", channels.get(0).getChannel());
            categoryFragment.setArguments(bundle);
            FragmentManager fragmentManager2 = this.getChildFragmentManager();
            FragmentTransaction mFragmentTransaction2 = fragmentManager2.beginTransaction();
            mFragmentTransaction2.replace(R.id.ll_fragmentContent_face, categoryFragment);
            // commit is asynchronous. replace removes the previous child fragment from the
            // container. An update may come after the state was saved, while the home is stopped.
            mFragmentTransaction2.commitAllowingStateLoss();
        }
    }

    /**
     * Both arguments are ignored. It asks the current child to refresh and swallows any exception,
     * so a call before the first channel arrives does nothing.
     */
    public void refreshCategory(boolean login, String state) {
        try {
            if (categoryFragment != null) {
                categoryFragment.refresh();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.You_color6)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public String getPageName() {
        return "p_quba_tab_feed";
    }

    @Override
    public void dispatchTouch(MotionEvent event) {
        // Only ACTION_UP is logged, and only while the page is visible to the user; other events
        // are ignored.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (visibleToUser) {
                Logger.d("FeedFlowFragment", "dispatchTouch");
            }
        }
    }
}
