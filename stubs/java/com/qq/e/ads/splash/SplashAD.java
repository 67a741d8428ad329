// Stand-in for com.qq.e.ads.splash.SplashAD (Tencent GDT ad SDK splash ad): fetchAndShowIn puts a
// plain placeholder that says it is an ad into the container and reports loaded, present and
// exposure, and SHOW_MILLIS later dismissal; a tap before that reports a click and dismissal. An
// empty position id is "no ad".
package com.qq.e.ads.splash;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class SplashAD {
    public static final long SHOW_MILLIS = 3000L;

    private final String posId;
    private final SplashADListener listener;
    private boolean dismissed;

    /**
     * fetchDelay is ignored here.
     */
    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public void fetchAndShowIn(final ViewGroup container) {
        if (TextUtils.isEmpty(posId)) {
            GDTAdSdk.post(() -> listener.onNoAD(new AdError(4001, "position id is empty")));
            return;
        }
        final View view = GDTAdSdk.placeholder(container.getContext());
        view.setOnClickListener(v -> {
            listener.onADClicked();
            dismiss();
        });
        GDTAdSdk.post(() -> listener.onADLoaded(System.currentTimeMillis() + SHOW_MILLIS), () -> {
            container.removeAllViews();
            container.addView(view);
            listener.onADPresent();
            listener.onADExposure();
            // Ticks only once, with the full time; the real splash ticks down repeatedly until
            // dismissal.
            listener.onADTick(SHOW_MILLIS);
            GDTAdSdk.postDelayed(this::dismiss, SHOW_MILLIS);
        });
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            listener.onADDismissed();
        }
    }
}
