// Stand-in for the novel SDK's completion action (com.bytedance.novel.proguard.uc).
package com.bytedance.novel.proguard;

public interface uc {
    void a() throws Exception;
}
