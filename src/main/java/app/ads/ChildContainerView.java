/*
 * A frame layout that acts as a video layer and forwards every lifecycle, size, player event,
 * error, progress and time callback to its child layers, in the order they were added. Children
 * are registered through addChild, which binds each one to the container's current config and
 * renderConfig and attaches its view at full size. bind must therefore run before addChild,
 * because each child is bound to whatever configs the container holds at that moment, and children
 * added earlier are never rebound.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.util.LinkedList;
import java.util.List;

public class ChildContainerView extends FrameLayout implements VideoLayer {
    /**
     * A LinkedList keeps insertion order, which is both the dispatch order and, through addView,
     * the drawing order, with later children on top.
     */
    public List<VideoLayer> children = new LinkedList<>();
    public RenderConfig renderConfig;
    public LayerConfig config;

    public ChildContainerView(@NonNull Context context) {
        super(context);

        init(context);
    }

    public void init(Context context) {

    }

    @Override
    public void bind(@NonNull LayerConfig config, @NonNull RenderConfig renderConfig) {
        this.config = config;
        this.renderConfig = renderConfig;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Each forwarding method skips null entries and does nothing when the list itself has been set
     * to null.
     */
    @Override
    public void onPause() {
        if (this.children == null) return;
        for (VideoLayer child : this.children) {
            if (child == null) continue;
            child.onPause();
        }
    }

    @Override
    public void onResume() {
        if (this.children == null) return;
        for (VideoLayer child : this.children) {
            if (child == null) continue;
            child.onResume();
        }
    }

    /**
     * Null children are ignored. A child whose getView returns null still receives every callback
     * but adds nothing to the layout.
     */
    public void addChild(VideoLayer child) {
        if (child == null) return;

        this.children.add(child);

        child.bind(this.config, this.renderConfig);

        View childView = child.getView();
        if (childView != null) {
            this.addView(childView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onSizeChanged(int w, int h) {
        if (this.children == null) return;

        for (VideoLayer child : this.children) {
            if (child == null) continue;
            child.onSizeChanged(w, h);
        }
    }

    @Override
    public void onEvent(PlayerEvent event) {
        if (this.children == null) return;

        for (VideoLayer child : this.children) {
            if (child == null) continue;
            child.onEvent(event);
        }
    }

    @Override
    public void onDestroy() {
        if (this.children == null) return;

        for (VideoLayer child : this.children) {
            if (child == null) continue;
            child.onDestroy();
        }
    }

    @Override
    public void onError(int code, String msg, Throwable err) {
        if (this.children == null) return;

        for (VideoLayer child : this.children) {
            if (child == null) continue;
            child.onError(code, msg, err);
        }
    }

    @Override
    public void onProgress(int progress, int totalProgress) {
        if (this.children == null) return;

        for (VideoLayer child : this.children) {
            if (child == null) continue;
            child.onProgress(progress, totalProgress);
        }
    }

    @Override
    public void onTime(long time) {
        if (this.children == null) return;

        for (VideoLayer child : this.children) {
            if (child == null) continue;
            child.onTime(time);
        }
    }
}
