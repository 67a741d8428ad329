// Stand-in for the novel reader's default event tracker (com.bytedance.novel.proguard.rr): keeps the client it is attached to.
package com.bytedance.novel.proguard;

import app.ads.ReaderClient;

public class rr implements oy, ot {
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
