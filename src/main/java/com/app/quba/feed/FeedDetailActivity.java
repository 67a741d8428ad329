/*
 * Shows one news article. It reads newsId and title from the launch intent, fetches the article,
 * and fills the upper list with a title block, an author block, an ad placeholder and the
 * non-blank content blocks. Only after that parse succeeds does it request related articles, bind
 * the share panel and load an express ad. A successful related-articles load then reveals the
 * lower list and asks for egg-reward data. Lifecycle hooks pause and resume the shared
 * feed-channel reading timer and route its events to FeedNavigator, and a weakly held listener
 * reports ad-driven app downloads.
 */
package com.app.quba.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AccountManager;
import app.ads.AdCallbacks;
import app.ads.ApiCallback;
import app.ads.ApiCallback2;
import app.ads.ApiClient;
import app.ads.CommonUtils;
import app.ads.DisplayUtil;
import app.ads.EggReward;
import app.ads.FeedAdapter;
import app.ads.FeedApi;
import app.ads.FeedItemWrapper;
import app.ads.FeedModels;
import app.ads.FeedNavigator;
import app.ads.JsonCallback;
import app.ads.JsonParser;
import app.ads.Logger;
import app.ads.ReportTask.MainHandler;
import app.ads.NewsAdapter;
import app.ads.NewsModel;
import app.ads.RedCircleManager;
import app.ads.ServiceFactory2;
import app.ads.TtAdHelper;

import com.app.quba.R;
import com.app.quba.base.QubaApplication;
import com.app.quba.base.QubaBaseActivity;
import com.app.quba.feed.video.FeedVideoDetailActivity;
import com.app.quba.view.DetailEggView;
import com.app.quba.view.LadderRewardView;
import com.app.quba.view.TitleBar;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 信息流-详情页
 */
public class FeedDetailActivity extends QubaBaseActivity implements QubaBaseActivity.TouchListener {

    /**
     * Upper list holding the article body; filled by loadNewsDetail.
     */
    public RecyclerView newsRecycler;
    /**
     * Lower list of related articles with ads merged in; stays hidden until revealRecyclerDelayed
     * shows it.
     */
    public RecyclerView detailRecycler;
    /**
     * Rebuilt on every onResume and handed to RedCircleManager so reading-timer events reach this
     * page.
     */
    public RedCircleManager.RedCircleView playStateListener;
    public String newsId = "";
    public String title;
    /**
     * Countdown returned by the egg view, kept so onDestroy can cancel it.
     */
    public CountDownTimer timer;
    public TitleBar titleBar;
    public NewsAdapter newsAdapter;
    public FeedAdapter detailAdapter;
    public DetailEggView eggView;
    public FeedDetailShareView shareView;
    public LinearLayout bottomLayout;
    public LadderRewardView rewardView;
    public ImageView guideImage;

    // 穿山甲信息流广告
    public FrameLayout adContainer;
    /**
     * Last loaded express ad; AppDownloadListener reads it to match itself against the shared
     * listener map.
     */
    public TTNativeExpressAd expressAd;
    /**
     * Created at the end of initView, so loadNativeAd must not run before initView.
     */
    public TTAdNative ttAdNative;

    /**
     * Looks up every view and wires both lists, so it must run after setContentView. It also loads
     * the ladder reward and may start the guide-finger animation before the lists are set up.
     */
    public final void initView() {
        adContainer = findViewById(R.id.container_express);
        titleBar = findViewById(R.id.title_bar);
        NestedScrollView scrollView = findViewById(com.kwad.sdk.R.id.scrollView);
        bottomLayout = findViewById(R.id.lay_bottom_button);
        shareView = findViewById(R.id.feed_detail_share_panel);
        eggView = findViewById(R.id.view_detail_egg);
        rewardView = findViewById(R.id.ladderRewardView);
        rewardView.setPage(getClass().getSimpleName());
        guideImage = findViewById(R.id.iv_guide_finger);
        refreshRewardView();
        startGuideAnimation();

        // 新闻正文
        newsRecycler = findViewById(R.id.feed_news_recycler);
        // Vertical scrolling is refused here and nested scrolling is turned off below, so the
        // enclosing scroll view moves the article as one page.
        RecyclerView.LayoutManager newsManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            public boolean canScrollVertically() {
                return false;
            }

        };
        newsRecycler.setHasFixedSize(true);
        newsRecycler.setNestedScrollingEnabled(false);
        ((LinearLayoutManager) newsManager).setSmoothScrollbarEnabled(true);
        ((LinearLayoutManager) newsManager).setAutoMeasureEnabled(true);
        newsRecycler.setLayoutManager(newsManager);
        newsAdapter = new NewsAdapter(this);
        newsRecycler.setAdapter(newsAdapter);


        // 推荐新闻列表
        detailRecycler = findViewById(R.id.feed_detail_recycler);
        // Same non-scrolling setup as the article list, for the related list beneath it.
        RecyclerView.LayoutManager detailManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            public boolean canScrollVertically() {
                return false;
            }

        };
        detailRecycler.setHasFixedSize(true);
        detailRecycler.setNestedScrollingEnabled(false);
        ((LinearLayoutManager) detailManager).setSmoothScrollbarEnabled(true);
        ((LinearLayoutManager) detailManager).setAutoMeasureEnabled(true);
        detailRecycler.setLayoutManager(detailManager);
        detailAdapter = new FeedAdapter(this);
        detailRecycler.setAdapter(detailAdapter);

        // Registers this page with the base activity so dispatchTouch receives touch events.
        addTouchListener(this);

        ttAdNative = TTAdSdk.getAdManager().createAdNative(this);
    }

    /**
     * Opens a feed row's page: the video page for a video, else the article page.
     */
    public static void launch(Context context, NewsModel.NewsItem item) {
        Intent intent = new Intent(context, "news_video".equals(item.getType()) ? FeedVideoDetailActivity.class : FeedDetailActivity.class);
        context.startActivity(intent.putExtra("newsId", item.getId()).putExtra("title", item.getTitle()).putExtra("newsSource", item.getSource()));
    }

    /**
     * Shows the bouncing finger only while the static sAutoPlayFirst flag is set and clears the
     * flag on first use, so later detail pages skip the guide.
     */
    public final void startGuideAnimation() {
        if (FeedAdapter.sAutoPlayFirst) {
            FeedAdapter.sAutoPlayFirst = false;
            guideImage.setVisibility(View.VISIBLE);
            // Moves from 50 px above to 50 px below its spot over 600 ms, reversing forever, until
            // dispatchTouch or onDestroy clears it.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -50, 50);
            translateAnimation.setDuration(600);
            translateAnimation.setInterpolator(new LinearInterpolator());
            translateAnimation.setRepeatCount(TranslateAnimation.INFINITE);
            translateAnimation.setRepeatMode(Animation.REVERSE);
            translateAnimation.start();
            guideImage.setAnimation(translateAnimation);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both are set before super.onCreate. Afterwards the layout must exist before initView,
        // and readIntentExtras must run before loadNewsDetail, which sends newsId and shows title
        // in the titleBar that initView finds.
        setFlowEnabled(true);
        setScene("scene_feed");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_detail);
        readIntentExtras();
        initView();
        loadNewsDetail();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the egg countdown started in loadEggData.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // A null token removes every pending callback and message on the shared main handler,
        // including the delayed hint toast, and not only those posted by this page.
        MainHandler.getInstance().removeCallbacksAndMessages(null);
        if (guideImage != null) {
            guideImage.clearAnimation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the reward countdown and pauses the feed channel; onResume reloads the reward and
        // resumes the channel.
        if (rewardView != null) {
            rewardView.cancelCountDown();
        }
        RedCircleManager.getInstance().pause(RedCircleManager.ChannelType.FEED);
    }

    @Override
    public void onResume() {
        super.onResume();
        initStatusBar();
        refreshRewardView();

        RedCircleManager.getInstance().resume(RedCircleManager.ChannelType.FEED);
        // A fresh forwarding view is built on each resume and installed with setView, so the
        // timer's circle, progress, toast and dialog events are drawn over this activity by
        // FeedNavigator.
        playStateListener = new RedCircleManager.RedCircleView() {
            @Override
            public void showCircle(int count, int maxCount, String unit, int normalColor, boolean fadeOut) {
                FeedNavigator.getInstance().showCircle(FeedDetailActivity.this, count, maxCount, normalColor, fadeOut, unit);
            }

            @Override
            public void showProgress(float percent, int maxCount, int current, final RedCircleManager.ProgressListener listener) {
                FeedNavigator.getInstance().showProgress(FeedDetailActivity.this, percent, maxCount, current, listener);
            }

            @Override
            public void onHide() {
                FeedNavigator.getInstance().hide(FeedDetailActivity.this);
            }

            @Override
            public void showToast(String notice) {
                FeedNavigator.getInstance().showToast(FeedDetailActivity.this,notice);
            }

            @Override
            public void showDialog(String notice, String buttonText, boolean readyToContinue) {
                // A false flag hides the overlay, and a true flag shows the continue prompt
                // instead.
                if (!readyToContinue) {
                    FeedNavigator.getInstance().hide(FeedDetailActivity.this);

                } else {
                    FeedNavigator.getInstance().showContinue(FeedDetailActivity.this);
                }
            }
        };
        RedCircleManager.getInstance().setView(playStateListener);
    }

    /**
     * Requests egg reward info. With a positive count it shows the egg view, keeps its countdown
     * in timer and shows the hint toast 2000 ms later. A zero count or an error changes nothing.
     */
    public final void loadEggData() {
        ApiCallback2<EggReward> callback = new ApiCallback2<EggReward>() {
            @Override
            public void onSuccess(EggReward eggReward) {
                if (eggReward.getCount() > 0) {
                    eggView.setVisibility(View.VISIBLE);
                    timer = eggView.startCountDown();
                    MainHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showHintToast();
                        }
                    }, 2000);
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        };
        // The type token tells the callback how to parse the generic result wrapper, because
        // EggReward is erased at runtime.
        callback.setTypeToken(new TypeToken<ApiCallback2.ObjectResultType<EggReward>>() {
        });
        ApiClient.getInstance().getApi().getEggInfo().enqueue(callback);

    }

    public final void readIntentExtras() {
        // With no intent, newsId keeps its empty default; a missing extra makes it null instead.
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            newsId = intent.getStringExtra("newsId");
        }
    }

    public final void loadNativeAd() {
        // Does nothing unless a slot config exists under key 14100.
        if (TtAdHelper.slotConfigs.size() == 0 || TtAdHelper.slotConfigs.get(14100) == null) {
            return;
        }
        // withd and heihgt are only logged. For example, a 1080 px screen at 3x density gives 1080
        // - 60 = 1020 and 1020 * 4 / 5 = 816.
        final int withd = DisplayUtil.getScreenWidth(this) - DisplayUtil.dp2px(this, 20);
        final int heihgt = withd * 4 / 5;
        Logger.log("FeedDetailActivity", "withd=" + withd + "height=" + heihgt);
        // Asks for one ad with an express size of 640 by 30 * 28 / 3.0 = 280.0 and images accepted
        // at 640 by 320.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(TtAdHelper.slotConfigs.get(14100).getAdSlotId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(640, 30 * 28 / 3.0F)
                .setImageAcceptedSize(640, 320)
                .build();
        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load clears whatever the container held.
                adContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result leaves the page without an ad. Only the first ad is used, and
                // its listener is bound before render so that a render success can place the view.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                expressAd = ads.get(0);
                bindExpressAd(expressAd);

                expressAd.render();
                // Choosing a dislike reason removes and hides the ad container for the rest of
                // this page.
                expressAd.setDislikeCallback(FeedDetailActivity.this, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int i, String s, boolean b) {
                        Log.e("ds", "i=" + i);
                        adContainer.removeAllViews();
                        adContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCancel() {
                        //do nothing
                    }

                    @Override
                    public void onShow() {
                        //do nothing
                    }
                });
            }
        });
    }

    public final void refreshRewardView() {
        // The null check covers calls made before initView has assigned the view.
        if (rewardView != null) {
            rewardView.loadReward(LadderRewardView.DETAIL_PAGE);
        }
    }


    /**
     * Waits 1000 ms, then swaps the share panel out for the related list and the bottom buttons.
     */
    public final void revealRecyclerDelayed() {
        detailRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                shareView.setVisibility(View.GONE);
                detailRecycler.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);

            }
        }, 1000);
    }

    /**
     * 获取信息流列表数据
     */
    public final void fetchFeedList() {
        FeedApi feedApi = (FeedApi) ServiceFactory2.getInstance().create("feed");
        JsonCallback<List<NewsModel.NewsItem>> jsonCallback = new JsonCallback<List<NewsModel.NewsItem>>() {
            @Override
            public void onSuccess(List<NewsModel.NewsItem> newsItems) {
                // A null list stops here, so the related list stays hidden and no egg data is
                // requested.
                if (newsItems != null) {
                    List<FeedItemWrapper> adList = new ArrayList<>();
                    for (int i = 0; i < newsItems.size(); i++) {
                        // Each article is wrapped with type value 100 before ads are merged into
                        // the same list.
                        FeedItemWrapper itemWrapper2 = new FeedItemWrapper(100);
                        itemWrapper2.feedItem = newsItems.get(i);
                        adList.add(itemWrapper2);
                    }
                    // Ads are inserted into adList, and onLoaded refreshes the detail adapter once
                    // they are ready; setFeeds then gives that adapter the list.
                    AdCallbacks.getInstance().insertAdsIntoList(AdCallbacks.adConfig, adList, new AdCallbacks.CacheCallback() {
                        @Override
                        public void onLoaded() {
                            detailAdapter.notifyDataSetChanged();
                        }
                    });
                    detailAdapter.setFeeds(adList);
                    newsAdapter.notifyDataSetChanged();
                    revealRecyclerDelayed();
                    //弹出金蛋气泡
                    loadEggData();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }

            @Override
            public void onFinally(String s) {

            }
        };
        jsonCallback.setTypeToken(new TypeToken<JsonCallback.ResponseWrapper<List<NewsModel.NewsItem>>>() {
        });
        // Asks for 5 articles related to newsId, sending a fresh random string with each request.
        feedApi.getRelatedArticles("YOUR_FEED_APP_ID", newsId, 5, CommonUtils.randomString()).enqueue(jsonCallback);

    }


    /**
     * 获取新闻详情
     */
    public final void loadNewsDetail() {
        // Uses titleBar, so initView must already have run; a null title is passed through
        // unchanged.
        titleBar.setBackDesc(title);
        FeedApi feedApi = (FeedApi) ServiceFactory2.getInstance().create("feed");
        // Sends the account id and newsId with a fresh random string.
        feedApi.getNewsDetail("YOUR_FEED_APP_ID", AccountManager.getAccountId(), newsId, CommonUtils.randomString()).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    FeedModels feed = JsonParser.getGson().fromJson(response, FeedModels.class);

                    // Three fixed blocks lead the article: the title, the author with the create
                    // time, and an ad block with empty data plus the create time.
                    FeedModels.MediaContent titleData = new FeedModels.MediaContent();
                    titleData.setType("title");
                    titleData.setData(feed.getNewsTitle());

                    FeedModels feed1 = JsonParser.getGson().fromJson(response, FeedModels.class);
                    FeedModels.MediaContent titleData2 = new FeedModels.MediaContent();
                    titleData2.setType("author");
                    titleData2.setData(feed1.getAuthor());
                    titleData2.setTime(feed1.getCreateTime());

                    FeedModels feed2 = JsonParser.getGson().fromJson(response, FeedModels.class);
                    FeedModels.MediaContent titleData3 = new FeedModels.MediaContent();
                    titleData3.setType("ad");
                    titleData3.setData("");
                    titleData3.setTime(feed2.getCreateTime());

                    List<FeedModels.MediaContent> mediaContent = new ArrayList<>();
                    mediaContent.add(titleData);
                    mediaContent.add(titleData2);
                    mediaContent.add(titleData3);
                    // A null content list throws here and lands in the catch, the same as any
                    // parse failure.
                    for (int i = 0; i < feed.getContent().size(); i++) {
                        // Blank content blocks and blocks with null data are dropped.
                        if (feed.getContent().get(i).getData() != null
                                && !TextUtils.isEmpty(feed.getContent().get(i).getData().trim())) {
                            mediaContent.add(feed.getContent().get(i));
                        }
                    }
                    // Once the items are set, the chain continues with the related list, the share
                    // data and then the express ad; a parse failure skips all three.
                    newsAdapter.setItems(mediaContent);
                    fetchFeedList();
                    bindShareData(feed);
                    loadNativeAd();

                } catch (Exception e) {
                    Logger.log("quba", "newsDetail parse error:" + e);
                }
                // The raw response is logged whether or not parsing succeeded.
                Logger.log("quba", "newsDetail:" + response);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Logger.log("quba", "newsDetail:" + errorMsg);

            }
        });

    }


    /**
     * Runs from the delayed post in loadEggData and shows the custom detail toast layout for the
     * long duration.
     */
    public final void showHintToast() {
        View view = View.inflate(this, R.layout.layout_detail_toast, null);
        Toast toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        int y = 70;
        // 底部居中，距底部 y
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, y);
        toast.show();
    }


    /**
     * A render success replaces the container's content with the ad view. A render failure only
     * logs the time elapsed since enterTime, a value from the base activity.
     */
    public final void bindExpressAd(TTNativeExpressAd expressAd) {
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - enterTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Logger.log("FeedDetailActivity", "width=" + width + "height=" + height);
                adContainer.removeAllViews();
                adContainer.addView(view);
            }
        });
        // Only ads with the download interaction type get a download listener.
        if (expressAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        expressAd.setDownloadListener(new AppDownloadListener(this));
    }


    public final void bindShareData(FeedModels feed) {
        shareView.setData(feed);
    }

    @Override
    public void dispatchTouch(MotionEvent ev) {
        // On each finger lift, tells the feed channel that reading continues and removes the guide
        // finger if it is still showing.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            RedCircleManager.getInstance().continueReading(RedCircleManager.ChannelType.FEED);
            if (guideImage != null && guideImage.getVisibility() == View.VISIBLE) {
                guideImage.clearAnimation();
                guideImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public String getPageName() {
        return "p_feed_detail";
    }

    /**
     * Holds the activity through a weak reference so a long download does not keep a closed page
     * reachable; every callback checks isActive first.
     */
    public static class AppDownloadListener implements TTAppDownloadListener {
        /**
         * Set on the first active progress callback so the start toast appears once; onIdle clears
         * it.
         */
        public boolean started;
        public WeakReference<FeedDetailActivity> activityRef;

        public AppDownloadListener(FeedDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * True only while the activity is still reachable, still has an ad, and the shared map
         * entry under that ad's hashCode is this exact listener.
         */
        public final boolean isActive() {
            FeedDetailActivity activity = activityRef.get();
            return activity != null
                    && activity.expressAd != null
                    && TtAdHelper.downloadListeners.get(activity.expressAd.hashCode()) == this;
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (!isActive()) {
                return;
            }
            Logger.log("FeedDetailActivity", "currBytes =" + currBytes);
            if (!started) {
                started = true;
                Toast.makeText(QubaApplication.getContext(), "开始下载，点击下载区域暂停", Toast.LENGTH_SHORT).show();
                Logger.log("FeedDetailActivity", "feed download started");
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            if (!isActive()) {
                return;
            }
            // Skips a zero total to avoid dividing by zero. The math is done in long: 250 of 1000
            // bytes logs 25.
            if (totalBytes > 0) {
                Logger.log("FeedDetailActivity", "feed download paused, percent: " + currBytes * 100 / totalBytes);
            }
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            if (!isActive()) {
                return;
            }
            FeedDetailActivity activity = activityRef.get();
            if (activity != null && activity.expressAd != null) {
                // Removing the map entry makes isActive false, so later callbacks for this ad are
                // ignored.
                TtAdHelper.downloadListeners.remove(activity.expressAd.hashCode());
            }
            Logger.log("FeedDetailActivity", "feed download failed, please re-download");
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            if (!isActive()) {
                return;
            }
            FeedDetailActivity activity = activityRef.get();
            if (activity != null && activity.expressAd != null) {
                // Same removal as on failure, so no further callbacks act after the download
                // finishes.
                TtAdHelper.downloadListeners.remove(activity.expressAd.hashCode());
            }
            Logger.log("FeedDetailActivity", "feed download finished, click to install");
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            if (!isActive()) {
                return;
            }
            Logger.log("FeedDetailActivity", "feed install finished, click to open");
        }

        @Override
        public void onIdle() {
            if (!isActive()) {
                return;
            }
            // Resetting the flag lets the start toast show again on the next download.
            started = false;
        }
    }
}
