/*
 * RequestTarget subclass for ImageView loads; it adds nothing to the uri and priority.
 */
package app.ads;

import android.net.Uri;

/**
 * The RequestTarget of a load into an ImageView.
 */
public class RequestOptions extends RequestTarget {
    public RequestOptions(Uri uri, ImageRequest.RequestPriority priority) {
        super(uri, priority);
    }
}
