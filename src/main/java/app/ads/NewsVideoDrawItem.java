/*
 * Binds a feed item into the news-video layout. It sets a fallback title when the subtitle is
 * empty, a source line with a fixed prefix and the shortened ad title, and the formatted duration.
 * A cover image is loaded into a rounded image view whose crop mode and corners follow global
 * settings.
 */
package app.ads;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.app.quba.base.QubaApplication;
import com.bytedance.sdk.dp.R;
import com.bytedance.sdk.dp.core.view.DPRoundImageView;

public class NewsVideoDrawItem extends BaseCardItem {

    public NewsVideoDrawItem(FeedItem item) {
        super(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ttdp_item_news_video;
    }

    @Override
    public void bindItem(DrawViewHolder holder) {
        super.bindItem(holder);
        if (value == null) {
            return;
        }
        FeedItem item = (FeedItem) value;
        // Only an empty subtitle sets the title here; otherwise this method leaves the title view
        // untouched.
        if (TextUtils.isEmpty(item.getSubtitle())) {
            holder.setText2(R.id.ttdp_news_title, QubaApplication.getContext().getString(R.string.ttdp_news_draw_video_text));
        }
        StringBuilder sb = new StringBuilder();
        sb.append("小视频").append("  ");
        // The ad title is appended only when present, cut with TextFormat.truncate at a limit of
        // 12; otherwise the line holds just the prefix.
        if (item.getAdInfo() != null && !TextUtils.isEmpty(item.getAdInfo().getTitle())) {
            sb.append(TextFormat.truncate(item.getAdInfo().getTitle(), 12));
        }
        holder.setText2(R.id.ttdp_news_source, sb.toString());

        holder.setText2(R.id.ttdp_news_tv_video_duration, TimeFormatter.formatDuration(item.getDuration()));

        // The cover comes from the video info first, then the first badge. It stays null when
        // neither exists, and null is then passed to load.
        String cover = null;
        if (item.getVideoInfo() != null) {
            cover = item.getVideoInfo().getCoverUrl();
        }
        if (cover == null && item.getBadges() != null && !item.getBadges().isEmpty()) {
            // The first badge must be a FeedImage; any other type throws ClassCastException.
            cover = ((FeedImage) item.getBadges().get(0)).getUrl();
        }

        DPRoundImageView imageView = holder.findView(R.id.ttdp_news_video_image);
        imageView.setCornerRadius(SettingsFacade.getInstance().getImageCornerRadius());
        ImageRequestBuilder requestBuilder = ImageRequest.with(QubaApplication.getContext()).load(cover);
        requestBuilder.tag("draw_video");
        requestBuilder.config(Bitmap.Config.RGB_565);
        requestBuilder.fit();
        // Center-crop keeps the configured corner radius. Center-inside sets the radius to 0 and
        // fills the background with the configured color, which Color.parseColor rejects with an
        // exception if the string is malformed.
        if (!SettingsFacade.getInstance().isImageCenterInside()) {
            requestBuilder.centerCrop();
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            requestBuilder.centerInside();
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setCornerRadius(0);
            imageView.setBackgroundColor(Color.parseColor(SettingsFacade.getInstance().getImageBackgroundColor()));
        }
        requestBuilder.into(imageView);
    }
}
