// Stand-in for com.qq.e.ads.banner2.UnifiedBannerView (Tencent GDT ad SDK banner): the view shows a
// plain placeholder that says it is an ad; loadAD reports it received, a tap is a click. An empty
// position id is "no ad".
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        addView(GDTAdSdk.placeholder(activity));
        setOnClickListener(v -> listener.onADClicked());
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public void loadAD() {
        if (TextUtils.isEmpty(posId)) {
            GDTAdSdk.post(() -> listener.onNoAD(new AdError(4001, "position id is empty")));
            return;
        }
        // Nothing is fetched; onADClosed and onADLeftApplication never fire here, though the real
        // banner reports them.
        GDTAdSdk.post(listener::onADReceive, listener::onADExposure);
    }

    public void destroy() {
        removeAllViews();
    }
}
