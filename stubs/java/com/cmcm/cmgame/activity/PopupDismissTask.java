// Stand-in for the cmgame mini-game SDK: closes a tip popup of a screen that is still open.
package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.widget.PopupWindow;

public class PopupDismissTask implements Runnable {
    private final Activity activity;
    private final PopupWindow popup;

    public PopupDismissTask(Activity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void run() {
        if (!activity.isFinishing() && popup.isShowing()) {
            popup.dismiss();
        }
    }
}
