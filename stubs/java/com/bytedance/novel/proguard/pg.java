// Stand-in for the novel reader's style provider module type (com.bytedance.novel.proguard.pg).
package com.bytedance.novel.proguard;

public interface pg {
}
