// Stand-in for the content SDK's news row base (app.ads.BaseNewsHolder): one news entry shown in the layout of
// getLayoutId(); bindView() fills the title and the source line (ttdp_news_title, ttdp_news_source), subclasses add the rest.
package app.ads;

import com.bytedance.sdk.dp.R;

public abstract class BaseNewsHolder {
    public final NewsItem data;

    public BaseNewsHolder(NewsItem item) {
        this.data = item;
    }

    public abstract int getLayoutId();

    public void bindView(ViewHolder holder) {
        if (data == null) {
            return;
        }
        holder.setText3(R.id.ttdp_news_title, data.title);
        holder.setText3(R.id.ttdp_news_source, data.source + "  " + data.time);
    }
}
