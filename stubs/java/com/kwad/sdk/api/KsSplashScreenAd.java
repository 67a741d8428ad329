// Stand-in for com.kwad.sdk.api.KsSplashScreenAd (Kuaishou ad SDK splash): its view is a plain
// placeholder that says it is an ad; attached, it reports shown and, SHOW_MILLIS later, its end; a
// tap before that skips it.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsSplashScreenAd {
    public static final long SHOW_MILLIS = 3000L;

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();
    }

    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        View view = KsAdSDK.placeholder(context);
        final boolean[] ended = {false};
        if (listener != null) {
            // A tap reports a skip and onAdClicked never fires here, unlike the real splash, which
            // reports taps on the ad as clicks.
            view.setOnClickListener(v -> {
                if (!ended[0]) {
                    ended[0] = true;
                    listener.onSkippedAd();
                }
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    listener.onAdShowStart();
                    KsAdSDK.postDelayed(() -> {
                        if (!ended[0]) {
                            ended[0] = true;
                            listener.onAdShowEnd();
                        }
                    }, SHOW_MILLIS);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return view;
    }
}
