// Stand-in for the cmgame mini-game SDK's base screen: sets the content view the screen names,
// then runs its init() and initView() steps.
package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public class BaseActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getContentViewRsId() != 0) {
            setContentView(getContentViewRsId());
        }
        init();
        initView();
    }

    public int getContentViewRsId() {
        return 0;
    }

    public void init() {
    }

    public void initView() {
    }

    public void bindListeners() {
    }

    /** Colours the status bar and picks dark icons on a light bar. */
    public void applyStatusBarStyle(String color, boolean darkTheme) {
        getWindow().setStatusBarColor(Color.parseColor(color));
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkTheme ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
