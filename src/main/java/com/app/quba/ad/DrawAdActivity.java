/*
 * Builds a vertical layout of a title, a countdown subtitle and an ad container, asks AdCallbacks
 * for one express ad of the slot, and puts the rendered view into the container. A CountDownTimer
 * runs for AdConfigLoader.drawAdDuration seconds and rewrites the subtitle each second. When it
 * ends, it shows the toast and finishes; onDestroy cancels it.
 */
package com.app.quba.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.ads.ActivityTracker;
import app.ads.AdCallbacks;
import app.ads.AdConfigLoader;

/**
 * The draw (full-screen video) ad screen: shows the title and subtitle it is started with over the ad
 * of the slot; after the config's draw_ad_duration seconds it shows its toast text and closes.
 */
public class DrawAdActivity extends Activity implements AdCallbacks.ExpressAdListener {
    public FrameLayout adContainer;
    public CountDownTimer countdown;

    /**
     * Starts from ActivityTracker's current activity; the type argument is not put into the
     * intent.
     */
    public static void launch(int slotId, String title, String subTitle, String toast, int type) {
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        Intent intent = new Intent(activity, DrawAdActivity.class);
        intent.putExtra("slot_id", slotId);
        intent.putExtra("title", title);
        intent.putExtra("sub_title", subTitle);
        intent.putExtra("toast", toast);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("title"));
        final TextView subTitle = new TextView(this);
        root.addView(title);
        root.addView(subTitle);
        adContainer = new FrameLayout(this);
        // Width MATCH_PARENT, height 0 with weight 1, so the ad container takes all the space left
        // under the two texts.
        root.addView(adContainer, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
        // A missing slot_id extra reads as 0.
        AdCallbacks.loadNativeExpressAd(getIntent().getIntExtra("slot_id", 0), 1, this);
        // The duration is multiplied as a long to avoid int overflow; the 1000 ms interval drives
        // onTick.
        countdown = new CountDownTimer(AdConfigLoader.drawAdDuration * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adds 1 so the shown seconds round up: 4500 ms left shows "5s", and the last tick
                // shows "1s" rather than "0s".
                subTitle.setText(getIntent().getStringExtra("sub_title") + " " + (millisUntilFinished / 1000 + 1) + "s");
            }

            @Override
            public void onFinish() {
                Toast.makeText(DrawAdActivity.this, getIntent().getStringExtra("toast"), Toast.LENGTH_SHORT).show();
                finish();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling prevents onFinish from toasting or finishing after the screen is gone.
        countdown.cancel();
    }

    @Override
    public void onRenderSuccess(TTNativeExpressAd ad, View view, float width, float height) {
        // Clearing first keeps only the latest rendered view.
        adContainer.removeAllViews();
        adContainer.addView(view);
    }

    @Override
    public void onVideoAdContinuePlay() {
    }

    @Override
    public void onVideoAdComplete() {
    }

    @Override
    public void onVideoAdPaused() {
    }
}
