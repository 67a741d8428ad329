// Stand-in for the novel reader's data store (com.bytedance.novel.proguard.pc): the book's chapters, the current chapter, the
// theme, the page-turning mode and the screen lock. g() is the current chapter, i()/d() the first/last chapter, b() the step.
package com.bytedance.novel.proguard;

import java.util.ArrayList;
import java.util.List;

public class pc implements ot {
    public final List<gi> chapters = new ArrayList<>();
    public int chapter;
    public int theme = 1;
    public int pageTurnMode = 1;
    public boolean screenLocked;
    public app.ads.ReaderClient client;

    @Override
    public void a(app.ads.ReaderClient client) {
        this.client = client;
    }

    public int g() {
        return chapter;
    }

    public int i() {
        return 0;
    }

    public int d() {
        return Math.max(0, chapters.size() - 1);
    }

    public int b() {
        return 1;
    }

    public int p() {
        return pageTurnMode;
    }

    public void e(int mode) {
        pageTurnMode = mode;
    }

    public boolean r() {
        return screenLocked;
    }
}
