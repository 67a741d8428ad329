/*
 * At SDK init, registers a handler under the key "novel_webview" in the map from id.a.a(). For an
 * incoming uri, the handler takes the target from the url query parameter, decodes it, and starts
 * NovelWebActivity with that url, preload_info and two flags as extras.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.novel.channel.NovelWebActivity;

import java.net.URLDecoder;

public class NovelChannelModule extends NovelModule {

    public static class OpenWebPageHandler extends com.bytedance.novel.proguard.ic {

        @Override
        public void a(Uri uri, Context context) {
            com.bytedance.novel.proguard.cm.a.c("NovelSdk.NovelChannelModule", "Open url " + uri.toString());
            // H5加载的url
            String url = uri.getQueryParameter("url");
            // Without a url parameter no activity is started; the handler only logs and returns.
            if (url == null) {
                com.bytedance.novel.proguard.cm.a.a("NovelSdk.NovelChannelModule", "url is null so is can not open web page");
                return;
            }
            // getQueryParameter has already decoded the value once, so this decodes it again: a
            // query of url=a%253Db arrives here as a%3Db and leaves as a=b.
            String decodeUrl = URLDecoder.decode(url);
            Intent intent = new Intent(context, NovelWebActivity.class);
            intent.putExtra(NovelWebActivity.q.d(), uri.getQueryParameter("preload_info"));
            intent.putExtra(NovelWebActivity.q.a(), decodeUrl);
            // Each flag is true only when its query value is exactly "1"; a missing parameter or
            // any other value gives false.
            intent.putExtra(NovelWebActivity.q.b(), "1".equals(uri.getQueryParameter(NovelWebActivity.q.b())));
            intent.putExtra(NovelWebActivity.q.c(), "1".equals(uri.getQueryParameter(NovelWebActivity.q.c())));
            context.startActivity(intent);
        }
    }

    @Override
    public void onSDKInit() {
        super.onSDKInit();
        com.bytedance.novel.proguard.cm.a.c("NovelSdk.NovelChannelModule", "module init ");
        com.bytedance.novel.proguard.id.a.a().put("novel_webview", new OpenWebPageHandler());
        // A missing JS docker is only logged, so init still completes with the handler registered.
        if (NovelManager.getJsDocker() == null) {
            com.bytedance.novel.proguard.cm.a.a("NovelSdk.NovelChannelModule", "[onSDKInit] no js docker");
        }
    }


    @Override
    public void onNovelModuleCreate(NovelContext novelContext) {

    }

}
