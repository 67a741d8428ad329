// Stand-in for the novel SDK's main-thread scheduler (com.bytedance.novel.proguard.tp).
package com.bytedance.novel.proguard;

import android.os.Handler;
import android.os.Looper;

public class tp {
    final Handler handler;

    private tp(Handler handler) {
        this.handler = handler;
    }

    public static tp a() {
        return new tp(new Handler(Looper.getMainLooper()));
    }
}
