// Stand-in for the content SDK's scene names (com.bytedance.sdk.dp.DPLuck).
package com.bytedance.sdk.dp;

public class DPLuck {
    public static final String SCENE_NEWS_FEED_TABS = "news_feed_tabs";
}
