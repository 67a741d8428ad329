// Stand-in for the novel reader's content loader module type (com.bytedance.novel.proguard.ov).
package com.bytedance.novel.proguard;

public interface ov {
}
