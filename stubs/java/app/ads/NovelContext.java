// Stand-in for the novel SDK's module context, which the first commit names app.ads.NovelContext: the app context a module runs in.
package app.ads;

import android.content.Context;

public class NovelContext {
    public final Context context;

    public NovelContext(Context context) {
        this.context = context;
    }
}
