package app.ads;

import android.content.Context;
import android.net.Uri;

import java.net.URLEncoder;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class NovelPageOpener {
    public static final void openNovelPage(NovelHost $this$openNovelPage, Context context) {
        Intrinsics.checkParameterIsNotNull($this$openNovelPage, "$this$openNovelPage");
        Intrinsics.checkParameterIsNotNull(context, "context");
        Uri parse = Uri.parse(NovelPageOpener.buildWebUrl($this$openNovelPage, "https://novel.pangolin-sdk-toutiao.com/feoffline/novel_phoenix/novel_sdk/offline-channel.html?waiting_hide_anim=1"));
        Intrinsics.checkExpressionValueIsNotNull((Object) parse, "Uri.parse(buildWebUrl(NOVEL_CHANNEL_PAGE))");
        $this$openNovelPage.navigate(context, parse, null, null);
    }

    public static final String buildWebUrl(NovelHost $this$buildWebUrl, String url) {
        Intrinsics.checkParameterIsNotNull($this$buildWebUrl, "$this$buildWebUrl");
        String format = "novel://novel_business?url=%s&novel_page_type=%s";
        // The one-argument URLEncoder.encode uses form encoding, so spaces become '+'; for
        // example, "a b?x=1" becomes "a+b%3Fx%3D1".
        Object[] formatArgs = new Object[]{URLEncoder.encode(url), "novel_webview"};
        String result = String.format(format, Arrays.copyOf(formatArgs, formatArgs.length));
        Intrinsics.checkExpressionValueIsNotNull((Object) result, "java.lang.String.format(this, *args)");
        return result;
    }
}
