// Stand-in for the novel reader's data provider module type (com.bytedance.novel.proguard.pd).
package com.bytedance.novel.proguard;

public interface pd {
}
