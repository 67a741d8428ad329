// Stand-in for the novel reader's default exception handler (com.bytedance.novel.proguard.ro): keeps the client it is attached to.
package com.bytedance.novel.proguard;

import app.ads.ReaderClient;

public class ro implements ou, ot {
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
