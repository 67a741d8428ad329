// Stand-in for the novel reader's event tracker module type (com.bytedance.novel.proguard.oy).
package com.bytedance.novel.proguard;

public interface oy {
}
