// Stand-in for the novel reader's navigator module type (com.bytedance.novel.proguard.op).
package com.bytedance.novel.proguard;

public interface op {
}
