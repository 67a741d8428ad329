// Stand-in for the novel reader's default navigator (com.bytedance.novel.proguard.oq): keeps the client it is attached to.
package com.bytedance.novel.proguard;

import app.ads.ReaderClient;

public class oq implements op, ot {
    public ReaderClient client;

    @Override
    public void a(ReaderClient client) {
        this.client = client;
    }

    @Override
    public void release() {
        client = null;
    }
}
