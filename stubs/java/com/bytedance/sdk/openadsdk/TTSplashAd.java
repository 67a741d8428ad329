// Stand-in for com.bytedance.sdk.openadsdk.TTSplashAd (Pangle ad SDK splash ad): its view is a
// plain placeholder that says it is an ad; attached, it reports shown and, SHOW_MILLIS later, time
// over; a tap before that skips it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd {
    public static final long SHOW_MILLIS = 3000L;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final Context context;
    private AdInteractionListener listener;
    private View view;
    private boolean ended;

    TTSplashAd(Context context) {
        this.context = context;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        if (view == null) {
            view = StubRuntime.placeholder(context);
            // Any tap skips here; in the real ad a tap on the creative is reported through
            // onAdClicked and only the skip button gives onAdSkip.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && !ended) {
                        ended = true;
                        listener.onAdSkip();
                    }
                }
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) {
                        listener.onAdShow(v, getInteractionType());
                    }
                    StubRuntime.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null && !ended) {
                                ended = true;
                                listener.onAdTimeOver();
                            }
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
