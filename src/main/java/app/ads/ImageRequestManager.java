/*
 * Gives image requests one long-lived context and stops the loads of views. The constructor keeps
 * the application context where there is one, so requests do not hold an activity. load copies
 * that context into a fresh ImageRequestBuilder, and clear undoes a view's load.
 */
package app.ads;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

/**
 * Starts image requests for one context and clears the loads of views.
 */
public class ImageRequestManager {
    public final Context context;

    public ImageRequestManager(Context context) {
        // Falls back to the given context only when getApplicationContext returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** A request for the image at url; an empty or null url loads nothing. */
    public ImageRequestBuilder load(String url) {
        ImageRequestBuilder request = new ImageRequestBuilder();
        request.context = context;
        // A null or empty url leaves uri null, so the builder has nothing to fetch.
        request.uri = url == null || url.isEmpty() ? null : Uri.parse(url);
        return request;
    }

    /** Cancels the view's pending load and removes its image. */
    public void clear(View view) {
        // The pending load is cancelled before the drawable is cleared, so a late result cannot
        // put an image back. Views that are not ImageViews are only cancelled.
        ImageLoader.cancel(view);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
    }
}
