// Stand-in for the novel reader's module release step (com.bytedance.novel.proguard.se): detaches every attached module.
package com.bytedance.novel.proguard;

public class se {
    public static void a(Object... modules) {
        for (Object module : modules) {
            if (module instanceof ot) {
                ((ot) module).release();
            }
        }
    }
}
