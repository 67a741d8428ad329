// Stand-in for the novel reader's default content loader (com.bytedance.novel.proguard.rq): keeps the client it is attached to.
package com.bytedance.novel.proguard;

import app.ads.ReaderClient;

public class rq implements ov, ot {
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
