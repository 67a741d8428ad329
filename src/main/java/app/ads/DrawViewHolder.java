/*
 * Recycler view holder that hands binding to the BaseItem it receives. Its chained setters look up
 * child views by id through a per-holder cache. bind stores the item so that unbind later notifies
 * that same item. Each setter returns the holder so calls can be chained.
 */
package app.ads;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.R;

import java.util.List;

public class DrawViewHolder extends RecyclerView.ViewHolder {

    public DrawViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void bind(BaseItem currentItem, int position, List<Object> payloads) {
        if (currentItem == null) {
            return;
        }
        this.currentItem = currentItem;
        // Null or empty payloads mean a full bind; otherwise the item gets a partial update with
        // the payloads.
        if (payloads == null || payloads.isEmpty()) {
            currentItem.bindItem(this);
        } else {
            currentItem.bindItemWithPayloads(this, payloads);
        }
    }

    /**
     * currentItem is not cleared here, so a second unbind notifies the same item again.
     */
    public void unbind() {
        if (currentItem == null) {
            return;
        }
        currentItem.onItemUnbound(this);
    }

    public BaseItem currentItem;

    public final SparseArray<View> views = new SparseArray<>();

    /**
     * A missing lookup is cached too. SparseArray.get returns null for both absent and null-stored
     * ids, so an id not found in the layout is searched again on every call.
     */
    public <T extends View> T findView(int viewId) {
        View v = views.get(viewId);
        if (v == null) {
            v = itemView.findViewById(viewId);
            views.put(viewId, v);
        }
        // Unchecked cast: a wrong T fails with ClassCastException where the caller assigns the
        // result.
        return (T) v;
    }

    public DrawViewHolder setText2(int viewId, String text) {
        ((TextView) findView(viewId)).setText(text);
        return this;
    }

    public DrawViewHolder setTextSize2(int viewId, float textSize) {
        ((TextView) findView(viewId)).setTextSize(textSize);
        return this;
    }

    public DrawViewHolder setTextColor2(int viewId, int color) {
        ((TextView) findView(viewId)).setTextColor(color);
        return this;
    }

    public DrawViewHolder loadImage(int viewId, String url, int width, int height) {
        ImageView imageView = (ImageView) findView(viewId);
        ImageRequestBuilder builder = ImageRequest.with(itemView.getContext()).load(url);
        builder.tag("draw_video");
        builder.config(Bitmap.Config.RGB_565);
        builder.placeholder(R.drawable.ttdp_grid_item_bg);
        builder.centerCrop();
        // Both sizes must be positive to resize; for example, 300 by 0 falls back to fit().
        if (width > 0 && height > 0) {
            builder.resize(width, height);
        } else {
            builder.fit();
        }
        builder.into(imageView);
        return this;
    }

    public DrawViewHolder setVisible(int viewId, boolean isVisible) {
        View v = findView(viewId);
        // false maps to GONE, so the hidden view also gives up its layout space.
        int visible = isVisible ? View.VISIBLE : View.GONE;
        v.setVisibility(visible);
        return this;
    }

    public DrawViewHolder setTag2(int viewId, Object tag) {
        View v = findView(viewId);
        v.setTag(tag);
        return this;
    }

    public DrawViewHolder setOnClick(int viewId, View.OnClickListener listener) {
        View v = findView(viewId);
        v.setOnClickListener(listener);
        return this;
    }
}
