// Stand-in for the content SDK's news row base (app.ads.BaseCardItem): a FeedItem row that fills the title and the source line
// (author and publish time) of its layout; subclasses name the layout and add the rest.
package app.ads;

import com.bytedance.sdk.dp.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class BaseCardItem extends BaseItem<Object> {
    public BaseCardItem(FeedItem item) {
        super(item);
    }

    @Override
    public void bindItem(DrawViewHolder holder) {
        if (!(value instanceof FeedItem)) {
            return;
        }
        FeedItem item = (FeedItem) value;
        holder.setText2(R.id.ttdp_news_title, item.getTitle());
        String time = item.getPublishTime() > 0
                ? "  " + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(item.getPublishTime())) : "";
        holder.setText2(R.id.ttdp_news_source, (item.getAuthorName() == null ? "" : item.getAuthorName()) + time);
    }
}
