// Stand-in for the novel reader's draw arguments (com.bytedance.novel.proguard.ph): the canvas of the page being drawn.
package com.bytedance.novel.proguard;

import android.graphics.Canvas;

public class ph {
    private final Canvas canvas;

    public ph(Canvas canvas) {
        this.canvas = canvas;
    }

    public Canvas a() {
        return canvas;
    }
}
