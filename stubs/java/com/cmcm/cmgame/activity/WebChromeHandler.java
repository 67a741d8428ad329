// Stand-in for the cmgame mini-game SDK: puts the page's title in the web page screen's title bar.
package com.cmcm.cmgame.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WebChromeHandler extends WebChromeClient {
    private final TransparentWebViewActivity activity;

    public WebChromeHandler(TransparentWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        activity.titleView.setText(title);
    }
}
