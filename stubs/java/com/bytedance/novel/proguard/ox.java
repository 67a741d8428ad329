// Stand-in for the novel reader's closable client (com.bytedance.novel.proguard.ox).
package com.bytedance.novel.proguard;

public interface ox {
    void f();
}
