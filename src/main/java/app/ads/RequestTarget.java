/*
 * Immutable pair of an image uri and its load priority, as passed to RequestHandler's canHandle
 * and load.
 */
package app.ads;

import android.net.Uri;

/**
 * What an image load fetches: the image's uri, with the load's priority.
 */
public class RequestTarget {
    public final Uri uri;
    public final ImageRequest.RequestPriority priority;

    public RequestTarget(Uri uri, ImageRequest.RequestPriority priority) {
        this.uri = uri;
        this.priority = priority;
    }
}
