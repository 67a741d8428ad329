// Stand-in for the novel reader's module attach hook (com.bytedance.novel.proguard.ot): a(client) on start, release() on close.
package com.bytedance.novel.proguard;

import app.ads.ReaderClient;

public interface ot {
    void a(ReaderClient client);

    default void release() {
    }
}
