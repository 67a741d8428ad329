// Stand-in for the novel SDK's channel start marker (com.bytedance.novel.proguard.be): a_4.a() is told when the channel page opens.
package com.bytedance.novel.proguard;

public class be {
    public static final class a_4 {
        public static void a() {
        }
    }
}
