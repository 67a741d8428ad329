/*
 * Builds each cell in code as a vertical LinearLayout and binds by child index, so
 * onBindViewHolder depends on the order in which onCreateViewHolder adds the children.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Cells of the category strip and grid: the icon over the name, and the second line when there is
 * one.
 */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<CategoryItem> items;

    public CategoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only swaps the list; the caller must notify the adapter for the RecyclerView to redraw.
     */
    public void setItems(List<CategoryItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing instead of throwing.
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        // 8 dp padding and a 36 dp square icon, converted to pixels for the screen's density.
        int pad = DisplayUtil.dpToPx(context, 8);
        cell.setPadding(pad, pad, pad, pad);
        int size = DisplayUtil.dpToPx(context, 36);
        cell.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
        cell.addView(new TextView(context));
        cell.addView(new TextView(context));
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryItem item = items.get(position);
        // Children: 0 is the icon, 1 shows desc, 2 shows descSecond.
        ViewGroup cell = (ViewGroup) holder.itemView;
        if (!TextUtils.isEmpty(item.imageUrl)) {
            ImageLoader.with(context).load(item.imageUrl).into((ImageView) cell.getChildAt(0));
        }
        ((TextView) cell.getChildAt(1)).setText(item.desc);
        TextView second = (TextView) cell.getChildAt(2);
        second.setText(item.descSecond);
        // An empty second line is hidden with GONE, so it takes no space and the name stays
        // centred.
        second.setVisibility(TextUtils.isEmpty(item.descSecond) ? View.GONE : View.VISIBLE);
    }
}
