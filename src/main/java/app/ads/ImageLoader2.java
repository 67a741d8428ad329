/*
 * Shortcuts for common image loads that build an ImageRequest through ImageLoader and start it
 * with into(). The resource and rounded variants handle what a plain load does not: replacing a
 * pending network load with a local resource, and clipping the view to rounded corners. loadGif
 * and buildUrl pass their input through unchanged.
 */
package app.ads;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * One-call image loads into views through the app's ImageLoader, with a resource shown until the
 * image arrives (and kept when it fails).
 */
public class ImageLoader2 {

    public static void load(ImageView view, String url) {
        // A placeholder of 0 means none, so into() clears the view's image before loading.
        load(view, url, 0);
    }

    public static void load(ImageView view, String url, int placeholder) {
        ImageLoader.with(view.getContext()).load(url).placeholder(placeholder).into(view);
    }

    public static void load(ImageView view, int resId) {
        // Cancelling first marks any pending load as cancelled, so its later result cannot
        // overwrite this resource.
        ImageLoader.cancel(view);
        view.setImageResource(resId);
    }

    /** No animated decoder in the app: the first frame. */
    public static void loadGif(ImageView view, String url) {
        load(view, url);
    }

    public static void loadRounded(ImageView view, String url, final int radius) {
        // The corner radius is in pixels, and the outline is read from the view's current size
        // each time it is needed, so it follows size changes.
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        // Without clipping to the outline, the rounded outline would affect only the shadow, not
        // the drawn image.
        view.setClipToOutline(true);
        load(view, url);
    }

    /** The feed hands out complete image urls: as they are. */
    public static String buildUrl(String url) {
        return url;
    }
}
