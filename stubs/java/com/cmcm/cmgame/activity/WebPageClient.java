// Stand-in for the cmgame mini-game SDK: keeps the web page screen's current URL and shows the
// page once it finished loading.
package com.cmcm.cmgame.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebPageClient extends WebViewClient {
    private final TransparentWebViewActivity activity;

    public WebPageClient(TransparentWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        TransparentWebViewActivity.setUrl(activity, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        TransparentWebViewActivity.showContent(activity);
    }
}
