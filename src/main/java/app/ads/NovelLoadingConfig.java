/*
 * Supplies the novel channel's loading views. a gives a ProgressBar, b gives a tappable error
 * text, and d records when the page finished loading.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.novel.proguard.hm;

/**
 * Views of the novel channel while its page loads: a(activity) the loading view, b(activity) the error view with a retry on
 * tap, d(context) when the channel page has loaded.
 */
public class NovelLoadingConfig {
    /**
     * Milliseconds since the epoch of the last d call. It stays 0 until d is called.
     */
    public long loadedAt;

    public View a(Activity activity) {
        // A new view is made on each call, so callers should not expect to reuse it.
        return new ProgressBar(activity);
    }

    public View b(Activity activity) {
        return new ErrorView(activity);
    }

    public void d(Context context) {
        loadedAt = System.currentTimeMillis();
    }

    public static class ErrorView extends TextView implements hm {
        public ErrorView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setText("Loading failed, tap to retry");
        }

        /**
         * Each call sets a new click listener that replaces the previous one. Every tap calls
         * onRetry, not only the first.
         */
        @Override
        public void setRetryCallBack(final hm.a callback) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onRetry();
                }
            });
        }
    }
}
