/*
 * Opens TransparentWebViewActivity with a target URL and an optional KEY_SOURCE extra. It checks
 * the URL its web view loads, the loading layout shown over the hidden web view, and the title
 * color adjustTitleBarStyle picks. The source is expected as a source query parameter only when
 * the extra is present.
 */
package com.cmcm.cmgame.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransparentWebViewActivityTest {

    /**
     * A null source leaves KEY_SOURCE out of the intent entirely, which the bare-URL check depends
     * on.
     */
    private static TransparentWebViewActivity open(Integer source) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransparentWebViewActivity.class)
                .putExtra("key_target_url", "http://127.0.0.1/member");
        if (source != null) {
            intent.putExtra(TransparentWebViewActivity.KEY_SOURCE, source);
        }
        return Robolectric.buildActivity(TransparentWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void loadsTheTargetWithItsSourceBehindALoadingMessage() {
        TransparentWebViewActivity activity = open(3);
        assertEquals("http://127.0.0.1/member?source=3", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.loadingLayout.getVisibility());
        // INVISIBLE rather than GONE, so the web view keeps its place in the layout while hidden.
        assertEquals(View.INVISIBLE, activity.webView.getVisibility());

        assertEquals("http://127.0.0.1/member", shadowOf(open(null).webView).getLastLoadedUrl());
    }

    @Test
    public void aDarkTitleBarGetsALightTitle() {
        TransparentWebViewActivity activity = open(null);

        // A black bar with style "dark" is expected to show the action bar and give a white title.
        // "#FFFFFF" with "light" is expected to give a black title.
        activity.adjustTitleBarStyle("#000000", "dark");
        assertEquals(View.VISIBLE, activity.actionBar.getVisibility());
        assertEquals(Color.WHITE, activity.titleView.getCurrentTextColor());

        activity.adjustTitleBarStyle("#FFFFFF", "light");
        assertEquals(Color.BLACK, activity.titleView.getCurrentTextColor());
    }
}
