// Stand-in for the novel reader's reader listener module type (com.bytedance.novel.proguard.re).
package com.bytedance.novel.proguard;

public interface re {
}
