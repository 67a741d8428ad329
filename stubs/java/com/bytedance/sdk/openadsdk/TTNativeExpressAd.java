// Stand-in for com.bytedance.sdk.openadsdk.TTNativeExpressAd (Pangle ad SDK template ad): render()
// reports success with a plain placeholder view that says it is an ad; a tap on it is a click.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    private final Context context;
    private final float width;
    private final float height;
    private View view;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, float width, float height) {
        this.context = context;
        this.width = width;
        this.height = height;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored in this stub, as are the interrupt, slide-interval, dislike and download settings
     * below; the real ad wires them into its player, carousel, dislike dialog and downloads.
     */
    public void setVideoAdListener(ExpressVideoAdListener listener) {
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void setSlideIntervalTime(int intervalMillis) {
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public View getExpressAdView() {
        if (view == null) {
            view = StubRuntime.placeholder(context);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked(v, getInteractionType());
                    }
                }
            });
        }
        return view;
    }

    /**
     * Always reports success here; the real render can call onRenderFail.
     */
    public void render() {
        final View adView = getExpressAdView();
        StubRuntime.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRenderSuccess(adView, width, height);
                    listener.onAdShow(adView, getInteractionType());
                }
            }
        });
    }

    public void destroy() {
        view = null;
    }
}
