// Stand-in for the content SDK's JS bridge (com.bytedance.sdk.dp.proguard.bc.a): hands JSON messages to a page's JS function.
package com.bytedance.sdk.dp.proguard.bc;

import android.webkit.WebView;

import app.ads.JsCallbackResult;

public class a {
    private final WebView webView;
    private final String jsFunction;

    public a(WebView webView, String jsFunction) {
        this.webView = webView;
        this.jsFunction = jsFunction;
    }

    public void a(String json) {
        webView.evaluateJavascript(jsFunction + "(" + json + ")", null);
    }

    /** Sends the result as an event named aliasName. */
    public void a(String aliasName, JsCallbackResult result) {
        webView.evaluateJavascript(jsFunction + "(" + org.json.JSONObject.quote(aliasName) + "," + result.toJson() + ")", null);
    }
}
