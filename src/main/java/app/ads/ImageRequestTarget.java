/*
 * Binds an image request to an ImageView. On success it hands the bitmap to ImageRenderer with the
 * fade flag and the context and debugging values from config. On failure it shows the error
 * resource or drawable. Either way it then reports to the optional Callback. clear drops that
 * callback, so no later result reaches it.
 */
package app.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageRequestTarget extends ImageTarget<ImageView> {

    public Callback callback;

    public final boolean noFade;


    public ImageRequestTarget(ImageRequest request, ImageView target, RequestOptions options, int
            memoryPolicy, int networkPolicy, int errorResId, Drawable errorDrawable, String key,
                       Object tag, Callback callback, boolean noFade) {
        super(request, target, options, memoryPolicy, networkPolicy, errorResId, errorDrawable, key,
                tag, noFade);
        this.callback = callback;
        this.noFade = noFade;
    }

    @Override
    public void onStart() {
    }

    // Shows the loaded bitmap in the target view and notifies the callback
    @Override
    public void onBitmapLoaded(Bitmap bitmap, ImageRequest.LoadedFrom from) {

        // A null bitmap is treated as a broken contract and not as a load failure, which goes
        // through onLoadFailed instead.
        if (bitmap == null) {
            throw new AssertionError(String.format("Attempted to complete action with no result!\n%s", this));
        }

        ImageView target = getTarget();
        // When getTarget returns null the method returns before the callback, so the callback
        // hears nothing for this load.
        if (target == null) {
            return;
        }

        Context context = config.context;
        boolean debugging = config.debugging;
        ImageRenderer.setBitmap(target, context, bitmap, from, noFade, debugging);

        if (callback != null) {
            callback.onSuccess();
        }
    }


    @Override public void clear() {
        super.clear();
        if (callback != null) {
            callback = null;
        }
    }


    @Override public void onLoadFailed() {
        ImageView target = getTarget();
        if (target == null) {
            return;
        }
        // errorResId takes precedence over errorDrawable. If neither is set, the view keeps its
        // current image, but the callback still gets onError.
        if (errorResId != 0) {
            target.setImageResource(errorResId);
        } else if (errorDrawable != null) {
            target.setImageDrawable(errorDrawable);
        }

        if (callback != null) {
            callback.onError();
        }
    }


}
