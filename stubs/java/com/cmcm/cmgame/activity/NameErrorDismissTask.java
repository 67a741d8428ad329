// Stand-in for the cmgame mini-game SDK: closes the name/ID error tip of the real-name screen.
package com.cmcm.cmgame.activity;

import android.widget.PopupWindow;

public class NameErrorDismissTask extends PopupDismissTask {
    public NameErrorDismissTask(VerifyInfoActivity activity, PopupWindow popup) {
        super(activity, popup);
    }
}
