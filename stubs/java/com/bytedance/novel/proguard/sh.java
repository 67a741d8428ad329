// Stand-in for the novel reader's menu base (com.bytedance.novel.proguard.sh): bound to the reader activity and client; i.u() is
// the reader's data store, Q()/l(theme) read and set the theme, U() is the reading progress in percent of the book.
package com.bytedance.novel.proguard;

import android.app.Activity;
import android.content.Context;

import app.ads.ReaderClient;

public abstract class sh {
    public final Activity activity;
    public final Reader i;

    public sh(Activity activity, ReaderClient client) {
        this.activity = activity;
        this.i = new Reader(client);
    }

    public Context getContext() {
        return activity;
    }

    /** The menu's layout. */
    public abstract int a();

    public void b() {
    }

    public void c() {
    }

    public int Q() {
        return i.u().theme;
    }

    public void l(int theme) {
        i.u().theme = theme;
    }

    public int U() {
        pc store = i.u();
        return store.d() == 0 ? 100 : store.g() * 100 / store.d();
    }

    public static final class Reader {
        private final ReaderClient client;

        Reader(ReaderClient client) {
            this.client = client;
        }

        public pc u() {
            return client.getDataStore();
        }
    }
}
