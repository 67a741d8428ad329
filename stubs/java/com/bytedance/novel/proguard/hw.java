// Stand-in for the novel SDK's channel lifecycle hub (com.bytedance.novel.proguard.hw).
package com.bytedance.novel.proguard;

import android.app.Activity;

public class hw {
    private static final hw INSTANCE = new hw();

    public static hw getInstance() {
        return INSTANCE;
    }

    public void onNovelChannelCreate(Activity activity) {
    }
}
