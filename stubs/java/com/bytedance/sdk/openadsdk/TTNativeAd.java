// Stand-in for com.bytedance.sdk.openadsdk.TTNativeAd (Pangle ad SDK self-rendered ad): texts made
// from the code id, no images; registered views report clicks, and showing is reported once.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TTNativeAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    protected final String codeId;
    protected final int imageMode;
    protected TTAppDownloadListener downloadListener;

    TTNativeAd(String codeId, int imageMode) {
        this.codeId = codeId;
        this.imageMode = imageMode;
    }

    public String getTitle() {
        return "Ad " + codeId;
    }

    public String getDescription() {
        return "Stand-in ad for code " + codeId;
    }

    public String getSource() {
        return "stand-in";
    }

    /** Landing-page ads only: the stand-in never starts a download. */
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    public int getImageMode() {
        return imageMode;
    }

    /**
     * Ignored here; the real ad uses the activity for its download dialogs.
     */
    public void setActivityForDownloadApp(Activity activity) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * container is unused and onAdShow fires once whether or not the views are on screen, unlike
     * the real ad, which tracks the container's visibility.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           final AdInteractionListener listener) {
        if (listener == null) {
            return;
        }
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(v, TTNativeAd.this);
                    if (creativeViews != null && creativeViews.contains(v)) {
                        listener.onAdCreativeClick(v, TTNativeAd.this);
                    }
                }
            });
        }
        StubRuntime.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(TTNativeAd.this);
            }
        });
    }
}
