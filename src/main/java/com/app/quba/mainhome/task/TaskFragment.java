/*
 * Runs a task screen with a two-page pager for daily and check-in tasks, a header showing balance,
 * coins and signed days, and buttons for a red pack and the wallet. onCreateView must call
 * bindViews, then setupTabs, then setupListeners, because each step reads fields the one before it
 * set; it then registers with EventBus, local broadcasts and the game SDK account. Tab clicks and
 * pager swipes both go through selectTab to refreshPage, which moves the pager and refreshes the
 * child page. Each time the fragment becomes visible it tries the daily sign-in. Login state
 * changes reset the red pack or redraw the header, and onDestroyView undoes the registrations.
 */
package com.app.quba.mainhome.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.app.quba.WalletActivity;
import com.app.quba.luckywheelnew.LuckyWheelNewActivity;
import com.app.quba.view.SlideViewPager;
import com.app.quba.view.SlidingTabStrip;
import com.bytedance.sdk.openadsdk.R;
import com.cmcm.cmgame.CmGameSdk;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import app.ads.AccountManager;
import app.ads.ActivityTracker;
import app.ads.AdConfigLoader;
import app.ads.Analytics;
import app.ads.ApiCallback2;
import app.ads.ApiClient;
import app.ads.BaseFragment;
import app.ads.CashEvent;
import app.ads.CheckInTaskFragment;
import app.ads.DailyTaskFragment;
import app.ads.DeviceSecurity;
import app.ads.EventBus;
import app.ads.FontUtil;
import app.ads.Logger;
import app.ads.RedPackManager;
import app.ads.RewardDialogs;
import app.ads.SignResult;
import org.greenrobot.eventbus.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.ThreadMode;

public class TaskFragment extends BaseFragment implements AccountManager.LoginStateListener {
    public LinearLayout tabBar;
    public FrameLayout dailyTab;
    public FrameLayout checkInTab;
    public TextView dailyTabText;
    public TextView checkInTabText;
    public View dailyContent;
    public View checkInContent;
    /**
     * Shared with pagerAdapter, whose getCount returns this list's size, so its two entries fix
     * the number of pages.
     */
    public List<TabItem> tabs;
    public SlideViewPager viewPager;
    public TextView rewardText;
    public TextView balanceText;
    public TextView loginDaysText;
    public TaskPagerAdapter pagerAdapter;
    public RefreshReceiver refreshReceiver;

    public TaskFragment() {
        new AtomicBoolean(false);
    }

    /**
     * Needs bindViews to have run, since every view used here comes from those fields or rootView.
     * The daily tab starts selected to match the pager's first page, 0.
     */
    public final void setupListeners() {
        dailyTab.setSelected(true);
        dailyTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabBar.setBackgroundResource(R.drawable.task_tabbar_bg);
                dailyTab.setSelected(true);
                dailyTabText.setSelected(true);
                checkInTab.setSelected(false);
                checkInTabText.setSelected(false);
                dailyContent.setVisibility(View.VISIBLE);
                checkInContent.setVisibility(View.GONE);
                // When a click changes the page, setCurrentItem also fires onPageSelected, which
                // repeats this update and refresh, so the child page can refresh twice for one
                // click.
                selectTab(TaskFragment.this, 0);
            }
        });
        checkInTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabBar.setBackgroundResource(R.drawable.task_tabbar_bg2);
                dailyTab.setSelected(false);
                dailyTabText.setSelected(false);
                checkInTab.setSelected(true);
                checkInTabText.setSelected(true);
                dailyContent.setVisibility(View.GONE);
                checkInContent.setVisibility(View.VISIBLE);
                selectTab(TaskFragment.this, 1);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Any position other than 0 takes the check-in branch; with two tabs, only 1
                // reaches it.
                if (i == 0) {
                    tabBar.setBackgroundResource(R.drawable.task_tabbar_bg);
                    dailyTab.setSelected(true);
                    dailyTabText.setSelected(true);
                    checkInTab.setSelected(false);
                    checkInTabText.setSelected(false);
                    dailyContent.setVisibility(View.VISIBLE);
                    checkInContent.setVisibility(View.GONE);
                    selectTab(TaskFragment.this, 0);
                } else {
                    tabBar.setBackgroundResource(R.drawable.task_tabbar_bg2);
                    dailyTab.setSelected(false);
                    dailyTabText.setSelected(false);
                    checkInTab.setSelected(true);
                    checkInTabText.setSelected(true);
                    dailyContent.setVisibility(View.GONE);
                    checkInContent.setVisibility(View.VISIBLE);
                    selectTab(TaskFragment.this, 1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Registered here and removed in onDestroyView, so the listener lives only as long as the
        // view.
        AccountManager.getInstance().addListener(this);
        View luckyWheelView = rootView.findViewById(R.id.luckywhrealert);
        // The lucky wheel entry starts hidden, and nothing in this class makes it visible again.
        luckyWheelView.setVisibility(View.GONE);
        luckyWheelView.setOnTouchListener(new DeviceSecurity.TouchListener());
        luckyWheelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("task_enter_lucky_wheel_activity");
                LuckyWheelNewActivity.launch();
            }
        });
        View openRedPackButton = rootView.findViewById(R.id.openredbagbtn);
        openRedPackButton.setOnTouchListener(new DeviceSecurity.TouchListener());
        openRedPackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("task_open_red_pack");
                // getFragmentView returns rootView, so the red pack is anchored on the same line
                // view that showSignDialog and the open_red broadcast use.
                RedPackManager.getInstance().showRedPack(getContext(), TaskFragment.getFragmentView(TaskFragment.this).findViewById(R.id.line));
            }
        });
        rootView.findViewById(R.id.withdrawbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The withdraw button passes 0 and the wallet button below passes 1;
                // WalletActivity interprets the value.
                WalletActivity.trackPersonCenter(ActivityTracker.getInstance().getContext(), 0);
            }
        });
        rootView.findViewById(R.id.wallet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WalletActivity.trackPersonCenter(ActivityTracker.getInstance().getContext(), 1);
            }
        });
    }

    public final void showSignDialog() {
        // A sign of 1 means today's sign-in is done. Only the pending red pack is shown, and
        // the request is not sent again.
        if (AccountManager.isLoggedIn() && AccountManager.userInfo.sign == 1) {
            // Already signed in: only open the pending red pack, once
            if (AdConfigLoader.adEnabled) {
                // The shared flag is cleared before the red pack shows, so later visibility
                // changes skip it until other code sets the flag back to true.
                AdConfigLoader.adEnabled = false;
                RedPackManager.getInstance().showRedPack(getContext(), rootView.findViewById(R.id.line));
            }
            return;
        }
        // Reached when the user is logged out or sign is not 1, so every visibility change in that
        // state sends a new sign request.
        Analytics.logEvent("sign");
        ApiCallback2<SignResult> signApiCallback = new ApiCallback2<SignResult>() {
            @Override
            public void onSuccess(SignResult signResponse) {
                RewardDialogs.createCountdownRewardDialog(0, signResponse.nextRewardInfo, signResponse.rewardTitle, signResponse.rewardFlash, signResponse.buttonDesc, "signed_ad_video", null, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // This broadcast carries no position extra, so RefreshReceiver falls back
                        // to position 0 and refreshes the daily page.
                        Intent intent = new Intent("refresh_redtask");
                        LocalBroadcastManager.getInstance(ActivityTracker.getInstance().getContext()).sendBroadcast(intent);
                    }
                }, signResponse.canWatchTV, signResponse.adType, signResponse.videoAdType).show();
                // The header is not redrawn here; updateUserInfo runs only from setupTabs and from
                // onStateChanged with state 2.
                AccountManager.getInstance().refreshUserInfo();
            }

            // Failures are dropped without any message to the user.
            @Override
            public void onFailure(int statusCode, String message) {
            }
        };
        // The result type must be set before enqueue, so the callback can parse the response body
        // into a SignResult.
        signApiCallback.setResultType(new TypeToken<ApiCallback2.ObjectResultType<SignResult>>() {});
        ApiClient.getInstance().getService().sign().enqueue(signApiCallback);
    }

    /**
     * Returns early while the text fields are still null, that is, before bindViews has run. The
     * empty-string concatenation turns the numeric values into text.
     */
    public final void updateUserInfo() {
        if (balanceText == null || rewardText == null) {
            return;
        }
        balanceText.setText(""+AccountManager.userInfo.balance);
        rewardText.setText(""+AccountManager.userInfo.coin);
        loginDaysText.setText("已登录 " + AccountManager.userInfo.signedDays + "天");
        FontUtil.applyFont(balanceText);
        FontUtil.applyFont(rewardText);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The status bar is set in initStatusBar when the fragment becomes visible, not
        // automatically.
        setAutoStatusBar(false);
        rootView = inflater.inflate(R.layout.main_task_fragment, container, false);
        bindViews();
        setupTabs();
        setupListeners();
        // greenrobot EventBus throws when a class with no @Subscribe methods registers, which is
        // why onMessageEvent exists.
        EventBus.getDefault().register(this);
        refreshReceiver = new RefreshReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_redtask");
        filter.addAction("open_red");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshReceiver, filter);
        // When the config flag is set, the game account is cleared first, so the init call below
        // starts a new account.
        if (AdConfigLoader.shouldClearGame) {
            CmGameSdk.clearCmGameAccount();
        }
        CmGameSdk.initCmGameAccount();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        AccountManager.getInstance().removeListener(this);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
    }

    /**
     * Only logs; it receives CashEvent posts on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CashEvent e) {
        Logger.log("TaskFragment", "GameRewardMessage");
    }

    public final void bindViews() {
        loginDaysText = rootView.findViewById(R.id.logindays);
        tabBar = rootView.findViewById(R.id.tabs);
        dailyTabText = rootView.findViewById(R.id.textView2);
        checkInTabText = rootView.findViewById(R.id.textView3);
        dailyContent = rootView.findViewById(R.id.tab1);
        checkInContent = rootView.findViewById(R.id.tab2);
        dailyTab = rootView.findViewById(R.id.leftWrapper);
        checkInTab = rootView.findViewById(R.id.rightWrapper);
        TextView roundTextView1 = rootView.findViewById(R.id.roundTextView1);
        TextView roundTextView2 = rootView.findViewById(R.id.roundTextView2);
        viewPager = rootView.findViewById(R.id.viewpager);
        rewardText = rootView.findViewById(R.id.rewardTV);
        balanceText = rootView.findViewById(R.id.balanceTV);
    }

    /**
     * Fills the header first. Both tabs start with no dot. The child fragment manager makes the
     * pages belong to this fragment.
     */
    public final void setupTabs() {
        updateUserInfo();
        tabs = new ArrayList<>();
        tabs.add(new TabItem("每日任务", false));
        tabs.add(new TabItem("打卡任务", false));
        pagerAdapter = new TaskPagerAdapter(getChildFragmentManager(), tabs);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Static entry point used by the listener classes; it forwards to refreshPage.
     */
    public static void selectTab(TaskFragment fragment, int index) {
        fragment.refreshPage(index);
    }

    /**
     * getItem returns the fragment cached by the adapter, which instantiateItem keeps pointing at
     * the page actually shown, so refresh reaches the live page. Any exception is swallowed, so a
     * tab switch does not crash.
     */
    public final void refreshPage(int position) {
        try {
            viewPager.setCurrentItem(position);
            Fragment fragment = pagerAdapter.getItem(position);
            if (fragment instanceof DailyTaskFragment) {
                ((DailyTaskFragment) fragment)
                        .refresh();
            }
            if (fragment instanceof CheckInTaskFragment) {
                ((CheckInTaskFragment) fragment)
                        .refresh();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * checked controls the dot through isDot, and no subtitle is provided.
     */
    public static class TabItem implements SlidingTabStrip.TabItem {

        public String title;
        public boolean checked;

        public TabItem(String title, boolean checked) {
            this.title = title;
            this.checked = checked;
        }

        @Override
        public boolean isDot() {
            return checked;
        }

        @Override
        public String getName() {
            return title;
        }

        @Nullable
        @Override
        public String getSubtitle() {
            return null;
        }
    }

    /**
     * Holds the fragment weakly, so the receiver does not keep it alive. If the reference is
     * cleared, the resulting exception ends in the catch block and the broadcast is ignored.
     */
    public static class RefreshReceiver extends BroadcastReceiver {
        public WeakReference<TaskFragment> fragmentRef;

        public RefreshReceiver(TaskFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.log("RefreshReceiver", "getBroadCast");
            try {
                if ("refresh_redtask".equals(intent.getAction())) {
                    TaskFragment fragment = fragmentRef.get();
                    // With no extra, position is 0, so the daily page is refreshed.
                    int position = intent.getIntExtra("position", 0);
                    Fragment currentFragment = getPagerAdapter(fragmentRef.get()).getItem(position);
                    if (currentFragment instanceof DailyTaskFragment) {
                        ((DailyTaskFragment) currentFragment).refresh();
                    }
                    if (currentFragment instanceof CheckInTaskFragment) {
                        ((CheckInTaskFragment) currentFragment).refresh();
                    }
                } else if ("open_red".equals(intent.getAction())) {
                    RedPackManager.getInstance().showRedPack(fragmentRef.get().getContext(), getRootView(fragmentRef.get()).findViewById(R.id.line));
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Caches pages by position, so callers can reach the same fragment instance that the pager is
     * showing.
     */
    public class TaskPagerAdapter extends FragmentStatePagerAdapter {
        public List<? extends SlidingTabStrip.TabItem> tabs;
        public Map<Integer, Fragment> fragments;

        public TaskPagerAdapter(FragmentManager fm,
                         List<? extends SlidingTabStrip.TabItem> tabs) {
            super(fm);
            this.tabs = tabs;
            this.fragments = new HashMap<>();
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public Fragment getItem(int i) {
            // A cached entry wins; a new fragment is built only for an unseen position.
            if (fragments.containsKey(i)) {
                return fragments.get(i);
            }
            // Position 0 gets the daily page, and every other index gets the check-in page.
            Fragment fragment = i == 0 ? new DailyTaskFragment()
                    : new CheckInTaskFragment();
            fragments.put(i, fragment);
            return fragment;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The fragment the superclass returns can be one restored from saved state, so it
            // overwrites any entry getItem created and the cache points at the attached instance.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }

    /**
     * These static accessors return fields unchanged; getRootView and getFragmentView both return
     * rootView.
     */
    public static FrameLayout getDailyTab(TaskFragment taskFragment) {
        return taskFragment.dailyTab;
    }

    public static FrameLayout getCheckInTab(TaskFragment taskFragment) {
        return taskFragment.checkInTab;
    }

    public static View getRootView(TaskFragment taskFragment) {
        return taskFragment.rootView;
    }

    public static LinearLayout getTabBar(TaskFragment taskFragment) {
        return taskFragment.tabBar;
    }

    public static TextView getCheckInTabText(TaskFragment taskFragment) {
        return taskFragment.checkInTabText;
    }

    public static View getDailyContent(TaskFragment taskFragment) {
        return taskFragment.dailyContent;
    }

    public static View getCheckInContent(TaskFragment taskFragment) {
        return taskFragment.checkInContent;
    }

    public static TextView getDailyTabText(TaskFragment taskFragment) {
        return taskFragment.dailyTabText;
    }

    public static View getFragmentView(TaskFragment taskFragment) {
        return taskFragment.rootView;
    }

    public static TaskPagerAdapter getPagerAdapter(TaskFragment taskFragment) {
        return taskFragment.pagerAdapter;
    }

    @Override
    public String getPageName() {
        return "p_quba_tab_task";
    }

    public void setCurrentFragment(int i) {
        // Only the upper bound is checked; ViewPager clamps negative positions to 0. Unlike
        // refreshPage, this refreshes the child only through onPageSelected when the page actually
        // changes.
        if (pagerAdapter != null && i < pagerAdapter.getCount()) {
            if (viewPager != null) {
                Logger.log("TaskFragment", "vp setCurrentFragment=" + i);
                viewPager.setCurrentItem(i);
            }
        }
    }

    @Override
    public void onPageShow() {
        super.onPageShow();

    }

    @Override
    public void onStateChanged(int loginState) {
        // State 1 clears red pack state, state 2 redraws the header, and any other value is
        // ignored.
        if (loginState == 1) {
            RedPackManager.getInstance().reset();
        }
        if (loginState == 2) {
            updateUserInfo();
        }
    }


    @Override
    public void initStatusBar() {
        // statusBarDarkFont(false) keeps light status bar icons over this screen.
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        Logger.log("TaskFragment", "TaskFragment onVisibleChanged:" + visible);
        // Runs on every show, so the status bar style is reapplied and the sign-in check repeats
        // each time the tab appears.
        if (visible) {
            initStatusBar();
            showSignDialog();
        }
    }
}
