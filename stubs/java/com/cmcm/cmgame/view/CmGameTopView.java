// Stand-in for the cmgame mini-game SDK's floating view the app may lay over games, with the
// callback that hears touches on the game.
package com.cmcm.cmgame.view;

import android.view.MotionEvent;
import android.view.View;

public class CmGameTopView {

    public interface ScreenEventCallback {
        void onScreenTouch(MotionEvent event);
    }

    private final View view;
    private final ScreenEventCallback screenCallback;

    public CmGameTopView(View view, ScreenEventCallback screenCallback) {
        this.view = view;
        this.screenCallback = screenCallback;
    }

    public View getView() {
        return view;
    }

    public ScreenEventCallback getScreenCallback() {
        return screenCallback;
    }
}
