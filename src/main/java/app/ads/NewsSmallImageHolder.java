/*
 * Binds a news item that shows one small rounded cover image, using the first of the item's images
 * as the cover.
 */
package app.ads;

import com.app.quba.base.QubaApplication;
import com.bytedance.sdk.dp.R;
import com.bytedance.sdk.dp.core.view.DPRoundImageView;

public class NewsSmallImageHolder extends BaseNewsHolder {

    public NewsSmallImageHolder(NewsItem item) {
        super(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ttdp_item_news_small_image;
    }

    @Override
    public void bindView(final ViewHolder holder) {
        super.bindView(holder);

        if (this.data == null) return;

        final NewsItem item = (NewsItem) this.data;
        String coverUrl = null;
        // coverUrl stays null when the item has no images, and that null is passed on to
        // loadImage.
        if (item.getImages() != null && !item.getImages().isEmpty()) {
            coverUrl = ((ImageInfo) item.getImages().get(0)).getUrl();
        }

        DPRoundImageView imageView = (DPRoundImageView) holder.getView(R.id.ttdp_news_small_image);
        imageView.setCornerRadius(SettingsFacade.getInstance().getNewsImageRadius());
        int width = QubaApplication.getContext().getResources().getDimensionPixelSize(
                R.dimen.ttdp_news_small_image_width);
        int height = QubaApplication.getContext().getResources().getDimensionPixelSize(
                R.dimen.ttdp_news_three_image_height);
        // Width and height come from dimension resources and are halved, so the image is requested
        // at half the configured pixel size. The height uses the three-image layout's dimension.
        holder.loadImage(R.id.ttdp_news_small_image, coverUrl, width / 2, height / 2);

    }
}
