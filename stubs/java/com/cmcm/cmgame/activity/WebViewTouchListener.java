// Stand-in for the cmgame mini-game SDK: passes touches on the game to the app's floating view
// callback, and lets the game have them too.
package com.cmcm.cmgame.activity;

import android.view.MotionEvent;
import android.view.View;

public class WebViewTouchListener implements View.OnTouchListener {
    private final H5PayGameActivity activity;

    public WebViewTouchListener(H5PayGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.screenEventCallback != null) {
            activity.screenEventCallback.onScreenTouch(event);
        }
        return false;
    }
}
