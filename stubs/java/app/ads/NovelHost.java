// Stand-in for the novel SDK's host, which the first commit names app.ads.NovelHost: navigate() opens a novel:// link with the
// handler registered for its novel_page_type.
package app.ads;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.bytedance.novel.proguard.ic;

public class NovelHost {
    /** Returns false when no handler is registered for the link's page type. */
    public boolean navigate(Context context, Uri uri, Bundle extras, Object callback) {
        ic handler = com.bytedance.novel.proguard.id.a.a().get(uri.getQueryParameter("novel_page_type"));
        if (handler == null) {
            return false;
        }
        handler.a(uri, context);
        return true;
    }
}
