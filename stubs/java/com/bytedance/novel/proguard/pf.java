// Stand-in for the novel reader's index provider module type (com.bytedance.novel.proguard.pf).
package com.bytedance.novel.proguard;

public interface pf {
}
