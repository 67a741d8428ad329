/*
 * Binds one share-dialog entry for each String key in the list. bindItem looks up the icon and
 * title for the key and wires a click on the channel row to the listener. getTitleRes and
 * getIconRes map the four known keys (dislike, report, copy_link, privacy_setting) to resources.
 */
package app.ads;

import android.view.View;

import com.bytedance.sdk.dp.R;

public class ShareItem extends ItemBinder {
   public ShareDialog.OnItemClickListener listener;

    public void setListener(ShareDialog.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Object getLayoutRes() {
        return R.layout.ttdp_item_share_dialog;
    }

    @Override
    public boolean isForItem(Object item, int position) {
        // Claims every String item, whatever its value.
        return item instanceof String;
    }

    @Override
    public void bindItem(ViewHolder holder, Object item, int position) {
        String key = (String) item;
        holder.setImageResource(R.id.ttdp_iv_icon, getIconRes(key));
        holder.setTextRes(R.id.ttdp_tv_title, getTitleRes(key));
        // The listener is read when the click happens, so a listener set after binding still
        // receives clicks, and a null listener ignores them.
        holder.setOnClick(R.id.ttdp_ll_channel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(key);
                }
            }
        });
    }

    /**
     * Any key other than the four cases returns -1, and bindItem passes that value on to
     * setTextRes unchanged.
     */
    public int getTitleRes(String item) {
        switch (item) {
            case "dislike":
                return R.string.ttdp_dislike_index_dislike_text;
            case "report":
                return R.string.ttdp_str_report;
            case "copy_link":
                return R.string.ttdp_str_copylink;
            case "privacy_setting":
                return R.string.ttdp_str_privacy_setting;
        }
        return -1;
    }

    /**
     * Uses the same keys as getTitleRes, so the icon and title for a key always come from the same
     * case.
     */
    public int getIconRes(String item) {
        switch (item) {
            case "dislike":
                return R.drawable.ttdp_share_dislike;
            case "report":
                return R.drawable.ttdp_share_report;
            case "copy_link":
                return R.drawable.ttdp_share_copylink;
            case "privacy_setting":
                return R.drawable.ttdp_share_privacy_setting;
        }
        return -1;
    }
}
