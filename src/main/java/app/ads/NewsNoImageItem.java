/*
 * Feed card that reuses BaseCardItem binding unchanged and differs only in the layout it inflates.
 */
package app.ads;

import com.bytedance.sdk.dp.R;

/**
 * 无图新闻
 */
public class NewsNoImageItem extends BaseCardItem {

    public NewsNoImageItem(FeedItem item) {
        super(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ttdp_item_news_no_image;
    }

    @Override
    public void bindItem(DrawViewHolder holder) {
        super.bindItem(holder);
    }

}
