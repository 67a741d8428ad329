// Stand-in for the novel reader's page element (com.bytedance.novel.proguard.ps): a block on a page with an area d, a height f(),
// an optional view k(), a draw step a(ph) and show/hide hooks g()/h().
package com.bytedance.novel.proguard;

import android.graphics.RectF;
import android.view.View;

public abstract class ps {
    public final RectF d = new RectF();
    public boolean shown;

    public abstract void a(ph args);

    public abstract float f();

    public View k() {
        return null;
    }

    public void g() {
        shown = true;
    }

    public void h() {
        shown = false;
    }
}
