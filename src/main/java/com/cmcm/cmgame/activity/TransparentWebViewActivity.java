/*
 * Hosts a web page on a transparent background under a title bar whose style can be changed.
 * onCreate inflates the layout and binds the views, then setupWebView shows the loading layout,
 * loads the URL built from intent extras, installs the clients and adds a JavaScript bridge.
 * showContent swaps the loading layout for the web view. Back walks the page history first, and
 * pause and resume are passed to the WebView, with the page notified on each resume.
 */
package com.cmcm.cmgame.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.membership.TitleBarStyleable;

public class TransparentWebViewActivity extends BaseActivity implements TitleBarStyleable {

    public static final String KEY_SOURCE = "source";
    public ImageView backButton;
    public TextView messageView;
    public TextView titleView;
    public WebView webView;
    public View actionBar;
    public View loadingLayout;
    public View splitLine;
    public String url;
    /**
     * Records that onPause ran, so onResume calls webView.onResume only after a real pause and not
     * on the first start.
     */
    public boolean paused = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmgame_sdk_activity_webview_transparent);
        loadingLayout =  findViewById(R.id.loading_layout);
        messageView = findViewById(R.id.txv_message);
        webView = findViewById(R.id.web_view);
        actionBar = findViewById(R.id.cmgame_sdk_action_bar);
        backButton = findViewById(R.id.navigation_back_btn);
        splitLine = findViewById(R.id.viewSplitLine);
        titleView = findViewById(R.id.title_tv);
        // Must come after the findViewById calls, because setupWebView uses backButton, webView
        // and the loading views.
        setupWebView();
    }

    private void showLoading() {
        messageView.setText(R.string.cmgame_sdk_loading);
        loadingLayout.setVisibility(View.VISIBLE);
        webView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void adjustTitleBarStyle(String theme, String color) {
        boolean isDarkTheme = color.equals("dark");
        // The theme argument goes in as the bar background and color as the tint, so theme must be
        // a string Color.parseColor accepts or it throws IllegalArgumentException.
        adjustTitleBarStyle(theme, color, backButton, actionBar, titleView, splitLine);
        applyStatusBarStyle(theme, isDarkTheme);
    }

    public static void adjustTitleBarStyle(String actionBarBackgroundColor,
                                           String tintTheme, ImageView backButton,
                                           View actionBar, TextView titleTv, View viewSplitLine) {
        // Only the exact string "dark" counts as dark, and a null tint throws on equals.
        boolean isDarkTheme = tintTheme.equals("dark");
        // A dark bar gets the light back icon and a white title; any other tint gets the dark icon
        // and a black title.
        backButton.setImageResource(isDarkTheme ? R.drawable.cmgame_sdk_navigation_back_btn_light
                : R.drawable.cmgame_sdk_navigation_back_btn_dark);

        actionBar.setBackgroundColor(Color.parseColor(actionBarBackgroundColor));
        titleTv.setTextColor(isDarkTheme ? Color.WHITE : Color.BLACK);
        viewSplitLine.setBackgroundColor(Color.parseColor(isDarkTheme ? "#1Affffff" : "#1A000000"));
        actionBar.setVisibility(View.VISIBLE);
    }

    public String buildUrl() {
        int source = getIntent().getIntExtra(KEY_SOURCE, -1);
        // With target T and source 3 this gives T?source=3; when the extra is absent it reads as
        // -1, and any negative value leaves the target unchanged.
        return getIntent().getStringExtra("key_target_url") + (source > -1 ? "?" +KEY_SOURCE+"="+source : "");
    }

    public void setupWebView() {
        backButton.setOnClickListener(new BackButtonListener(this));
        // A color of 0 is fully transparent, so whatever lies behind the web view shows through.
        webView.setBackgroundColor(0);
        // The loading layout stays visible and the web view hidden until showContent is called.
        showLoading();
        webView.loadUrl(buildUrl());
        webView.setWebViewClient(new WebPageClient(this));
        webView.setWebChromeClient(new WebChromeHandler(this));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(false);
        }
        addJsBridge();
    }

    public void addJsBridge() {
        // The bridge is reachable from page script as CommonGameJS, and that depends on JavaScript
        // being enabled above.
        webView.addJavascriptInterface(new JsBridge(this), "CommonGameJS");
    }

    private void showWebView() {
        loadingLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Static access to the private showWebView for other classes.
     */
    public static void showContent(TransparentWebViewActivity activity) {
        activity.showWebView();
    }

    public static String getUrl(TransparentWebViewActivity activity) {
        return activity.url;
    }

    public static String setUrl(TransparentWebViewActivity activity, String url) {
        activity.url = url;
        return url;
    }

    @Override
    public void onBackPressed() {
        // Each back press steps back one page in the history, and the activity closes only when
        // none is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        if(webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(paused){
            paused = false;
            if(webView != null) {
                webView.onResume();
            }
        }
        if (webView != null) {
            // Runs on every resume, including the first, and passes a null callback, so whatever
            // the page function returns is ignored.
            webView.evaluateJavascript("javascript:notifyPageActivated()", null);
        }
    }
}
