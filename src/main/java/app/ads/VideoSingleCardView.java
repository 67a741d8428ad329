/*
 * Displays one video as a clickable card in one of two layouts: cardType 1 uses the news-style
 * layout, any other value the pop layout. create or setup stores the type, item, parameters and
 * tag, then render inflates and fills the layout and builds a click reporter once. A tap on a
 * filled card opens the player through DPDrawPlayActivity, logs a card event, reports the click
 * and passes the item's group_id to cardParams.mListener; attaching to a window sends a show
 * notice the same way. With no item only an empty view is shown, and tapping it opens the player
 * and logs the event.
 */
package app.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.quba.base.QubaApplication;

import com.bytedance.sdk.dp.DPWidgetVideoSingleCardParams;
import com.bytedance.sdk.dp.R;
import com.bytedance.sdk.dp.act.DPDrawPlayActivity;
import com.bytedance.sdk.dp.core.view.DPRoundImageView;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class VideoSingleCardView extends FrameLayout {
    // 0: pop card, 1: inflow card
    public int cardType = 0;
    /**
     * openPlayer and reportCardEvent read fields of this without a null check, so setup must
     * supply a non-null value before the card is tapped.
     */
    @NonNull
    public DPWidgetVideoSingleCardParams cardParams;
    public FeedItem item;
    public VideoCardReporter reporter;
    public String sourceTag;

    public VideoSingleCardView(@NonNull Context context) {
        super(context);
    }

    /**
     * Binding comes first; the reporter is built only if none exists, so a later render keeps the
     * reporter from the first one.
     */
    public final void render() {
        bindView();
        ensureReporter();
    }

    /**
     * Only the value 1 selects the news layout; 0 and every other value fall through to the pop
     * layout.
     */
    public final void bindView() {
        if (cardType == 1) {
            bindNewsView();
            return;
        }
        bindPopView();
    }

    /**
     * Uses the same test as bindView: 1 gives inflow_single_card, anything else pop_single_card.
     */
    public final void ensureReporter() {
        if (reporter == null) {
            String from;
            if (cardType == 1) {
                from = "inflow_single_card";
            } else {
                from = "pop_single_card";
            }
            this.reporter = new VideoCardReporter(null, this.sourceTag, from, null);
        }
    }

    public final void bindNewsView() {
        // Clears earlier children so a second render replaces the layout instead of stacking
        // another copy.
        removeAllViews();
        inflate(QubaApplication.getContext(), R.layout.ttdp_video_single_card_news_view, this);
        FrameLayout emptyView = findViewById(R.id.ttdp_video_single_card_empty_view);
        LinearLayout contentView = findViewById(R.id.ttdp_video_single_card_content_container);
        // With no item the content container is hidden and this branch sets a click listener only
        // on the empty view.
        if (item == null) {
            emptyView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);

            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPlayer();
                }
            });
        } else {
            emptyView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            DPRoundImageView iv = findViewById(R.id.ttdp_video_single_card_news_cover);
            ImageView play = findViewById(R.id.ttdp_video_single_card_news_play);
            TextView title = findViewById(R.id.ttdp_video_single_card_news_title);
            TextView duration = findViewById(R.id.ttdp_video_single_card_news_duration);
            TextView other = findViewById(R.id.ttdp_video_single_card_news_other);
            if (this.item == null) {
                return;
            }
            String coverUrl = null;
            if (this.item.getCoverImage() != null) {
                coverUrl = this.item.getCoverImage().getUrl();
            }
            // Falls back to the first entry of the cover list when there is no cover image or its
            // URL is null; if neither yields one, null is passed to load.
            if (coverUrl == null && this.item.getCoverImageList() != null && !this.item.getCoverImageList().isEmpty()) {
                coverUrl = this.item.getCoverImageList().get(0).getUrl();
            }
            ImageRequestBuilder glide = ImageLoader.with(QubaApplication.getContext()).load(coverUrl);
            glide.tag("draw_video");
            // RGB_565 uses two bytes per pixel instead of four, giving up alpha and some color
            // depth to save memory.
            glide.config(Bitmap.Config.RGB_565);
            glide.fit();
            // The loader's scaling and the ImageView scale type are set together so both agree on
            // center-inside or center-crop.
            if (SettingsFacade.getInstance().isImageCenterInside()) {
                glide.centerInside();
                iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                glide.centerCrop();
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            glide.into(iv);
            iv.setCornerRadius(SettingsFacade.getInstance().getImageCornerRadius());
            // Hide flags only change visibility; the text is still filled in below.
            if (cardParams != null && cardParams.mIsHidePlay) {
                play.setVisibility(View.GONE);
            }
            if (cardParams != null && cardParams.mIsHideTitle) {
                title.setVisibility(View.GONE);
            }
            title.setText(this.item.getTitle());
            duration.setText(TimeFormatter.formatDuration(this.item.getDuration()));
            new SimpleDateFormat("yyyy-MM-dd HH:mm");

            // Builds one space-separated line: with author Author and 12 comments it reads 小视频
            // Author 12评论 plus a trailing space; an empty author name is left out.
            StringBuilder details = new StringBuilder();
            details.append("小视频").append(" ");
            if (!TextUtils.isEmpty(item.getAuthorName())) {
                details.append(item.getAuthorName()).append(" ");
            }

            details.append(item.getCommentCount()).append("评论").append(" ");
            if (cardParams != null && cardParams.mIsHideBottomInfo) {
                other.setVisibility(View.GONE);
            }
            other.setText(details.toString());

            // Set on the whole card, so a tap anywhere opens the player, reports the click with
            // cardParams.mScene and then passes group_id to mListener.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPlayer();
                    if (reporter != null) {
                        reporter.reportClick(cardParams.mScene);
                    }
                    if (cardParams != null && cardParams.mListener != null) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("group_id", item.getGroupId());
                        cardParams.mListener.onDPClick(map);
                    }
                }
            });
        }
    }

    public final void bindPopView() {
        removeAllViews();
        inflate(QubaApplication.getContext(), R.layout.ttdp_video_single_card_view, this);
        FrameLayout emptyView = findViewById(R.id.ttdp_video_single_card_empty_view);
        FrameLayout contentView = findViewById(R.id.ttdp_video_single_card_content_container);
        if (item == null) {
            emptyView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);

            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPlayer();
                }
            });
        } else {
            emptyView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            ImageView iv = findViewById(R.id.ttdp_video_single_card_iv);
            TextView title = findViewById(R.id.ttdp_video_single_card_tv);
            RelativeLayout titleBg = findViewById(R.id.ttdp_video_single_card_tv_bg);
            ImageView play = findViewById(R.id.ttdp_video_single_card_play);

            if (this.item == null) {
                return;
            }
            String coverUrl = null;
            if (this.item.getCoverImage() != null) {
                coverUrl = this.item.getCoverImage().getUrl();
            }
            if (coverUrl == null && this.item.getCoverImageList() != null && !this.item.getCoverImageList().isEmpty()) {
                coverUrl = this.item.getCoverImageList().get(0).getUrl();
            }
            ImageRequestBuilder glide = ImageLoader.with(QubaApplication.getContext()).load(coverUrl);
            glide.tag("draw_video");
            glide.config(Bitmap.Config.RGB_565);
            glide.fit();
            // The pop layout always crops to fill, while the news layout reads its scaling choice
            // from SettingsFacade.
            glide.centerCrop();
            glide.into(iv);
            if (cardParams != null && cardParams.mIsHidePlay) {
                play.setVisibility(View.GONE);
            }
            // In this layout the title background is hidden together with the title.
            if (cardParams != null && cardParams.mIsHideTitle) {
                title.setVisibility(View.GONE);
                titleBg.setVisibility(View.GONE);
            }
            title.setText(item.getTitle());
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPlayer();
                    if (reporter != null) {
                        reporter.reportClick(cardParams.mScene);
                    }
                    if (cardParams != null && cardParams.mListener != null) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("group_id", item.getGroupId());
                        cardParams.mListener.onDPClick(map);
                    }
                }
            });
        }
    }

    /**
     * Tests cardType == 0 where bindView tests for 1, so a type of 2 shows the pop layout but
     * calls DPDrawPlayActivity.c. Both calls get the same card parameters, and the card event is
     * logged after the call returns.
     */
    public final void openPlayer() {
        if (cardType == 0) {
             DPDrawPlayActivity.d(item, cardParams.mVideoCardInnerAdCodeId, cardParams.mVideoCardInnerNativeAdCodeId, cardParams.mScene,
                     cardParams.mListener, cardParams.mAdListener, cardParams.mReportTopPadding);

        } else {
             DPDrawPlayActivity.c(item, cardParams.mVideoCardInnerAdCodeId, cardParams.mVideoCardInnerNativeAdCodeId, cardParams.mScene,
                     cardParams.mListener, cardParams.mAdListener, cardParams.mReportTopPadding);
        }
        reportCardEvent();
    }

    /**
     * Label is video_pop for type 0 and video_single_card for any other type; item may be null
     * when reached from the empty view.
     */
    public final void reportCardEvent() {
        String label = "video_pop";
        if (cardType != 0) {
            label = "video_single_card";
        }
        CardEventLogger.log(label, cardParams.mComponentPosition, cardParams.mScene, item, null);
    }

    /**
     * Runs on every attach, so a card removed and added again sends onDPClientShow each time;
     * nothing is sent unless params, listener and item are all present.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DebugLog.log("onAttachedToWindow");
        if (cardParams != null && cardParams.mListener != null && item != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("group_id", item.getGroupId());
            cardParams.mListener.onDPClientShow(map);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DebugLog.log("onDetachedFromWindow");
    }

    /**
     * The view is built on the context from QubaApplication rather than a caller's activity context,
     * and it is rendered immediately.
     */
    public static VideoSingleCardView create(DPWidgetVideoSingleCardParams cardParams, FeedItem item, int cardType, String sourceTag) {
        VideoSingleCardView view = new VideoSingleCardView(QubaApplication.getContext());
        view.setup(cardType, item, cardParams, sourceTag);
        return view;
    }

    /**
     * Fields are assigned before render because binding reads them; calling setup again rebinds
     * the layout with the new values but keeps the existing reporter and its from label.
     */
    public void setup(int type, FeedItem item, @NonNull DPWidgetVideoSingleCardParams cardParams, String sourceTag) {
        this.cardType = type;
        this.item = item;
        this.cardParams = cardParams;
        this.sourceTag = sourceTag;
        render();
    }

}
