// Stand-in for the slide-back SDK's sliding layout (com.bytedance.android.gaia.activity.slideback.h), as far as the helper d
// drives it: b() puts the page back in its place; a(...) shows the screen below behind it (its view shifted by the offset, or a
// background). Nothing in the app creates the layout, so it takes no touches.
package com.bytedance.android.gaia.activity.slideback;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

public class h extends FrameLayout {

    public h(Context context) {
        super(context);
    }

    public void setSlideable(boolean slideable) {
    }

    /** Slides the page back to its place. */
    public void b() {
        if (getChildCount() > 0) {
            getChildAt(getChildCount() - 1).setTranslationX(0);
        }
    }

    public void a(float offset, Drawable background) {
        setBackground(background);
    }

    public void a(View previous, float offset, Drawable background) {
        setBackground(background);
        if (previous != null) {
            previous.setTranslationX(-offset);
        }
    }
}
