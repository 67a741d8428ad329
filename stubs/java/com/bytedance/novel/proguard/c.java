// Stand-in for the novel SDK's marker for screens that handle slide-back themselves (com.bytedance.novel.proguard.c).
package com.bytedance.novel.proguard;

public interface c {
}
