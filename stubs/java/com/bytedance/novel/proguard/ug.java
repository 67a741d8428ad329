// Stand-in for the novel SDK's value consumer (com.bytedance.novel.proguard.ug).
package com.bytedance.novel.proguard;

public interface ug<T> {
    void a(T value) throws Exception;
}
