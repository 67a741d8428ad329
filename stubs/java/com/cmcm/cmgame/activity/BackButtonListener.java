// Stand-in for the cmgame mini-game SDK: the web page screen's back button acts as the back key.
package com.cmcm.cmgame.activity;

import android.view.View;

public class BackButtonListener implements View.OnClickListener {
    private final TransparentWebViewActivity activity;

    public BackButtonListener(TransparentWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
