/*
 * Checks the feed row views, the article detail blocks and the detail pages under Robolectric. The
 * row helper wraps a NewsItem with a given type and video URL. The view tests call setData and
 * inspect child views directly. The page tests pause ShadowChoreographer, log in, clear cached
 * services, launch an activity and poll with LoggedIn.until until the asynchronous loads show.
 */
package com.app.quba.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.TextView;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.FeedAdapter;
import app.ads.FeedItemWrapper;
import app.ads.FeedModels;
import app.ads.NewsAdapter;
import app.ads.NewsModel;
import app.ads.ServiceFactory2;
import app.ads.WeChatApiProvider;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.app.quba.feed.video.FeedVideoDetailActivity;

import com.app.quba.LoggedIn;
import com.app.quba.R;
import com.app.quba.feed.viewholder.FeedDetailItemView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.lang.reflect.Field;

import java.time.Duration;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FeedRowsTest {
    /**
     * One plain activity per test instance. It is the context for views built directly and the
     * launcher in the video page test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Builds a row whose item has the given type and video URL and a fixed title. An empty URL is
     * passed for rows that have no video.
     */
    private static FeedItemWrapper row(String type, String video) {
        FeedItemWrapper row = new FeedItemWrapper(100);
        row.feedItem = new NewsModel.NewsItem();
        row.feedItem.type = type;
        row.feedItem.title = "一分钟学会包饺子";
        row.feedItem.video_url = video;
        return row;
    }

    @Test
    public void videoRowHoldsOnePlayerOnItsVideoAndIgnoresOtherRows() {
        FeedVideoView view = new FeedVideoView(activity);
        FeedItemWrapper video = row("news_video", "http://127.0.0.1/video/a3.mp4");
        view.setData(video);
        // A news_video row makes the view hold exactly one player in videoContainer, set to the
        // row's URL.
        assertEquals(1, view.videoContainer.getChildCount());
        assertEquals("http://127.0.0.1/video/a3.mp4", ((JZVideoPlayerStandard) view.videoContainer.getChildAt(0)).getCurrentUrl());
        assertEquals("一分钟学会包饺子", view.titleView.getText().toString());
        // The video view ignores a row of type news: feedData still refers to the earlier video
        // row.
        view.setData(row("news", ""));
        assertSame(video, view.feedData);
    }

    @Test
    public void newsRowShowsAtMostThreeImagesAndATextRowNone() {
        FeedNewsView view = new FeedNewsView(activity);
        FeedItemWrapper news = row("news", "");
        // Four image URLs are given, but the view shows only the first three.
        news.feedItem.image_urls = Arrays.asList("http://127.0.0.1/img/1.png", "http://127.0.0.1/img/2.png",
                "http://127.0.0.1/img/3.png", "http://127.0.0.1/img/4.png");
        view.setData(news);
        assertEquals(3, view.videoContainer.getChildCount());
        // The same row is reused with no images, which checks that setData removes the children
        // added by the previous call.
        news.feedItem.image_urls = Collections.emptyList();
        view.setData(news);
        assertEquals(0, view.videoContainer.getChildCount());
    }

    @Test
    public void articleBlocksShowByTheirType() {
        // One block is reused for three types, which checks that each setData call resets the
        // visibility set by the one before.
        FeedDetailItemView block = new FeedDetailItemView(activity);
        FeedModels.MediaContent content = new FeedModels.MediaContent();
        content.setType("title");
        content.setData("早睡早起的好处");
        block.setData(content);
        assertEquals(View.VISIBLE, block.mTitle.getVisibility());
        assertEquals(View.GONE, block.mSumary.getVisibility());
        // A text block hides the title and puts its data in the summary view.
        content.setType("text");
        content.setData("规律作息有助于提高免疫力。");
        block.setData(content);
        assertEquals(View.GONE, block.mTitle.getVisibility());
        assertEquals("规律作息有助于提高免疫力。", block.mSumary.getText().toString());
        // An author block shows the author row, with the data as the source.
        content.setType("author");
        content.setData("健康生活");
        block.setData(content);
        assertEquals(View.VISIBLE, block.mAuthorLy.getVisibility());
        assertEquals("健康生活", block.mAuthorSource.getText().toString());
    }

    @Test
    public void articleBlocksShowBeforeTheRowsOfTheAdapterThatFollowsThem() {
        // A FeedAdapter is set as delegateAdapter, and the test expects the article blocks to come
        // before its rows, so child 0 is the text block.
        NewsAdapter blocks = new NewsAdapter(activity);
        blocks.delegateAdapter = new FeedAdapter(activity);
        FeedModels.MediaContent content = new FeedModels.MediaContent();
        content.setType("text");
        content.setData("规律作息有助于提高免疫力。");
        blocks.setItems(Collections.singletonList(content));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(blocks);
        // The list has to be attached to a window, and the looper idled, before it lays out its
        // children.
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("规律作息有助于提高免疫力。", ((FeedDetailItemView) list.getChildAt(0)).mSumary.getText().toString());
    }

    @Test
    public void goldenEggCountsDownThenPaysThroughTheBackend() throws Exception {
        ShadowChoreographer.setPaused(true);
        LoggedIn.login("egg-reader");
        ServiceFactory2.getInstance().services.clear(); // an earlier test's feed service points at its own backend
        FeedDetailActivity page = Robolectric.buildActivity(FeedDetailActivity.class,
                new Intent().putExtra("newsId", "a4")).setup().get();
        // The egg appears only after the page's request returns, so the test polls for it. Just
        // after it appears it cannot be claimed yet.
        LoggedIn.until(() -> page.eggView.getVisibility() == View.VISIBLE);
        assertEquals(false, page.eggView.canReceive);
        // Advancing the main looper clock by 11 seconds runs the countdown to its end. After that
        // the tip reads 点击领取 and the egg can be claimed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("点击领取", page.eggView.tipView.getText().toString());
        // The tap sends the claim to the backend. Once the claim returns, the egg hides and a
        // dialog shows the amount +20.
        page.eggView.performClick();
        LoggedIn.until(() -> page.eggView.getVisibility() == View.GONE);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("+20", ((TextView) dialog.findViewById(R.id.reward_amount)).getText().toString());
    }

    /** The page opens on its share view; a tap sends the headline to WeChat (the runner installs a WeChat the SDK accepts). */
    @Test
    public void articlePageOpensOnItsShareViewWhichSharesTheHeadlineToWeChatMoments() throws Exception {
        ShadowChoreographer.setPaused(true);
        LoggedIn.login("sharer");
        ServiceFactory2.getInstance().services.clear();
        Application app = RuntimeEnvironment.getApplication();
        // Reads the signature that the WeChat SDK checks from its private static field. It then
        // installs a com.tencent.mm package with that signature, so the SDK accepts it as
        // installed.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(app.getPackageManager()).installPackage(weChat);
        WeChatApiProvider.instance = null; // an earlier test's provider holds its own application

        FeedDetailActivity page = Robolectric.buildActivity(FeedDetailActivity.class,
                new Intent().putExtra("newsId", "a4")).setup().get();
        // The share view shows at once. Its friends button gets a listener only after the article
        // loads, so the test waits before tapping.
        assertEquals(View.VISIBLE, page.shareView.getVisibility());
        LoggedIn.until(() -> page.shareView.friendsButton.hasOnClickListeners());
        page.shareView.friendsButton.performClick();
        // The SDK sends its request as the extras of a started activity. Rebuilding the Req from
        // them shows the scene is the timeline and the description is the headline.
        SendMessageToWX.Req req = new SendMessageToWX.Req(shadowOf(app).getNextStartedActivity().getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("早睡早起的好处", req.message.description);
        // After sharing, the share view hides and the article list shows.
        LoggedIn.until(() -> page.shareView.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, page.detailRecycler.getVisibility());
    }

    @Test
    public void videoRowOpensTheVideoPageWhosePlayerStartsOverTheRelatedList() throws Exception {
        ShadowChoreographer.setPaused(true);
        LoggedIn.login("video-viewer");
        ServiceFactory2.getInstance().services.clear();
        // The row has id a3 and no video URL. launch is called for a news_video row, and the
        // intent it starts is used to build FeedVideoDetailActivity.
        FeedItemWrapper row = row("news_video", "");
        row.feedItem.id = "a3";
        FeedDetailActivity.launch(activity, row.feedItem);
        FeedVideoDetailActivity page = Robolectric.buildActivity(FeedVideoDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // Waits for the player to be added and for at least one feed row in the related list. Then
        // it waits for the player to reach JZVideoPlayer.STATE_PLAYING.
        LoggedIn.until(() -> page.videoContainer.getChildCount() > 0 && page.detailAdapter.getFeedSize() > 0);
        JZVideoPlayerStandard player = (JZVideoPlayerStandard) page.videoContainer.getChildAt(0);
        LoggedIn.until(() -> player.c == JZVideoPlayer.STATE_PLAYING);
    }
}
