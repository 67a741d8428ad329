// Stand-in for the novel reader's view helper (com.bytedance.novel.proguard.in): measures a view and draws it into a page.
package com.bytedance.novel.proguard;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

public class in {
    public static void a(View v) {
        int width = v.getResources().getDisplayMetrics().widthPixels;
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    public static void a(Canvas canvas, View v, RectF area) {
        if (canvas == null) {
            return;
        }
        if (v.getMeasuredHeight() <= 0) {
            a(v);
        }
        int save = canvas.save();
        canvas.translate(area.left, area.top);
        v.draw(canvas);
        canvas.restoreToCount(save);
    }
}
