// Stand-in for the cmgame mini-game SDK: the real-name screen's submit button.
package com.cmcm.cmgame.activity;

import android.view.View;

public class SubmitClickListener2 implements View.OnClickListener {
    private final VerifyInfoActivity activity;

    public SubmitClickListener2(VerifyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VerifyInfoActivity.performSubmit(activity);
    }
}
