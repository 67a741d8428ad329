// Stand-in for the novel reader's log helper (com.bytedance.novel.proguard.sc).
package com.bytedance.novel.proguard;

import android.util.Log;

public class sc {
    public static void b(String msg) {
        Log.i("NovelReader", msg);
    }

    public static void f(String msg) {
        Log.e("NovelReader", msg);
    }
}
