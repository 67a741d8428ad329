// Stand-in for the novel reader's book info provider module type (com.bytedance.novel.proguard.or).
package com.bytedance.novel.proguard;

import com.bytedance.novel.data.item.NovelInfo;

public interface or {
    NovelInfo b();
}
