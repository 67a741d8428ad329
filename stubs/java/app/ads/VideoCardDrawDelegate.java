// Stand-in for the content SDK's video cell of a video card list (app.ads.VideoCardDrawDelegate): a FeedItem's title (unless
// the params hide titles) and its length on a plain cover.
package app.ads;

import android.widget.TextView;

public class VideoCardDrawDelegate extends VideoCardCell {
    @Override
    public Object getLayoutRes() {
        return cell(-1, 0xFF455A64, "");
    }

    @Override
    public boolean isForItem(Object item, int position) {
        return item instanceof FeedItem;
    }

    @Override
    public void bindItem(ViewHolder holder, Object item, int position) {
        FeedItem feed = (FeedItem) item;
        String title = params != null && params.mIsHideTitle ? "" : feed.getTitle() + "\n";
        ((TextView) holder.getRootView()).setText(title + TimeFormatter.formatDuration(feed.getDuration()));
    }
}
