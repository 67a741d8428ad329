// Stand-in for the novel SDK's web page screen (com.bytedance.novel.channel.NovelWebActivity): shows the url of its intent in a
// NovelWebView placeholder. q names the intent extras.
package com.bytedance.novel.channel;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.novel.channel.impl.NovelWebView;

public class NovelWebActivity extends Activity {
    public static final Keys q = new Keys();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NovelWebView webView = new NovelWebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra(q.a());
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    public static final class Keys {
        public String a() {
            return "url";
        }

        public String b() {
            return "hide_nav_bar";
        }

        public String c() {
            return "hide_status_bar";
        }

        public String d() {
            return "preload_info";
        }
    }
}
