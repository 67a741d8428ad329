// Stand-in for the cmgame mini-game SDK: the real-name screen's close button.
package com.cmcm.cmgame.activity;

import android.view.View;

public class CloseClickListener2 implements View.OnClickListener {
    private final VerifyInfoActivity activity;

    public CloseClickListener2(VerifyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
