// Stand-in for the novel reader's report hub (com.bytedance.novel.proguard.sd): holds the host dependency and the book type,
// and keeps the reader events it is given (name and value) in memory and in logcat.
package com.bytedance.novel.proguard;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class sd {
    public static Context context;
    public static pe dependency;
    public static String bookType;
    public static final List<String> events = new ArrayList<>();

    public static void a(Context ctx, pe dep) {
        context = ctx;
        dependency = dep;
    }

    public static void a(String type) {
        bookType = type;
    }

    public static void a(String event, long value) {
        events.add(event + "=" + value);
        Log.i("NovelReader", event + " " + value + " type=" + bookType);
    }

    /** Reports the time passed since startTime. */
    public static void b(String event, long startTime) {
        a(event, System.currentTimeMillis() - startTime);
    }
}
