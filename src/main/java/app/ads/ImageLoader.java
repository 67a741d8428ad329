/*
 * Keeps a weak map from each view to its current load, so a new submit for a view first cancels
 * the previous one. submit() records the target, runs fetch() on the shared executor, then posts
 * the result to the main thread, where a load cancelled in the meantime is dropped. fetch() builds
 * the handler list, lets the first handler that accepts the target's action open a stream, and
 * decodes and transforms it. with() and its aliases only return a new ImageRequestManager for the
 * context.
 */
package app.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads images into views: fetches on the shared thread pool, decodes, and hands the bitmap to the
 * load's ImageTarget on the main thread. A view has at most one load; a new one cancels the old.
 */
public class ImageLoader {
    /**
     * Posts results to the main thread so target callbacks and view updates never run on a pool
     * thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Views are held weakly, so a collected view drops out of the map; every access locks the map
     * because WeakHashMap is not thread safe.
     */
    public static final Map<View, ImageTarget<?>> loads = new WeakHashMap<>();

    public static ImageRequestManager with(Context context) {
        return new ImageRequestManager(context);
    }

    public static ImageRequestManager fromContext(Context context) {
        return with(context);
    }

    public static ImageRequestManager fromActivity(FragmentActivity activity) {
        return with(activity);
    }

    /**
     * A new list is built for every fetch, with the asset handler checked before the network
     * handler.
     */
    public static List<RequestHandler> handlers(Context context) {
        List<RequestHandler> handlers = new ArrayList<>();
        handlers.add(new AssetRequestHandler(context));
        handlers.add(new NetworkRequestHandler());
        return handlers;
    }

    public static void cancel(View view) {
        ImageTarget<?> old;
        synchronized (loads) {
            old = loads.remove(view);
        }
        if (old != null) {
            // Cancelled outside the lock, so the target's cancel code never runs while the map is
            // held.
            old.cancel();
        }
    }

    public static void submit(View view, ImageTarget<?> target) {
        cancel(view);
        synchronized (loads) {
            loads.put(view, target);
        }
        // onStart runs on the calling thread before any work is queued.
        target.onStart();
        ThreadPoolHolder.getExecutor().execute(() -> {
            ImageRequest.LoadedFrom[] from = new ImageRequest.LoadedFrom[1];
            // A load cancelled before the pool reached it skips the fetch and delivers nothing.
            Bitmap bitmap = target.isCancelled() ? null : fetch(target, from);
            mainHandler.post(() -> {
                // A load cancelled while fetching is dropped here; a newer load for the same view
                // has already replaced its map entry, so that entry is left alone.
                if (target.isCancelled()) {
                    return;
                }
                synchronized (loads) {
                    loads.remove(view);
                }
                // done is set before the callbacks run, so they already see the load as finished.
                target.done = true;
                if (bitmap != null) {
                    target.onBitmapLoaded(bitmap, from[0]);
                } else {
                    target.onLoadFailed();
                }
            });
        });
    }

    public static Bitmap fetch(ImageTarget<?> target, ImageRequest.LoadedFrom[] from) {
        ImageRequest request = target.getConfig();
        // Only the first handler that accepts the action is tried; if it fails, later handlers are
        // not.
        for (RequestHandler handler : handlers(request.context)) {
            if (!handler.canHandle(target.getAction())) {
                continue;
            }
            try {
                RequestHandler.Result result = handler.load(target.getAction(), 0);
                from[0] = result.loadedFrom;
                InputStream in = result.stream;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes in the request's configuration, ARGB_8888 unless the request changed it.
                options.inPreferredConfig = request.bitmapConfig;
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                } finally {
                    // The stream is closed even when decoding throws.
                    in.close();
                }
                // A stream that does not decode gives null, which submit reports as a failure.
                return bitmap == null ? null : request.transform(bitmap);
            } catch (IOException e) {
                // An IO failure gives null, which submit turns into onLoadFailed, and it is logged
                // only when the request is debugging.
                if (request.debugging) {
                    Logger5.log("ImageLoader", target.getAction().uri, e);
                }
                return null;
            }
        }
        return null;
    }
}
