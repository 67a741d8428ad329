// Stand-in for the novel SDK's page-type registry (com.bytedance.novel.proguard.id): a.a() maps a novel_page_type to its handler.
package com.bytedance.novel.proguard;

import java.util.HashMap;
import java.util.Map;

public class id {
    public static final class a {
        private static final Map<String, ic> HANDLERS = new HashMap<>();

        public static Map<String, ic> a() {
            return HANDLERS;
        }
    }
}
