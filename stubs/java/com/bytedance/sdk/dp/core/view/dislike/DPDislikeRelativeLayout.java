// Stand-in for the content SDK's dislike panel (com.bytedance.sdk.dp.core.view.dislike.DPDislikeRelativeLayout): a() is told
// when the user picks dislike.
package com.bytedance.sdk.dp.core.view.dislike;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class DPDislikeRelativeLayout extends RelativeLayout {
    public DPDislikeRelativeLayout(Context context) {
        super(context);
    }

    public DPDislikeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface a {
        void a();
    }
}
