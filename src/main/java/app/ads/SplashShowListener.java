package app.ads;

import android.view.View;

/**
 * Logs each splash event and forwards show, skip and countdown-end to the caller's listener;
 * clicks are only logged.
 */
public class SplashShowListener implements AdLoadResult.SplashEventListener {

  public SplashShowListener(SplashAdCallback outer) {
    this.outer = outer;
  }

  public final SplashAdCallback outer;

  @Override
  public void onSplashClick(View view) {
    Logger.log("AdManager", "开屏广告点击");
  }

  @Override
  public void onSplashShow(View view) {
    Logger.log("AdManager", "开屏广告展示");
    if (outer.listener != null) {
      // Called from the splash SDK's show event, not when the load succeeds.
      outer.listener.onAdShow();
    }
  }

  @Override
  public void onAdSkip() {
    Logger.log("AdManager", "开屏广告跳过");
    if (outer.listener != null) {
      outer.listener.onAdSkip();
    }
  }

  @Override
  public void onAdTimeOver() {
    Logger.log("AdManager", "开屏广告倒计时结束");
    if (outer.listener != null) {
      // Sent when the countdown ends without a skip.
      outer.listener.onAdTimeOver();
    }
  }
}
