/*
 * Abstract image load request tied to a target object that is held weakly, with a fixed size, an
 * error fallback, a cache key and a tag; subclasses implement onStart and onBitmapLoaded. The weak
 * reference is a RequestReference registered on config.referenceQueue, so whatever polls that
 * queue after the target is collected can reach this request. setSize and load forward to the
 * shared ImageRequest config.
 */
package app.ads;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public abstract class ImageTarget<T> {

    public final ImageRequest config;
    public final RequestTarget target;
    public final String cacheKey;
    public final Drawable errorDrawable;
    public final int errorResId;
    public final int width;
    public final int height;
    public final boolean skipMemory;
    public final Object tag;
    /**
     * Empty when no target was given; otherwise it is cleared by clear() or by garbage collection.
     */
    public final WeakReference<T> targetRef;

    public boolean done;
    public boolean cancelled;

    public ImageTarget(ImageRequest config, T reference, RequestTarget target, int width, int height, int errorResId, Drawable errorDrawable, String cacheKey, Object tag, boolean skipMemory) {
        this.config = config;
        this.target = target;
        // A null reference leaves targetRef null, so getTarget returns null from the start.
        this.targetRef = null == reference ? null : new RequestReference<>(this, reference, config.referenceQueue);
        this.width = width;
        this.height = height;
        this.skipMemory = skipMemory;
        this.errorResId = errorResId;
        this.errorDrawable = errorDrawable;
        this.cacheKey = cacheKey;
        // With no tag given, the request itself is the tag, so getTag never returns null.
        this.tag = tag != null ? tag : this;
    }


    public abstract void onStart();

    public void cancel() {
        this.cancelled = true;
    }

    /**
     * Cancels the load and lets go of the target.
     */
    public void clear() {
        // The cancel flag is set before the reference is cleared; after clear, getTarget returns
        // null.
        cancel();
        if (targetRef != null) {
            targetRef.clear();
        }
    }

    /**
     * Called when the image could not be loaded.
     */
    public void onLoadFailed() {
    }

    /**
     * Sets the size the request decodes the image to.
     */
    public void setSize(int width, int height) {
        config.resize(width, height);
    }

    /**
     * Loads the request's image into the view.
     */
    public void load(ImageView view, ImageCallback callback) {
        config.into(view, callback);
    }

    public RequestTarget getAction() {
        return this.target;
    }

    public T getTarget() {
        // This may be null even for a request that had a target, once that target has been
        // collected.
        return null == this.targetRef ? null : this.targetRef.get();
    }

    public String getKey() {
        return this.cacheKey;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public boolean isDone() {
        return this.done;
    }

    public abstract void onBitmapLoaded(Bitmap bitmap, ImageRequest.LoadedFrom from);

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public ImageRequest getConfig() {
        return this.config;
    }

    public ImageRequest.RequestPriority getPriority() {
        // The priority comes from the RequestTarget, not from the ImageRequest config.
        return this.target.priority;
    }

    public Object getTag() {
        return this.tag;
    }

    /**
     * The weak reference keeps a back-pointer to its request, so an entry polled from the
     * reference queue identifies which load lost its target.
     */
    public static class RequestReference<M> extends WeakReference<M> {

        public final ImageTarget request;

        public RequestReference(ImageTarget request, M referent,
                                ReferenceQueue<? super M> q) {
            super(referent, q);
            this.request = request;
        }
    }
}
