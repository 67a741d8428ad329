// Stand-in for the novel reader's exception handler module type (com.bytedance.novel.proguard.ou).
package com.bytedance.novel.proguard;

public interface ou {
}
