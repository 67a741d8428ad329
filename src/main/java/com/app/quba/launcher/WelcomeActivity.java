/*
 * Runs the launch sequence. It starts the config loads and the ad SDKs, then polls a static flag
 * every 100 ms for up to 3 s. After that it shows the splash ad once, and leaves for the home
 * screen once on whichever closing splash callback comes first.
 */
package com.app.quba.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.FrameLayout;

import com.app.quba.mainhome.QubaHomeActivity;

import app.ads.AdCallbacks;
import app.ads.AdConfigLoader;

/**
 * The launcher: loads the configs, starts the ad SDKs, waits until the common config has answered (AdConfigLoader sets
 * countdownCancelled) or the countdown runs out, shows the splash ad, then opens the home screen when
 * the splash ends or can't show.
 */
public class WelcomeActivity extends Activity implements AdCallbacks.SplashAdListener {
    /**
     * Static, so it outlives any one activity; onCreate resets it so a flag left from an earlier
     * launch does not cut the wait short.
     */
    public static boolean countdownCancelled;

    public FrameLayout splashContainer;
    public CountDownTimer countdown;
    /**
     * Guards showSplash, which both onTick and onFinish can reach.
     */
    public boolean splashStarted;
    /**
     * Guards openHome, since the skip, time-over, failure and error callbacks can each arrive,
     * possibly more than one of them.
     */
    public boolean homeOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashContainer = new FrameLayout(this);
        setContentView(splashContainer);
        countdownCancelled = false;
        AdConfigLoader.loadCommonConfig(null);
        AdConfigLoader.loadAdConfig();
        // The ad SDKs start here in every mode (TtAdHelper has a content/check-mode config for
        // that); the home starts them again only outside those modes.
        AdCallbacks.getInstance().initAdSdk();
        countdown = new CountDownTimer(3000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (countdownCancelled) {
                    // Stops the timer so onFinish cannot reach showSplash again; the splashStarted
                    // guard would also block a second load.
                    cancel();
                    showSplash();
                }
            }

            @Override
            public void onFinish() {
                showSplash();
            }
        }.start();
    }

    public void showSplash() {
        if (!splashStarted) {
            splashStarted = true;
            AdCallbacks.getInstance().loadSplashAd(splashContainer, this);
        }
    }

    public void openHome() {
        if (!homeOpened) {
            homeOpened = true;
            startActivity(new Intent(this, QubaHomeActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so it cannot start the splash on a finished activity.
        countdown.cancel();
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdSkip() {
        openHome();
    }

    @Override
    public void onAdTimeOver() {
        openHome();
    }

    @Override
    public void onSplashFailed() {
        openHome();
    }

    @Override
    public void onError() {
        openHome();
    }
}
