// Stand-in for the novel reader's host dependency module type (com.bytedance.novel.proguard.pe).
package com.bytedance.novel.proguard;

public interface pe {
}
