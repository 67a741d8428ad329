/*
 * Home tab screen holding a category bar, a ladder reward view, a banner and a nested feed
 * fragment. View creation starts the async category request, swaps in a fresh feed fragment, sets
 * up the banner and registers for login changes. Category responses flow from the network callback
 * into parsing, which fills the bar or hides it. Visibility changes cancel or reload the reward
 * countdown, and login state 1 refreshes the feed.
 */
package app.ads;

import android.os.Bundle;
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
import com.app.quba.mainhome.QubaHomeActivity;
import com.app.quba.view.LadderRewardView;
import com.app.quba.view.TopCategoryView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as a touch listener on the host activity and as a login listener on
 * AccountManager; only the login listener is removed, in onDestroy.
 */
public class HomeTabFragment extends BaseFragment implements QubaBaseActivity.TouchListener, AccountManager.LoginStateListener {

    public TopCategoryView categoryView;
    public FeedContentFragment contentFragment;
    /**
     * Recreated on each loadCategories call and filled by parseCategories; stays null when the
     * host is not QubaHomeActivity.
     */
    public List<CategoryItem> categories;
    public ImageView bannerImage;
    public LadderRewardView rewardView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in contentView and reused, so a recreated view hierarchy keeps earlier
        // state instead of inflating again.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_home_tab, null);
        }
        bannerImage = contentView.findViewById(R.id.banner_image);
        rewardView = contentView.findViewById(R.id.top_reward_view);
        rewardView.setPage(HomeTabFragment.class.getSimpleName());
        rewardView.loadReward(LadderRewardView.HOME_PAGE);
        if (getActivity() instanceof QubaBaseActivity) {
            ((QubaBaseActivity) getActivity()).addTouchListener(this);
        }
        loadCategories();
        showContentFragment();
        setupBanner();
        AccountManager.getInstance().addListener(this);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AccountManager.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        initStatusBar();
    }

    public final void loadCategories() {
        // categoryView is looked up only past this check, so on any other host it stays null and
        // no request is sent.
        if (!(getActivity() instanceof QubaHomeActivity)) return;
        categories = new ArrayList<>();
        categoryView = contentView.findViewById(R.id.top_category_view);
        ApiClient.getInstance().getApi().getCategoryList().enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String res) {
                parseCategories(res);
            }

            @Override
            public void onFailure(int code, String err) {
                hideCategories();
            }
        });
    }

    public final void parseCategories(String res) {
        try {
            categoryView.setVisibility(View.VISIBLE);
            // A missing data object makes optJSONObject return null, so the chained call throws
            // and the catch hides the bar; an empty categoryList hands the view an empty list.
            JSONArray arr = new JSONObject(res).optJSONObject("data")
                    .optJSONArray("categoryList");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject cat = arr.getJSONObject(i);
                CategoryItem item = new CategoryItem();
                item.setDesc(cat.optString("desc"));
                item.setImageUrl(cat.optString("imageUrl"));
                item.setType(cat.optInt("type"));
                item.setPath(cat.optString("path"));
                // Unlike the other fields, categoryId uses getString, which throws when the key is
                // missing; one such entry stops the loop and hides the whole bar, though earlier
                // items stay in the list.
                item.setCategoryId(cat.getString("categoryId"));
                item.setLabel(cat.optString("label"));
                categories.add(item);
            }
            categoryView.setData(categories);
        } catch (Exception e) {
            e.getMessage();
            hideCategories();
            e.printStackTrace();
        }
    }

    public final void hideCategories() {
        categoryView.setVisibility(View.GONE);
    }

    public final void setupBanner() {
        // Does nothing until the view exists and the fragment is marked visible to the user;
        // onVisibilityChanged calls this again once it becomes visible.
        if (bannerImage != null && getUserVisibleHint()) {

            if (AccountManager.isLoggedIn()) {
                bannerImage.setVisibility(View.GONE);
            } else {
                bannerImage.setVisibility(View.GONE);
                bannerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RewardDialogs.showLoginDialog(getActivity());
                    }
                });

                AnimationHelper.shake(bannerImage, 5);
            }
        }
    }

    public final void showContentFragment() {
        // Each call builds a new feed fragment and replaces whatever sits in content_layout, so
        // every onCreateView discards the previous feed; commit is asynchronous, so the child is
        // not yet attached on return.
        contentFragment = new FeedContentFragment();
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_layout, contentFragment);
        transaction.commit();
    }

    public void refreshContent(boolean isHome, String fromPosition) {
        // A null contentFragment is skipped, and any exception thrown by refresh is swallowed.
        try {
            if (contentFragment != null) {
                contentFragment.refresh();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onStateChanged(int state) {
        // Only state 1 triggers a refresh; other login states are ignored.
        if (state == 1) {
            refreshContent(true, "bottom_tab");
        }
    }

    @Override
    public String getPageName() {
        return "p_quba_tab_home";
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.quba_background)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);

        if (!isVisibleToUser) {
            JZVideoPlayer.I();
            // Leaving the screen stops the reward countdown so it does not keep running while
            // hidden.
            if (this.rewardView != null) {
                this.rewardView.cancelCountDown();
            }
        } else {
            // Coming back reloads the home-page reward and re-runs banner setup, which now passes
            // its visibility check.
            if (this.rewardView != null) {
                this.rewardView.loadReward(LadderRewardView.HOME_PAGE);
            }
            setupBanner();
        }
    }

    @Override
    public void dispatchTouch(MotionEvent ev) {

    }
}
