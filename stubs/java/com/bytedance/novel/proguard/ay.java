// Stand-in for the novel SDK's selectable page (com.bytedance.novel.proguard.ay): told when its tab is selected.
package com.bytedance.novel.proguard;

public interface ay {
    void onSelectChange(boolean selected);
}
