/*
 * Binder for report-reason rows. It matches IdNamePair items, shows each name on a radio button,
 * and on a click notifies selectListener, then records the clicked position and checks its button.
 */
package app.ads;

import android.view.View;
import android.widget.RadioButton;

import com.bytedance.sdk.dp.R;

public class ReportListItem extends ItemBinder {
    public ReportDialog.SelectListener selectListener;
    /**
     * -1 means nothing is selected yet, so the first click reports -1 as the previous index.
     */
    public int selectedIndex = -1;

    public ReportListItem() {
    }

    public void setSelectListener(ReportDialog.SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public Object getLayoutRes() {
        return R.layout.ttdp_item_report_list;
    }

    @Override
    public boolean isForItem(Object item, int position) {
        return item instanceof IdNamePair;
    }

    @Override
    public void bindItem(ViewHolder holder, Object item, int position) {
        if (holder != null && item instanceof IdNamePair) {
            final IdNamePair pair = (IdNamePair) item;
            holder.setText3(R.id.ttdp_item_radio_btn, pair.getName());
            holder.setOnClick(R.id.ttdp_item_radio_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // tagFlag is true only for the pair whose id is 321.
                    boolean tagFlag = pair.getId() == 321;
                    // The listener must be set before any click. It is called before selectedIndex
                    // is updated, so it receives the old index next to the new position.
                    ReportListItem.this.selectListener.onSelected(position, pair, ReportListItem.this.selectedIndex, tagFlag);
                    ReportListItem.this.selectedIndex = position;
                    ((RadioButton) holder.getView(R.id.ttdp_item_radio_btn)).setChecked(true);
                }
            });
        }
    }
}
