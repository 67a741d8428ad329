// Stand-in for the novel SDK's log helper (com.bytedance.novel.proguard.cm): cm.a writes tagged lines to logcat.
package com.bytedance.novel.proguard;

import android.util.Log;

public class cm {
    public static final class a {
        /** Prefixes a tag with the SDK's name. */
        public static String a(String tag) {
            return "NovelSdk." + tag;
        }

        public static void a(String tag, String msg) {
            Log.e(tag, msg);
        }

        public static void b(String tag, String msg) {
            Log.i(tag, msg);
        }

        public static void c(String tag, String msg) {
            Log.d(tag, msg);
        }
    }
}
