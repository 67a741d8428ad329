// Stand-in for the cmgame mini-game SDK: closes the under-18 tip of the real-name screen.
package com.cmcm.cmgame.activity;

import android.widget.PopupWindow;

public class AgeLimitDismissTask extends PopupDismissTask {
    public AgeLimitDismissTask(VerifyInfoActivity activity, PopupWindow popup) {
        super(activity, popup);
    }
}
