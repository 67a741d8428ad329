/*
 * Delays loading an image into an ImageTarget until its ImageView has been laid out with a real
 * size. The constructor registers the listener with the view's tree observer. The first pre-draw
 * pass with positive width and height unregisters it, clears the target, passes the size and
 * starts the load with the stored callback. The view is held only weakly, and release drops the
 * callback and unregisters early.
 */
package app.ads;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class ImagePreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final ImageTarget target;
    public final WeakReference<ImageView> viewRef;

    public ImageCallback callback;

    public ImagePreDrawListener(ImageTarget target, ImageView view, ImageCallback callback) {
        this.target = target;
        this.viewRef = new WeakReference<ImageView>(view);
        this.callback = callback;

        view.getViewTreeObserver().addOnPreDrawListener(this);
    }

    public void release() {
        this.callback = null;

        ImageView view = viewRef.get();
        if (view == null) {
            return;
        }

        ViewTreeObserver observer = view.getViewTreeObserver();
        if (!observer.isAlive()) {
            return;
        }

        observer.removeOnPreDrawListener(this);
    }

    @Override
    public boolean onPreDraw() {
        ImageView view = viewRef.get();
        if (view == null) {
            // Returning true lets drawing continue in every case; only the load is skipped.
            return true;
        }

        ViewTreeObserver observer = view.getViewTreeObserver();
        if (!observer.isAlive()) {
            return true;
        }

        int width = view.getWidth();
        int height = view.getHeight();
        if (width > 0 && height > 0) {
            observer.removeOnPreDrawListener(this);

            target.clear();
            target.setSize(width, height);
            target.load(view, callback);
        }

        return true;
    }
}
