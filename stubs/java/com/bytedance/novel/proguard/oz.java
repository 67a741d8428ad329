// Stand-in for the novel reader's page-turn handler module type (com.bytedance.novel.proguard.oz).
package com.bytedance.novel.proguard;

public interface oz {
}
