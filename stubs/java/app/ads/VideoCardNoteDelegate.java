// Stand-in for the content SDK's leading cell of a video card list (app.ads.VideoCardNoteDelegate): a HeaderItem, a narrow gap.
package app.ads;

public class VideoCardNoteDelegate extends VideoCardCell {
    @Override
    public Object getLayoutRes() {
        return cell(UiUtils.dp2px(6f), 0x00000000, "");
    }

    @Override
    public boolean isForItem(Object item, int position) {
        return item instanceof HeaderItem;
    }

    @Override
    public void bindItem(ViewHolder holder, Object item, int position) {
    }
}
