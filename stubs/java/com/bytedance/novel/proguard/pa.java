// Stand-in for the novel reader's layout provider module type (com.bytedance.novel.proguard.pa).
package com.bytedance.novel.proguard;

public interface pa {
}
