// Stand-in for the novel reader's access provider module type (com.bytedance.novel.proguard.pi).
package com.bytedance.novel.proguard;

public interface pi {
}
