/*
 * Splash load callback used by loadSplashAd. When the ad is ready, it attaches SplashShowListener
 * and shows the ad in the container. A failed show or a timeout is reported as onSplashFailed, and
 * a load error as onError.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;

/**
 * 开屏广告回调
 */
public class SplashAdCallback implements AdLoadResult.AdLoadListener {

  public final AdCallbacks.SplashAdListener listener;
  public final ViewGroup container;

  public SplashAdCallback(AdCallbacks owner, AdCallbacks.SplashAdListener adCallback,
    ViewGroup container) {
    this.listener = adCallback;
    this.container = container;
  }

  @Override
  public void onAdReady(AdLoadResult adResult) {
    // The listener is set before show so that show, skip and countdown events reach the caller.
    adResult.setSplashEventListener(new SplashShowListener(this));
    // The container is made visible before showing, and it stays visible even if show returns
    // false.
    container.setVisibility(View.VISIBLE);
    // 开始展示开屏广告
    if (!adResult.show(container)) {
      if (listener != null) {
        listener.onSplashFailed();
      }
    }
  }

  @Override
  public void onError(int code, String msg) {
    Logger.log("AdManager", code + ":" + msg);
    if (listener != null) {
      listener.onError();
    }
  }

  @Override
  public void onTimeout() {
    Logger.log("AdManager", "splash ad request timeout");
    if (listener != null) {
      listener.onSplashFailed();
    }
  }
}
