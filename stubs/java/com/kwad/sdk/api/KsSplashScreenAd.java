// Stand-in for com.kwad.sdk.api.KsSplashScreenAd (Kuaishou ad SDK splash): its view is a plain
// placeholder that says it is an ad; attached, it reports shown, and a tap skips it.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsSplashScreenAd {
    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();
    }

    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        View view = KsAdSDK.placeholder(context);
        if (listener != null) {
            view.setOnClickListener(v -> listener.onSkippedAd());
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    listener.onAdShowStart();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return view;
    }
}
