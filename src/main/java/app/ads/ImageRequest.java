/*
 * Builds one image request through chained setters, each returning this, and into() starts it.
 * into() cancels the view's old load, shows the placeholder, and hands an ImageRequestTarget to
 * ImageLoader.submit. With fit() and an unmeasured view, the target goes to an
 * ImagePreDrawListener instead, to wait for the view's size. After decoding, ImageLoader.fetch
 * calls transform() to scale the bitmap to the target size, cropping or fitting inside as
 * requested.
 */
package app.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import java.lang.ref.ReferenceQueue;

/**
 * One image request, set up by chained calls and started by into(): the uri, the decode config,
 * the target size and how the image is scaled into it.
 */
public class ImageRequest {

    /** Where a loaded image came from. */
    public enum LoadedFrom {
        MEMORY, DISK, NETWORK
    }

    public enum RequestPriority {
        LOW, NORMAL, HIGH
    }

    /** Receives the targets whose views were garbage collected. */
    public static final ReferenceQueue<Object> sharedQueue = new ReferenceQueue<>();

    public Context context;
    public Uri uri;
    /**
     * Every request shares the same static queue, so all collected targets are reported in one
     * place.
     */
    public final ReferenceQueue<Object> referenceQueue = sharedQueue;
    public boolean debugging;
    public Object tag;
    /**
     * Decodes four bytes per pixel unless config() changes it.
     */
    public Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    public boolean fit;
    public boolean centerCrop;
    public boolean centerInside;
    public int targetWidth;
    public int targetHeight;
    public RequestPriority priority = RequestPriority.NORMAL;
    /**
     * 0 means no placeholder, and into() then clears the view.
     */
    public int placeholderResId;

    public ImageRequest() {
    }

    public ImageRequest(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    public static ImageRequestManager with(Context context) {
        return ImageLoader.with(context);
    }

    public ImageRequest setTag(Object tag) {
        return tag(tag);
    }

    public ImageRequest setConfig(Bitmap.Config config) {
        return config(config);
    }

    /** Shown in the view until the image is loaded. */
    public ImageRequest placeholder(int resId) {
        this.placeholderResId = resId;
        return this;
    }

    public ImageRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public ImageRequest config(Bitmap.Config config) {
        this.bitmapConfig = config;
        return this;
    }

    /** Decode to the size the target view has once it is laid out. */
    public ImageRequest fit() {
        this.fit = true;
        return this;
    }

    /**
     * centerCrop and centerInside rule each other out, so the last call wins.
     */
    public ImageRequest centerCrop() {
        this.centerCrop = true;
        this.centerInside = false;
        return this;
    }

    public ImageRequest centerInside() {
        this.centerInside = true;
        this.centerCrop = false;
        return this;
    }

    /**
     * A size of 0 for either side makes transform() return the bitmap unchanged.
     */
    public ImageRequest resize(int width, int height) {
        this.targetWidth = width;
        this.targetHeight = height;
        return this;
    }

    /** Decode at the image's own size. */
    public ImageRequest noResize() {
        // Also clears fit, so into() will not resize to the view and transform() keeps the decoded
        // size.
        this.fit = false;
        return resize(0, 0);
    }

    public void into(ImageView view) {
        into(view, null);
    }

    /**
     * Starts loading into the view. With fit() and a view not yet measured, the load waits for
     * the view's size.
     */
    public void into(ImageView view, Callback callback) {
        // Cancelled before the placeholder is set, so a result still arriving for an earlier load
        // cannot replace it.
        ImageLoader.cancel(view);
        if (placeholderResId != 0) {
            view.setImageResource(placeholderResId);
        } else {
            // Cleared when there is no placeholder, so a reused view does not keep showing its
            // previous image.
            view.setImageDrawable(null);
        }
        // Without a uri the placeholder stays, nothing is loaded, and the callback is never
        // called.
        if (uri == null) {
            return;
        }
        ImageRequestTarget target = new ImageRequestTarget(this, view, new RequestOptions(uri, priority), 0, 0,
                0, null, uri.toString(), tag, callback, false);
        // fit() takes effect only when no explicit width was given through resize().
        if (fit && targetWidth == 0) {
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                // The wait listener needs an ImageCallback: a null callback stays null, an
                // ImageCallback is passed as it is, and any other Callback is wrapped to forward
                // both results.
                new ImagePreDrawListener(target, view, callback == null || callback instanceof ImageCallback
                        ? (ImageCallback) callback : new ImageCallback() {
                            @Override
                            public void onSuccess() {
                                callback.onSuccess();
                            }

                            @Override
                            public void onError() {
                                callback.onError();
                            }
                        });
                return;
            }
            // A view that is already measured fixes the target size at once, which transform()
            // later uses.
            resize(view.getWidth(), view.getHeight());
        }
        ImageLoader.submit(view, target);
    }

    /** Scales the decoded bitmap to the target size, cropped or inside as requested. */
    public Bitmap transform(Bitmap source) {
        // With no target size, the decoded bitmap is kept as it is.
        if (targetWidth <= 0 || targetHeight <= 0) {
            return source;
        }
        float sx = targetWidth / (float) source.getWidth();
        float sy = targetHeight / (float) source.getHeight();
        if (centerCrop) {
            // For a 400x200 source and a 100x100 target, sx is 0.25 and sy is 0.5, so the scale is
            // 0.5, a centered 200x200 area starting at x 100 is cut out, and then it is scaled to
            // 100x100.
            float scale = Math.max(sx, sy);
            int w = Math.round(targetWidth / scale);
            int h = Math.round(targetHeight / scale);
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2,
                    Math.min(w, source.getWidth()), Math.min(h, source.getHeight()));
            return Bitmap.createScaledBitmap(cropped, targetWidth, targetHeight, true);
        }
        if (centerInside) {
            // The same 400x200 source uses scale 0.25 and becomes 100x50; Math.max keeps each side
            // at least 1 pixel.
            float scale = Math.min(sx, sy);
            return Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                    Math.max(1, Math.round(source.getHeight() * scale)), true);
        }
        // With neither mode set, the bitmap is stretched to exactly the target size, and its
        // aspect ratio is not kept.
        return Bitmap.createScaledBitmap(source, targetWidth, targetHeight, true);
    }
}
