// Stand-in for com.bytedance.sdk.openadsdk.TTFullScreenVideoAd (Pangle ad SDK full-screen video):
// showing plays no video: the placeholder covers the activity, it reports shown, and a second later
// video complete and closed (the placeholder goes), in that order.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private final String codeId;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored in this stub, unlike the real ad, which reports download progress to it.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showFullScreenVideoAd(Activity activity) {
        final FullScreenVideoAdInteractionListener l = listener;
        // With no listener set this stub shows nothing, while the real ad plays without one.
        if (l == null) {
            return;
        }
        final View placeholder = StubRuntime.placeholder(activity);
        activity.addContentView(placeholder, new ViewGroup.LayoutParams(-1, -1));
        StubRuntime.post(new Runnable() {
            @Override
            public void run() {
                l.onAdShow();
            }
        });
        StubRuntime.postDelayed(new Runnable() {
            @Override
            public void run() {
                l.onVideoComplete();
                ((ViewGroup) placeholder.getParent()).removeView(placeholder);
                l.onAdClose();
            }
        }, 1000);
    }
}
