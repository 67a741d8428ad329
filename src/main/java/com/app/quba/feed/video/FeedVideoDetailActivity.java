/*
 * Shows a video news detail page. It reads the news id from the intent, builds the views, then
 * requests the article. On success it fills the title, source and time, inserts a player for the
 * first content entry, and then loads a related-article list with ads mixed in, the share view
 * data and a native express ad. While the page is resumed, it installs a listener that forwards
 * reward-circle events from the FEED channel to FeedNavigator for this activity. That channel is
 * paused in onPause, and every touch release asks it to continue reading.
 */
package com.app.quba.feed.video;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.app.quba.base.QubaApplication;
import com.app.quba.base.QubaBaseActivity;
import com.app.quba.feed.FeedDetailShareView;
import com.app.quba.view.TitleBar;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.reflect.TypeToken;
import com.kwad.sdk.R;

import app.ads.AccountManager;
import app.ads.AdCallbacks;
import app.ads.ApiCallback;
import app.ads.CommonUtils;
import app.ads.DateUtil;
import app.ads.DisplayUtil;
import app.ads.FeedAdapter;
import app.ads.FeedApi;
import app.ads.FeedItemWrapper;
import app.ads.FeedModels;
import app.ads.FeedNavigator;
import app.ads.FontConfig;
import app.ads.JsonParser;
import app.ads.JsonCallback;
import app.ads.Logger;
import app.ads.NewsModel;
import app.ads.RedCircleManager;
import app.ads.ServiceFactory2;
import app.ads.TtAdHelper;

import java.util.ArrayList;
import java.util.List;

public class FeedVideoDetailActivity extends QubaBaseActivity implements QubaBaseActivity.TouchListener {
	/**
	 * This is replaced by the intent extra in readIntentExtras and becomes null if the extra is
	 * absent. The detail and related-list requests both send it.
	 */
	public String newsId = "";
    public FrameLayout adContainer;
    public FeedDetailShareView  shareView;
    public RecyclerView recyclerView;

    public LinearLayout listContainer;
    public FeedAdapter  detailAdapter;

    public FrameLayout    videoContainer;
    public TTAdNative     adNative;
    public TextView       titleView, timeView,sourceView;
    public TTNativeExpressAd              expressAd;
    public TitleBar                       titleBar;

    public RedCircleManager.RedCircleView playerListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Flow mode and the scene are set before super.onCreate runs.
        setFlowEnabled(true);
        setScene("scene_feed");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qubanews_video_detail_v2);

        readIntentExtras();

        initView();
        loadDetail();
    }

    public final void initView() {
        adContainer = (FrameLayout) findViewById(R.id.ad_container_layout);

        NestedScrollView scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        titleView = (TextView) findViewById(R.id.detail_news_title);
        sourceView = (TextView) findViewById(R.id.detail_news_source);
        timeView = (TextView) findViewById(R.id.detail_news_time);
        videoContainer = (FrameLayout) findViewById(R.id.container);

        titleBar = (TitleBar) findViewById(R.id.app_bar);
        listContainer = (LinearLayout) findViewById(R.id.list_container);
        shareView = (FeedDetailShareView) findViewById(R.id.share_view);

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontConfig.getFontSize());
        recyclerView = (RecyclerView) findViewById(R.id.detail_list);

        // Vertical scrolling is switched off so that the list lays out at full height inside the
        // NestedScrollView and only the outer view scrolls.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setHasFixedSize(true);
        // Turning off nested scrolling keeps the list from consuming scroll gestures meant for the
        // surrounding NestedScrollView.
        recyclerView.setNestedScrollingEnabled(false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        recyclerView.setLayoutManager(layoutManager);
        detailAdapter = new FeedAdapter(this);
        recyclerView.setAdapter(detailAdapter);

        // The ad loader is created once here and reused by loadAd.
        adNative = TTAdSdk.getAdManager().createAdNative(this);
	}

	public final void readIntentExtras(){
		if(getIntent()!= null){
            newsId = getIntent().getStringExtra("newsId");
            getIntent().getStringExtra("newsSource");
        }
	}

    /**
     * This is called only after a detail response has been parsed, so newsId has already been read
     * from the intent.
     */
    public final void loadFeedList() {
        FeedApi feedApi = (FeedApi) ServiceFactory2.getInstance().getService("feed");

        JsonCallback<List<NewsModel.FeedItemData>> call = new JsonCallback<List<NewsModel.FeedItemData>>() {
            @Override
            public void onSuccess(List<NewsModel.FeedItemData> data) {
                // A null result or an error leaves the list container untouched. The list becomes
                // visible only after items are set.
                if(data != null) {
                    List<FeedItemWrapper> items = new ArrayList<>();
                    for(int i = 0; i < data.size(); i++) {
                        FeedItemWrapper item = new FeedItemWrapper(100);
                        item.feedItem = data.get(i);
                        items.add(item);
                    }

                    // Ads are inserted into the same list that is handed to the adapter below, and
                    // onLoaded refreshes the adapter when ad content arrives later.
                    AdCallbacks.getInstance().insertAdsIntoList(AdCallbacks.adConfig, items, new AdCallbacks.CacheCallback(){
                        @Override
                        public void onLoaded() {
                            detailAdapter.notifyDataSetChanged();
                        }
                    });
                    detailAdapter.setFeeds(items);
                    detailAdapter.notifyDataSetChanged();
                    listContainer.setVisibility(View.VISIBLE);                }
            }

            @Override
            public void onError(int statusCode, String reason) {

            }

            @Override
            public void onFinally(String response) {

            }
        };
        // The token tells the callback to parse the response as a wrapper around a list of
        // FeedItemData.
        call.setTypeToken(new TypeToken<JsonCallback.ResponseWrapper<List<NewsModel.FeedItemData>>>(){});
        feedApi.getRelatedArticles("xiguang0quba", newsId, 5, CommonUtils.randomString())
				.enqueue(call);
    }

    @Override
    public void onPause() {
        super.onPause();
        JZVideoPlayer.L();
        RedCircleManager.getInstance().pause(RedCircleManager.ChannelType.FEED);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new listener is created and registered on every resume, so the manager always routes
        // events to this activity instance.
        RedCircleManager.getInstance().resume(RedCircleManager.ChannelType.FEED);

        playerListener = new RedCircleManager.RedCircleView()
        {
            @Override
            public void showCircle(int finishByte, int total, String from, int score, boolean isInstantReward)
            {
                // FeedNavigator receives score and isInstantReward before from, an order that
                // differs from this callback's parameter order.
                FeedNavigator.getInstance().showCircle(FeedVideoDetailActivity.this, finishByte, total,score,isInstantReward, from);
            }

            @Override
            public void showProgress(float progress, int remainSecond, int countdownSeconds, RedCircleManager.ProgressListener listener)
            {
				FeedNavigator.getInstance().showProgress(FeedVideoDetailActivity.this, progress, remainSecond, countdownSeconds, listener);
            }

            @Override
            public void onHide()
            {
				FeedNavigator.getInstance().hide(FeedVideoDetailActivity.this);
            }

            @Override
            public void showToast(String msg)
            {
				FeedNavigator.getInstance().showToast(FeedVideoDetailActivity.this, msg);
            }

            @Override
            public void showDialog(String imei, String from, boolean isQuitAdKuaiChuan)
            {
                // A false flag hides the circle; a true flag shows the continue prompt instead.
                if(!isQuitAdKuaiChuan)
                {
					FeedNavigator.getInstance().hide(FeedVideoDetailActivity.this);
                }
                else
                {
					FeedNavigator.getInstance().showContinue(FeedVideoDetailActivity.this);
                }
            }
        };
        RedCircleManager.getInstance().setView(playerListener);
    }

	public final void loadAd() {
	    // The ad is skipped when no slot configuration is loaded or none exists under key 14100.
	    if(TtAdHelper.slotConfigs.size() == 0) {return;}
	    if(TtAdHelper.slotConfigs.get(14100) == null) {
	        return;
        }
		// This logs the intended ad size as screen width minus 20dp, with height at 4/5 of that.
		// For 1080 px at density 3, that is 1080 − 60 = 1020 wide and 1020 × 4 / 5 = 816 high.
		Logger.log("FeedDetailActivity", "withd=" + (DisplayUtil.getScreenWidth(this) - DisplayUtil.dp2px(this, 20)) + "height=" + ((DisplayUtil.getScreenWidth(this) - DisplayUtil.dp2px(this, 20)) * 4/5));
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(TtAdHelper.slotConfigs.get(14100).getAdSlotId())
				.setSupportDeepLink(true)
				.setAdCount(1)
				.setExpressViewAcceptedSize(640, 280) //期望模板广告view的size,単位dp
				.setImageAcceptedSize(640, 320)
				.build();
		adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
			@Override
			public void onError(int i, String s) {
				// A failed load empties the container, so no earlier ad stays on screen.
				adContainer.removeAllViews();
			}

			@Override
			public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
				if (list == null || list.size() == 0) {
					return;
				}
				expressAd = list.get(0);
                // Listeners are attached before render(), so the render result reaches
                // onRenderSuccess, which places the view.
                bindExpressAd(expressAd);
				expressAd.render();
			}
		});
	}
    /**
     * Parses the detail response and fills the page, then starts the dependent loads in order.
     */
    public final void loadDetail() {
        FeedApi feedApi = (FeedApi) ServiceFactory2.getInstance().getService("feed");
        feedApi.getNewsDetail("xiguang0quba", AccountManager.getAccountId(),newsId, CommonUtils.randomString())
                .enqueue(new ApiCallback() {
                    @Override
                    public void onSuccess(String data) {
                        // The whole block shares one catch that does nothing. If any step throws,
                        // such as get(0) on an empty content list, the later steps are skipped and
                        // the response is still logged.
                        try {

                            FeedModels model = JsonParser.getGson().fromJson(data, FeedModels.class);
                            timeView.setText(DateUtil.format(model.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
                            titleView.setText(model.getNewsTitle());
                            sourceView.setText(model.getNewsSource());

                            // These calls give the title bar an empty back label, the false theme
                            // and a fully transparent background.
                            titleBar.setBackDesc("");
                            titleBar.applyTheme(false);
							titleBar.setBackgroundColor(Color.parseColor("#00FAFAFA"));

							addVideoPlayer(model.getContent().get(0));
                            loadFeedList();
                            bindShareData(model);
                            loadAd();

                        } catch (Exception e) {
                            ;
                        }

						Logger.log("quba", "newsDetail:" + data);
                    }

                    @Override
                    public void onError(int statusCode, String error) {
						Logger.log("quba", "newsDetail:" + error);
                    }
                });
    }

    /**
     * Registers render callbacks that put the rendered view into adContainer. For ads whose
     * interaction type is 4, it also attaches a download listener.
     */
    public final void bindExpressAd(TTNativeExpressAd expressAd) {
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {

            }

            @Override
            public void onAdShow(View view, int i) {

            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                // The log reports milliseconds since enterTime.
                Log.e("ExpressView","render fail:"+(System.currentTimeMillis() - enterTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
				Logger.log("FeedDetailActivity", "width=" + width + "height=" + height);
                // A successful render replaces whatever the container held with the new view.
                adContainer.removeAllViews();
                adContainer.addView(view);
            }
        });
        //处理下载事件
        if (expressAd.getInteractionType() != 4) {
            return;
        }

        // Every callback first checks isCurrentListener, so events act only while
        // TtAdHelper.downloadListeners maps this ad's hash code to this exact listener.
        expressAd.setDownloadListener(new TTAppDownloadListener() {
            // This makes the start toast appear once per download. onIdle clears it so that a
            // later download shows the toast again.
            boolean downloadStarted = false;

            public final boolean isCurrentListener() {
                // Here expressAd is the ad passed to bindExpressAd, and its hash code is the map
                // key that failed and finished downloads remove.
                return TtAdHelper.downloadListeners.get(expressAd.hashCode()) == this;
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isCurrentListener()) {
                    return;
                }

                Logger.log("FeedDetailActivity", "currBytes =" + currBytes);
                if (!downloadStarted) {
                    downloadStarted = true;
                    Toast.makeText(QubaApplication.getContext(), "开始下载，点击下载区域暂停", Toast.LENGTH_SHORT).show();
                    Logger.log("FeedDetailActivity", "feed download started");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isCurrentListener()) {
                    return;
                }

                // The zero check avoids division by zero. The percent is computed in long
                // arithmetic: 250 of 1000 bytes gives 250 × 100 / 1000 = 25.
                if (totalBytes > 0)
                    Logger.log("FeedDetailActivity",  "feed download paused, percent: " + currBytes * 100 / totalBytes);

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isCurrentListener()) {
                    return;
                }

                // Removing the entry makes every later callback from this listener fail
                // isCurrentListener.
                TtAdHelper.downloadListeners.remove(Integer.valueOf(expressAd.hashCode()));
                Logger.log("FeedDetailActivity",  "feed download failed, please re-download");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (!isCurrentListener()) {
                    return;
                }

                TtAdHelper.downloadListeners.remove(Integer.valueOf(expressAd.hashCode()));
                Logger.log("FeedDetailActivity", "feed download finished, click to install");

            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (!isCurrentListener()) {
                    return;
                }

                Logger.log("FeedDetailActivity", "feed install finished, click to open");

            }

            @Override
            public void onIdle() {
                if (!isCurrentListener()) {
                    return;
                }

                // Resetting here lets the next active callback show the start toast again.
                downloadStarted = false;
            }
        });
    }

    public final void addVideoPlayer(FeedModels.MediaContent mediaContent) {
        JZVideoPlayerStandard videoView = new JZVideoPlayerStandard(this);
        // The player is inserted at index 0 with full width and a fixed 180dp height, ahead of any
        // existing children.
        videoContainer.addView(videoView,0,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(this, 180)));

        // This returns the player added just above, because it was placed at index 0.
        JZVideoPlayerStandard videoPlayer = (JZVideoPlayerStandard)videoContainer.getChildAt(0);

        videoPlayer.a(mediaContent.getData(), 0, "");

        videoPlayer.E();
    }

    public final void bindShareData(FeedModels model) {
        shareView.setData(model);
    }

    @Override
    public void dispatchTouch(MotionEvent touchEvent) {
        // Only a finger release resumes reading progress on the FEED channel; all other touch
        // actions are ignored.
        if (touchEvent.getAction() == MotionEvent.ACTION_UP) {
            RedCircleManager.getInstance().continueReading(RedCircleManager.ChannelType.FEED);
        }
    }

    /**
     * This returns the fixed page name "p_feed_detail".
     */
    @Override
    public String getPageName() {
        return "p_feed_detail";
    }
}
