// Stand-in for the cmgame mini-game SDK's page bridge ("CommonGameJS"): a page sets the title bar's
// colour and tint.
package com.cmcm.cmgame.activity;

import android.webkit.JavascriptInterface;

public class JsBridge {
    private final TransparentWebViewActivity activity;

    public JsBridge(TransparentWebViewActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void setTitleBarStyle(final String color, final String tint) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.adjustTitleBarStyle(color, tint);
            }
        });
    }
}
