/*
 * Adapts a list of ChapterInfo into rows that show each title inside 【】 brackets, coloured from
 * the reader settings. getView reuses row views through a ViewHolder kept in the view tag, and
 * bindView fills that holder. The settings are loaded at construction and reloaded on every
 * notifyDataSetChanged, so call it after changing the theme or the selection.
 */
package app.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.quba.R;
import java.util.ArrayList;

import common.ChapterInfo;
import common.ReaderSettings;
import common.SettingsStore;

public class OptionAdapter extends ArrayAdapter<ChapterInfo> {
    public int layoutRes;
    public ReaderSettings theme;
    /**
     * -1 matches no position, so no row is highlighted until setSelectedIndex is called.
     */
    public int selectedIndex = -1;
    public class ViewHolder {
        public TextView title;
    }

    public OptionAdapter(Context context, int textViewResourceId, ArrayList<ChapterInfo> filterList) {
        super(context, textViewResourceId, filterList);
        this.layoutRes = textViewResourceId;
        this.theme = SettingsStore.load();
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(getContext()).inflate(this.layoutRes, null);
            viewHolder.title = view.findViewById(R.id.option_title);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        bindView(position, viewHolder);
        return view;
    }

    public final void bindView(int position, ViewHolder holder) {
        ChapterInfo option = getItem(position);
        holder.title.setText("【" + option.getTitle() + "】");
        // Night mode ignores the theme colour and uses progressBackground; the selected row then
        // overrides either colour with book_green.
        if (this.theme.isDayMode()) {
            holder.title.setTextColor(getContext().getResources().getColor(this.theme.getTextColorRes()));
        } else {
            holder.title.setTextColor(getContext().getResources().getColor(R.color.progressBackground));
        }
        int i = this.selectedIndex;
        if (i == position) {
            holder.title.setTextColor(getContext().getResources().getColor(R.color.book_green));
        }
    }

    @Override
    public void notifyDataSetChanged() {
        this.theme = SettingsStore.load();
        super.notifyDataSetChanged();
    }

    /**
     * Takes effect on the next bind, so follow it with notifyDataSetChanged.
     */
    public void setSelectedIndex(int selectIndex) {
        this.selectedIndex = selectIndex;
    }
}
