// Stand-in for the novel SDK's page-type handler (com.bytedance.novel.proguard.ic): opens a novel:// link of one page type.
package com.bytedance.novel.proguard;

import android.content.Context;
import android.net.Uri;

public abstract class ic {
    public abstract void a(Uri uri, Context context);
}
