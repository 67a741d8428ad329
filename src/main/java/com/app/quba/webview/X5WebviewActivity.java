/*
 * Takes its address from the "url" extra, which both static starters set, one of them also copying
 * the caller's extras. Back presses walk the page history before closing the screen.
 */
package com.app.quba.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's web page screen: a plain WebView that opens the url it is started with.
 */
public class X5WebviewActivity extends Activity {
    public WebView webView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, X5WebviewActivity.class);
        intent.putExtra("url", url);
        // A non-activity context has no task to join, so the new-task flag is needed to start from
        // it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startWithExtras(Activity activity, String url, Bundle extras) {
        Intent intent = new Intent(activity, X5WebviewActivity.class);
        intent.putExtras(extras);
        // The url is put after the extras, so a "url" inside extras is overwritten by the
        // argument.
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links open inside this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
