/*
 * Sets a decoded bitmap on an ImageView and, for images not served from memory, fades the view in.
 * It optionally logs the bitmap's source and size.
 */
package app.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Puts a loaded bitmap into its view; images not from memory fade in unless noFade is set.
 */
public class ImageRenderer {
    public static final int FADE_MS = 200;

    public static void setBitmap(ImageView view, Context context, Bitmap bitmap, ImageRequest.LoadedFrom from,
                                 boolean noFade, boolean debugging) {
        view.setImageBitmap(bitmap);
        if (debugging) {
            Logger5.log("ImageRenderer", "loaded from", from, bitmap.getWidth() + "x" + bitmap.getHeight());
        }
        // Cached images appear at once; disk and network images start fully transparent and fade
        // to opaque over 200 ms.
        if (!noFade && from != ImageRequest.LoadedFrom.MEMORY) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(FADE_MS).start();
        }
    }
}
