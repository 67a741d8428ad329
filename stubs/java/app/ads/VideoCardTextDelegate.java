// Stand-in for the content SDK's slot cell of a video card list (app.ads.VideoCardTextDelegate): a PlaceholderItem, shown as a
// plain "more videos" cell (this stand-in has no ads to put there).
package app.ads;

public class VideoCardTextDelegate extends VideoCardCell {
    public void setListener(VideoCardPresenter.OnItemClickListener listener) { }
    public void setAdModel(AdModel adModel) { }

    @Override
    public Object getLayoutRes() {
        return cell(-1, 0xFF78909C, "更多小视频");
    }

    @Override
    public boolean isForItem(Object item, int position) {
        return item instanceof PlaceholderItem;
    }

    @Override
    public void bindItem(ViewHolder holder, Object item, int position) {
    }
}
