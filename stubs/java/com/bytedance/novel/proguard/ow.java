// Stand-in for the novel reader's reader host module type (com.bytedance.novel.proguard.ow).
package com.bytedance.novel.proguard;

public interface ow {
}
