// Stand-in for the novel SDK's debug log (com.bytedance.novel.proguard.o): b() tells whether debug lines are written, a() writes one.
package com.bytedance.novel.proguard;

import android.util.Log;

public class o {
    public static boolean b() {
        return Log.isLoggable("NovelSdk", Log.DEBUG);
    }

    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }
}
