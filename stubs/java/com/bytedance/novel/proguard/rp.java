// Stand-in for the novel reader's default file provider (com.bytedance.novel.proguard.rp): keeps the client it is attached to.
package com.bytedance.novel.proguard;

import app.ads.ReaderClient;

public class rp implements qw, ot {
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
