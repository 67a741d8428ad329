/*
 * Hosts a video feed fragment, taken from an ad SDK content page, inside a layout padded for the
 * status bar, and layers task banners, newbie guides and coin reward animations over it. Lifecycle
 * and visibility changes are forwarded by hand to the feed fragment and to the RedCircleManager
 * video channel. That channel's callback routes circle, progress, toast and dialog requests
 * through FeedNavigator. EventBus events, delivered on the main thread between onCreateView and
 * onDestroyView, drive the rest: circle-state events show banners or guides after a delay, and
 * cash reward events spawn ten coins per side, fly them one by one toward the income view and then
 * play a reward badge that hides itself.
 */
package app.ads;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.jzvd.JZVideoPlayer;

import com.app.quba.R;
import com.app.quba.mainhome.QubaHomeActivity;
import com.app.quba.mainhome.smallvideo.detail.YLSmallVideoPlayer;
import com.app.quba.view.IncomeView;
import com.app.quba.view.QiPaoGuideView;
import com.app.quba.view.TaskGuideView;
import com.gyf.immersionbar.ImmersionBar;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoRecommendFragment extends BaseFragment {
    /**
     * Fragment from the loaded content page, placed in the image_floor container. Pause, resume
     * and visibility hints are forwarded to it by hand, and it is null until initViews has run.
     */
    private Fragment feedFragment;
    private TaskGuideView taskGuideView;
    public TextView topTaskText;
    private LinearLayout topTaskLayout;
    public TextView bottomTaskText;
    private LinearLayout bottomTaskLayout;
    private View rootView;
    private RelativeLayout contentLayout;
    private RelativeLayout headerLayout;

    //动画
    private RelativeLayout coinLayoutLeft;
    private RelativeLayout coinLayoutRight;
    private ImageView incomeIconCash;
    private ImageView incomeIconGold;
    private ImageView cashIconLeft;
    private ImageView goldIconLeft;
    private ImageView cashIconRight;
    private ImageView goldIconRight;
    private RelativeLayout incomeGoldContainer;
    private RelativeLayout incomeCashContainer;
    private TextView cashText;
    private TextView goldText;
    private TextView goldOnlyText;
    private TextView cashOnlyText;
    private LinearLayout bothRewardLayout;
    private LinearLayout cashRewardLayout;
    private LinearLayout goldRewardLayout;
    private IncomeView incomeView;
    /**
     * Bound to the main looper, so banner and guide runnables posted here run on the UI thread,
     * whichever thread posts them.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Callback handed to the RedCircleManager singleton; onResume builds a new instance each time.
     */
    private RedCircleManager.RedCircleView rewardCallback;
    /**
     * Guide built by showWithdrawGuide, kept so the highlight's click handler can dismiss it
     * before opening the person center.
     */
    private  GuideView currentGuide;
    /**
     * Inflates the layout, builds the feed and finds the views, then registers with EventBus. The
     * unregister in onDestroyView keeps registration balanced when the view is recreated, since
     * EventBus throws if the same subscriber registers twice.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        setAutoStatusBar(true);
        rootView = inflater.inflate(R.layout.fragment_video_recomend, container ,false);
        initViews();
        //注册EventBus
        EventBus.getDefault().register(this);
        return rootView;
    }
    /**
     * Builds a scene from the content-page position id and loads the content page into the
     * contentPage field, which initViews reads immediately after.
     */
    private void requestContentPage() {
        KsScene sdkConfig = new KsScene.Builder(AdPosition.POSID_CONTENT_PAGE.posId).build();
        contentPage = KsAdSDK.getLoadManager().loadContentPage(sdkConfig);

    }

    private void initViews() {
        requestContentPage();
        setupListeners();
        // Needs requestContentPage to have run first. The feed fragment then replaces whatever is
        // in image_floor, through the activity's fragment manager. commitAllowingStateLoss lets
        // the commit go through even after the activity has saved its state, but then the
        // transaction is not kept in that saved state.
        feedFragment = contentPage.getFragment();
        //获取Fragment 管理器
        getActivity().getSupportFragmentManager()
                //开启事务
                .beginTransaction()
                //将fragment放入容器中
                .replace(R.id.image_floor, feedFragment)
                .commitAllowingStateLoss();
        LinearLayout taskLayout = rootView.findViewById(R.id.ll_task);
        contentLayout = rootView.findViewById(R.id.content_layout);
        taskGuideView = contentLayout.findViewById(R.id.task_guide_view);
        QiPaoGuideView qiPaoGuideView = contentLayout.findViewById(R.id.qi_pao_guide_view);
        headerLayout = (RelativeLayout) contentLayout.findViewById(R.id.rl_header);
        // Top padding equal to the status bar height pushes the header content below the status
        // bar area.
        headerLayout.setPadding(0, ImmersionBar.getStatusBarHeight(getActivity()), 0, 0);
        FrameLayout rewardContainer = rootView.findViewById(R.id.reward_container);
        coinLayoutLeft = rootView.findViewById(R.id.coin_layout);
        coinLayoutRight = rootView.findViewById(R.id.coin_layout2);
        RelativeLayout bothRewardContainer = rootView.findViewById(R.id.both_reward_container);
        RelativeLayout singleRewardContainer = rootView.findViewById(R.id.single_reward_container);

        incomeView = contentLayout.findViewById(R.id.income_view);
        cashIconLeft = rootView.findViewById(R.id.cash_icon_left);
        goldIconLeft = rootView.findViewById(R.id.gold_icon_left);
        goldIconRight = rootView.findViewById(R.id.gold_icon_right);
        cashIconRight = rootView.findViewById(R.id.cash_icon_right);
        bothRewardLayout = rootView.findViewById(R.id.both_reward_layout);
        goldText = rootView.findViewById(R.id.gold_text);
        cashText = rootView.findViewById(R.id.cash_text);
        cashRewardLayout = rootView.findViewById(R.id.cash_reward_layout);
        goldRewardLayout = rootView.findViewById(R.id.gold_reward_layout);
        goldOnlyText = rootView.findViewById(R.id.gold_only_text);
        cashOnlyText = rootView.findViewById(R.id.cash_only_text);
        incomeIconCash = incomeView.findViewById(R.id.income_icon_left);
        incomeIconGold = incomeView.findViewById(R.id.income_icon_right);
        incomeCashContainer = incomeView.findViewById(R.id.income_cash_container);
        incomeGoldContainer = incomeView.findViewById(R.id.income_gold_container);
        taskGuideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taskGuideView.setVisibility(View.GONE);
            }
        });
        bottomTaskLayout = rootView.findViewById(R.id.bottom_task_layout);

        topTaskText = rootView.findViewById(R.id.top_task_text);
        topTaskLayout = rootView.findViewById(R.id.top_task_layout);
        bottomTaskText = rootView.findViewById(R.id.task_text);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Calls JZVideoPlayer.I() and then pauses the feed fragment. Any exception from either call is
     * logged rather than thrown, after super.onPause has already run.
     */
    @Override
    public void onPause() {
        super.onPause();

        try {
            JZVideoPlayer.I();
            if(feedFragment != null) {
                feedFragment.onPause();
            }
        } catch (Exception e) {
            Logger3.error("VideoRecommendFragment","JZVideoPlayer.goOnPlayOnPause() error:" + e.getMessage());
        }
    }

    /**
     * Re-applies light status-bar text only when this page is visible. It then rebuilds and
     * registers the RedCircleManager callback, forwards the visibility hint and resumes the feed
     * if visible. All steps share one try, so an exception skips the remaining steps and is only
     * logged.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (getUserVisibleHint()) {
                ImmersionBar.with(this).statusBarDarkFont(false).init();
            }
            // Each method forwards to the FeedNavigator singleton with the current activity.
            // getActivity() is read when the call arrives, so a call that comes while the fragment
            // is detached passes null.
            rewardCallback = new RedCircleManager.RedCircleView() {
                @Override
                public void showCircle(int counts, int line, String flag, int circleColor, boolean isShowCount) {
                    FeedNavigator.getInstance().showCircle(getActivity(), counts, line, circleColor, isShowCount, flag);
                }

                @Override
                public void showProgress(float progress, int progressColor, int maxBubbleCount, RedCircleManager.ProgressListener listener) {
                    FeedNavigator.getInstance().showProgress(getActivity(), progress, progressColor, maxBubbleCount, listener);
                }

                @Override
                public void onHide() {
                    FeedNavigator.getInstance().hide(getActivity());
                }

                @Override
                public void showToast(String text) {
                    FeedNavigator.getInstance().showToast(getActivity(), text);
                }

                // Only isReward matters here: true resumes the feed and false pauses it. Nothing
                // changes while this page is hidden or the feed is null.
                @Override
                public void showDialog(String title, String text, boolean isReward) {
                    Logger3.info("uad", "showRewardToast:" + isReward + " getUserVisibleHint()=" + getUserVisibleHint());
                    if (feedFragment != null && getUserVisibleHint()) {
                        if (isReward) {
                            feedFragment.onResume();
                        } else {
                            feedFragment.onPause();
                        }
                    }
                }
            };
            // Re-registered on every resume with the freshly built callback.
            RedCircleManager.getInstance().setView(rewardCallback);
            feedFragment.setUserVisibleHint(getUserVisibleHint());
            // The feed is resumed by hand only when this page is visible; a hidden page leaves it
            // as onPause left it.
            if(feedFragment != null && getUserVisibleHint()) {
                feedFragment.onResume();
            }

            // Refreshes the task guide on each resume; the same call runs on state-1 events and
            // when the page becomes visible.
            if(taskGuideView != null) {
                taskGuideView.initExtra();
            }
        } catch (Exception e) {
            Logger3.error("VideoRecommendFragment", "onResume error:" + e.getMessage());
        }
    }
    /**
     * Unregisters from EventBus to match the register in onCreateView, so events stop once the
     * views they update are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        // H() leaves a full screen; the release steps run whatever it returns.
        super.onDestroy();
        JZVideoPlayer.H();
        JZVideoPlayer.L();
        PayManager.release();

    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Main-thread handler for circle-state events. State 1 refreshes the task guide, and 4 and 5
     * show the top or bottom banner with the event message. 2 and 3 open the withdraw or video
     * guide after 1500 or 1000 ms. Any other state is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CircleStateEvent refreshHomeTaskMessage) {
        Logger3.info("VideoRecommendFragment", "RefreshHomeTaskMessage code="+ refreshHomeTaskMessage.state);

        switch (refreshHomeTaskMessage.state) {
            case 1:
                if(taskGuideView != null) {
                    taskGuideView.initExtra();
                }
                break;
            case 4:
                // A banner that is already showing ignores the new message. Two events inside the
                // 500 ms delay both pass this check, because the banner is not yet visible; the
                // later text is shown, and each event posts its own show and hide.
                if(topTaskLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                topTaskText.setText(refreshHomeTaskMessage.message);
                if(mainHandler != null) {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(topTaskLayout != null) {
                                topTaskLayout.setVisibility(View.VISIBLE);
                                // Posted on the banner view once it is shown, so with the 500 ms
                                // delay the banner appears 0.5 s after the event and disappears at
                                // about 10.5 s.
                                topTaskLayout.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        topTaskLayout.setVisibility(View.GONE);
                                    }
                                }, 10000);
                            }
                        }
                    }, 500);
                }
                break;
            case 5:
                // Same flow as state 4, for the bottom banner: skipped while visible, shown after
                // 500 ms and hidden 10 s later.
                if(bottomTaskLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                bottomTaskText.setText(refreshHomeTaskMessage.message);
                if(mainHandler != null) {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(bottomTaskLayout != null) {
                                bottomTaskLayout.setVisibility(View.VISIBLE);
                                bottomTaskLayout.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        bottomTaskLayout.setVisibility(View.GONE);
                                    }
                                }, 10000);
                            }
                        }
                    }, 500);

                }
                break;
            // The withdraw guide is built 1500 ms after the event, so the income view's screen
            // position is measured then, not when the event arrives.
            case 2:
                if(mainHandler != null) {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showWithdrawGuide();
                        }
                    }, 1500);
                }
                break;

            // The video guide follows after 1000 ms and highlights the same income-view title area
            // as the withdraw guide.
            case 3:
                if(mainHandler != null) {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                              showVideoGuide();
                        }
                    }, 1000);
                }
                break;

        }
    }
    //显示提现引导
    private void showWithdrawGuide() {
        // Marks the feed as not visible before building the guide. The hint is forwarded again on
        // this fragment's next resume or visibility change.
        feedFragment.setUserVisibleHint(false);
        if (incomeView != null) {
            int[] locations = new int[2];
            RelativeLayout incomeTextRightLayout = incomeView.getTitleRightView();
            // Screen position of the title-right area, read once here; the layout listener below
            // captures it to place the arrow and icon.
            incomeTextRightLayout.getLocationOnScreen(locations);

            if (incomeTextRightLayout != null) {
                GuideHighlight.GuideBuilder builder = new GuideHighlight.GuideBuilder();
                // Tapping the highlight hides the arrow, dismisses the stored guide and opens the
                // person center. hideView ignores a null arrow or one that is already hidden.
                builder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImageView guideArrowIcon = (ImageView) view.findViewById(R.id.guide_arrow_icon);
                        hideView(guideArrowIcon);
                        if(currentGuide != null) {
                            currentGuide.dismiss();
                        }
                        AccountManager.openPersonCenter();
                    }
                });
               final GuideHighlight withdrawBtnHighlight = builder.build();
               // Options keyed "withdraw_guide" with type 1, bound to the host activity.
               final GuideOptions options = NewbieGuide.with(getActivity());
               options.setKey("withdraw_guide");
               options.setType(1);
               GuideController controller = GuideController.create();
               controller.addHighlight(incomeTextRightLayout, withdrawBtnHighlight);
               // Marked not cancelable; the highlight click handler dismisses the guide through
               // currentGuide.
               controller.setCancelable(false);
                controller.setHighlightShape(incomeTextRightLayout, HighlightShape.ShapeType.ROUND_RECTANGLE, 10, 20, null);
               controller.setLayout(R.layout.layout_withdraw_guide, new int[]{});
               controller.setOnLayoutListener(new GuideLayoutListener() {
                        @Override
                        public void onLayout(View flowView, GuideView guideView) {
                            ImageView guideArrowIcon = (ImageView) flowView.findViewById(R.id.guide_arrow_icon);
                            RelativeLayout guideIconLayout = (RelativeLayout) flowView.findViewById(R.id.guide_icon_layout);
                            // Both views are placed relative to the captured screen x. The arrow
                            // gets 50 dp and the icon group 60 dp, converted by
                            // DisplayUtil.dpToPx, so the group starts further right than the
                            // arrow. The arrow then pulses.
                            guideArrowIcon.setX(locations[0] + DisplayUtil.dpToPx(getActivity(), 50));
                            guideIconLayout.setX(locations[0] + DisplayUtil.dpToPx(getActivity(), 60));
                            pulseView(guideArrowIcon);
                        }
                    });
               options.setController(controller);
               // Stored so the highlight click can dismiss this guide; showVideoGuide does not
               // store its own guide here.
               currentGuide = options.build();
            }
        }
    }

    /**
     * Mirrors visibility into the static YLSmallVideoPlayer.enabled flag and calls
     * JZVideoPlayer.I() when the page is hidden. It also forwards the hint to the feed. The
     * framework can call this before onCreateView, while feedFragment is still null, hence the
     * check.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        YLSmallVideoPlayer.enabled = isVisibleToUser;
        Logger3.info("VideoRecommendFragment", " isVisible" + isVisibleToUser);
        if(!isVisibleToUser) {
            JZVideoPlayer.I();
        }

        if(feedFragment != null) {
            feedFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    /**
     * Clears any running view animation and sets GONE, but only when the view exists and is
     * VISIBLE; an INVISIBLE or GONE view is left as it is.
     */
    private void hideView(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.clearAnimation();
            view.setVisibility(View.GONE);
        }
    }

    /**
     * When the page becomes visible, it refreshes the task guide and resumes the VIEDO channel. If
     * the context is the home activity, it also asks that activity for its reward dialog. When the
     * page is hidden, it pauses that channel.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if(visible) {
            if(taskGuideView != null) {
                taskGuideView.initExtra();
            }
            Logger.info("VideoRecommendFragment", "11111");
            RedCircleManager.getInstance().resume(RedCircleManager.ChannelType.VIEDO);
            if(getContext() instanceof  QubaHomeActivity) {
                ((QubaHomeActivity)getContext()).showRewardDialog();
            }

        } else {
            RedCircleManager.getInstance().pause(RedCircleManager.ChannelType.VIEDO);
        }
    }
    @Override
    public void lazyLoad() {
        super.lazyLoad();
    }

    public void onTaskResult(boolean isReward, String text) {

    }

    /**
     * Same light status-bar setup that onResume applies when the page is visible.
     */
    @Override
    public void initStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    @Override
    public String getPageName() {
        return "p_quba_video_detail";
    }

    /**
     * Clears coins left from an earlier reward, then stacks ten coin images at the icon's screen
     * coordinates in the left coin layout. flyCoins later sends them off one per tick, starting
     * from the last child.
     */
    private void spawnCoinsLeft(ImageView icon) {
        coinLayoutLeft.removeAllViews();
        int[] locations = new int[2];
        icon.getLocationOnScreen(locations);
        for(int i = 0; i < 10;i ++) {
            ImageView view = new ImageView(getActivity());
            view.setBackgroundResource(R.mipmap.ic_gold_coin);
            view.setX(locations[0]);
            view.setY(locations[1]);
            coinLayoutLeft.addView(view);
        }
    }

    /**
     * Code 0 fills both coin layouts, the left from cashIconLeft and the right from goldIconLeft.
     * Code 1 fills only the left, from cashIconRight, and code 2 only the right, from
     * goldIconRight. Any other value does nothing. This must run before showRewardIcon with the
     * same code, which flies the coins just added.
     */
    private void playRewardAnimation(int icon) {
        if(icon == 0) {
            spawnCoinsLeft(cashIconLeft);
            spawnCoinsRight(goldIconLeft);

        } else if(icon == 1) {
            spawnCoinsLeft(cashIconRight);
        } else if(icon == 2) {
            spawnCoinsRight(goldIconRight);
        }

    }

    /**
     * Takes the same 0/1/2 code. Left-layout coins fly as type 0 toward the cash income icon, and
     * right-layout coins as type 1 toward the gold one. The reward badge then plays
     * rotation_vertical, and HideAnimationListener hides it 1500 ms after the animation ends.
     */
    public void showRewardIcon(int icon, View rewardLayout) {
        if(icon == 0) {
            coinLayoutLeft.setVisibility(View.VISIBLE);
            coinLayoutRight.setVisibility(View.VISIBLE);
            flyCoins(coinLayoutLeft, 0);
            flyCoins(coinLayoutRight, 1);
        } else if(icon == 1) {
            coinLayoutLeft.setVisibility(View.VISIBLE);
            flyCoins(coinLayoutLeft, 0);

        } else if(icon == 2) {
            coinLayoutRight.setVisibility(View.VISIBLE);
            flyCoins(coinLayoutRight, 1);
        }
        rewardLayout.setVisibility(View.VISIBLE);
        final Animation translateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotation_vertical);
        rewardLayout.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new HideAnimationListener(this, rewardLayout));
    }

    /**
     * Same as spawnCoinsLeft, but for the right coin layout and with the other coin image.
     */
    private void spawnCoinsRight(ImageView icon) {
        coinLayoutRight.removeAllViews();
        int[] locations = new int[2];
        icon.getLocationOnScreen(locations);
        for(int i = 0; i < 10;i ++) {
            ImageView view = new ImageView(getActivity());
            view.setBackgroundResource(R.mipmap.ic_cash_coin);
            view.setX(locations[0]);
            view.setY(locations[1]);
            coinLayoutRight.addView(view);
        }
    }

    /**
     * Shows the task toast when messageCode is 1; this event changes no text and starts no
     * animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaskRewardEvent event) {
        if (event.messageCode == 1) {
            AdManager.getInstance().showToast(getContext(), R.string.task_gold_4_coin);
            if(event.cash != 0) {
                final long cash = event.gold;
            }

        }
    }

    /**
     * messageCode 1 shows the toast and picks a badge from the amounts. Cash 5 and gold 3 take the
     * first branch, with both icons. Cash 0 and gold 8 show gold only, "+8", and cash 5 with gold
     * 0 shows cash only, "+5". With both at 0, the cash == 0 branch runs and shows gold "+0".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CashRewardEvent taskCompleteMessage) {
        if (taskCompleteMessage.messageCode == 1) {
            AdManager.getInstance().showToast(getContext(), R.string.task_gold_4_coin);
            if (taskCompleteMessage.cash != 0 && taskCompleteMessage.gold != 0) {
                playRewardAnimation(0);
                cashText.setText("+"+ taskCompleteMessage.cash);
                goldText.setText("+"+ taskCompleteMessage.gold);
                showRewardIcon(0, bothRewardLayout);
            } else if(taskCompleteMessage.cash == 0)  {
                playRewardAnimation(2);
                goldOnlyText.setText("+" + taskCompleteMessage.gold);
                showRewardIcon(2, goldRewardLayout);
            }
            else if(taskCompleteMessage.gold == 0)  {
                playRewardAnimation(1);
                cashOnlyText.setText("+" + taskCompleteMessage.cash);
                showRewardIcon(1, cashRewardLayout);
            }

        }
    }

    /**
     * Returns a new two-element array holding the view's x and y on screen.
     */
    private int[] getScreenLocation(View view){
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int coordinateX = location[0];
        int coordinateY = location[1];
        return  location;
    }
    /**
     * Sends the coins in coinLayout one per tick toward the cash income icon (type 0) or the gold
     * one (type 1). When the timer finishes, it plays fade_scale_suck on the matching income
     * container.
     */
    private void flyCoins(RelativeLayout coinLayout, final int coinType) {
        try {
            // The timer runs 2600 ms and ticks about every 120 ms. The ten coins leave over
            // roughly the first 1.1 s; later ticks find index below zero and return. The last 1200
            // ms flight ends around 2.3 s, before onFinish.
            new CountDownTimer(2600, 120)
            {
                // Captured when the timer is built, so coins added later are not flown. Coins are
                // fetched from the last child down, and those removed on landing sit above the
                // current index, so the indexes still to fetch do not shift.
                private int index = coinLayout.getChildCount() - 1;;
                public void onTick(long millisUntilFinished)
                {
                    if(index < 0) {
                        return;
                    }
                    ImageView coinView = (ImageView) coinLayout.getChildAt(index);
                    flyCoin(coinLayout, coinView, coinType == 0 ? incomeIconCash : incomeIconGold);
                    index--;
                }

                // Runs once after 2600 ms however many coins flew, so an empty coinLayout still
                // animates the container.
                public void onFinish()
                {
                    if(coinType == 0) {
                        if(incomeCashContainer != null) {
                            Animation growOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_scale_suck);
                            incomeCashContainer.startAnimation(growOutAnimation);
                        }
                    } else if(coinType == 1){
                        if(incomeGoldContainer != null) {
                            Animation growOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_scale_suck);
                            incomeGoldContainer.startAnimation(growOutAnimation);
                        }
                    }
                }
            }.start();
        } catch (Exception e) {
        }
    }
    /**
     * Moves the coin from its own screen position to toView's over 1200 ms by animating
     * translationX and translationY together, then removes it from the container.
     */
    private void flyCoin(final RelativeLayout container, final ImageView coin, final ImageView toView) {
        int[] from = getScreenLocation(coin);
        int[] to = getScreenLocation(toView);
        ObjectAnimator animationX = ObjectAnimator.ofFloat(coin, "translationX", from[0], to[0]);
        animationX.setDuration(1200);

        ObjectAnimator animationY = ObjectAnimator.ofFloat(coin, "translationY", from[1], to[1]);
        animationY.setDuration(1200);
        AnimatorSet animationSet = new AnimatorSet();
        animationSet.playTogether(animationX, animationY);
        animationSet.start();
        // The end callback arrives after the 1200 ms flight, well after this listener is attached.
        animationSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator arg0) { }
            @Override
            public void onAnimationRepeat(Animator arg0) { }
            @Override
            public void onAnimationStart(Animator arg0) { }
            @Override
            public void onAnimationEnd(Animator arg0) {
                // The child-count check skips removal once the container is empty, for example
                // after a new reward's removeAllViews has already cleared it.
                if(container != null && container.getChildCount() > 0) {
                    container.removeView(coin);
                }
            }
        });
    }

    /**
     * Makes the view visible and pulses it: X and Y scale 1 → 1.15 → 1 in 500 ms cycles with a
     * decelerate curve. Repeat is set on each child animator, so the pulse has no end.
     * bringToFront draws the view above its siblings.
     */
    private void pulseView(View view) {
        view.setVisibility(View.VISIBLE);
        AnimatorSet scaleSlideLoop = new AnimatorSet();
        ObjectAnimator pulserX = ObjectAnimator.ofFloat(view, "scaleX", 1.f, 1.15f, 1.f);
        ObjectAnimator pulserY = ObjectAnimator.ofFloat(view, "scaleY", 1.f, 1.15f, 1.f);
        pulserX.setRepeatCount(ObjectAnimator.INFINITE);
        pulserY.setRepeatCount(ObjectAnimator.INFINITE);
        scaleSlideLoop.setDuration(500);
        scaleSlideLoop.setInterpolator(new DecelerateInterpolator());
        scaleSlideLoop.play(pulserX).with(pulserY);
        view.bringToFront();
        scaleSlideLoop.start();
    }

    /**
     * Shows a guide over layout_video_guide, keyed "relative" and set to always show, that
     * outlines the income view's title area with a dashed circle. When the guide is removed, the
     * home tab is switched through AccountManager.selectHomeTabFrom. The built guide is not
     * stored, so currentGuide keeps pointing at the withdraw guide.
     */
    private void showVideoGuide() {
        //透明的区域
        GuideHighlight.GuideBuilder builder = new GuideHighlight.GuideBuilder();
        //设置自定义的形状
        builder.setCustomShape(new HighlightDrawer() {

            /**
             * 自定义形状的绘制
             */
            @Override
            public void draw(Canvas canvas, RectF rectF) {
                // A new Paint is built on every draw: a white 10 px stroke with 20 px dashes and
                // 20 px gaps.
                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(10);
                paint.setPathEffect(new DashPathEffect(new float[]{20, 20}, 0));
                // The circle is centred on the highlight rect, with a radius of half its width
                // plus 10: a 120 px wide rect gives 60 + 10 = 70 px.
                canvas.drawCircle(rectF.centerX(), rectF.centerY(),
                        rectF.width() / 2 + 10, paint);

            }
        });
        //创建引导层
        GuideHighlight videoHighlight = builder.build();
        //设置引导层
        GuideController controller = GuideController.create();
        controller.addHighlight(incomeView.getTitleRightView(), videoHighlight);
        controller.setLayout(R.layout.layout_video_guide, new int[]{});
        //创建新手引导的封面层
        final  GuideOptions options = NewbieGuide.with(getActivity());
        options.setKey("relative");
        options.setAlwaysShow(true);
        options.setGuideListener(new GuideListener() {
            /**
             * 引导层显示时的回调
             */
            @Override
            public void onShowed(GuideView guideView) {
                Log.e("VideoRecommendFragment", "NewbieGuide onShowed: ");
            }

            /**
             * 引导层消失的回调
             */
            @Override
            public void onRemoved(GuideView guideView) {
                Log.e("VideoRecommendFragment", "NewbieGuide  onRemoved: ");
                // Switches the home tab using these two keys once the guide is removed.
                AccountManager.selectHomeTabFrom("key_person_center", "ks_video_guide");
            }
        });
        options.setController(controller);
        options.build();
    }
}
