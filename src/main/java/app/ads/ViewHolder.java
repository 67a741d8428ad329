/*
 * A general RecyclerView holder that finds child views by id once and caches them in a
 * SparseArray. It offers chained setters, each returning this, for text, images, visibility, tags
 * and click listeners. create and createFromLayout are factory shortcuts; onItemBind and
 * onItemLongClick are empty hooks for subclasses.
 */
package app.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.R;

public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Cache of child views by id, filled lazily by getView.
     */
    public SparseArray<View> views;
    public View rootView;
    public Context context;

    public ViewHolder(Context context, @NonNull View itemView) {
        super(itemView);
        this.context = context;
        this.rootView = itemView;
        views = new SparseArray<>();
    }


    public static ViewHolder create(Context context, View itemView) {
        return new ViewHolder(context, itemView);
    }

    /**
     * Returns the cached view, or looks it up under rootView and stores it. A missing id is stored
     * as null but reads back as a miss, so it is searched again on each call. The cast to T is
     * unchecked, so a wrong type shows up as a ClassCastException at the caller's assignment.
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }

        return (T) view;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Each text setter casts to TextView. An id belonging to another view type throws
     * ClassCastException, and a missing id throws NullPointerException.
     */
    public ViewHolder setText3(int viewId, String text) {
        View view = getView(viewId);
        ((TextView) view).setText(text);
        return this;
    }

    public ViewHolder setTextColor3(int viewId, int color) {
        View view = getView(viewId);
        ((TextView) view).setTextColor(color);
        return this;
    }

    public ViewHolder setTextRes(int viewId, int textId) {
        View view = getView(viewId);
        ((TextView) view).setText(textId);
        return this;
    }

    /**
     * TextView.setTextSize(float) reads the value in scaled pixels.
     */
    public ViewHolder setTextSize3(int viewId, float size) {
        View view = getView(viewId);
        ((TextView) view).setTextSize(size);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int res) {
        ((ImageView) getView(viewId)).setImageResource(res);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int res) {
        View view = getView(viewId);
        view.setBackgroundResource(res);
        return this;
    }

    /**
     * Loads url into an ImageView with a placeholder, centre crop and the RGB_565 bitmap config,
     * which uses 2 bytes per pixel. The image is resized only when both width and height are
     * positive; 300 by 0, for example, loads without resizing.
     */
    public ViewHolder loadImage(int viewId, String url, int width, int height) {
        ImageView view = (ImageView) getView(viewId);

        ImageRequestBuilder builder = ImageRequest.with(context).load(url);
        builder.setTag("draw_video");
        builder.setConfig(Bitmap.Config.RGB_565);
        builder.placeholder(R.drawable.ttdp_grid_item_bg);
        builder.centerCrop();
        if (width > 0 && height > 0) {
            builder.resize(width, height);
        } else {
            builder.noResize();
        }
        builder.into(view);
        return this;
    }

    /**
     * Hidden views use GONE, so they also give up their layout space.
     */
    public ViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setTag3(int viewId, Object tag) {
        View view = getView(viewId);
        view.setTag(tag);
        return this;
    }

    public ViewHolder setOnClick(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public ViewHolder setOnLongClick(int viewId, View.OnLongClickListener listener) {
        View view = getView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    /**
     * Inflates with the parent so layout params apply, but does not attach, because RecyclerView
     * adds the view itself.
     */
    public static ViewHolder createFromLayout(Context context, ViewGroup parent, int layoutId) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView);
    }

    public void onItemBind(int position, Object item) {
    }

    /**
     * By default the long click is reported as not handled.
     */
    public boolean onItemLongClick(int position, Object item) {
        return false;
    }
}
