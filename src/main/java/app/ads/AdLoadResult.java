/*
 * Wraps one network's splash ad behind a single interface. The loader hands it to
 * AdLoadListener.onAdReady, and the caller then sets a SplashEventListener and calls show with its
 * container.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;

/**
 * A loaded splash ad of one network.
 */
public interface AdLoadResult {
    void setSplashEventListener(SplashEventListener listener);

    SplashEventListener getCallback();

    /** Shows the ad in the container; false when there is nothing to show. */
    boolean show(ViewGroup container);

    /** Answer of a splash load: exactly one of the three methods is called. */
    interface AdLoadListener {
        void onAdReady(AdLoadResult adResult);

        void onError(int code, String msg);

        void onTimeout();
    }

    interface SplashEventListener {
        void onSplashClick(View view);

        void onSplashShow(View view);

        void onAdSkip();

        void onAdTimeOver();
    }
}
