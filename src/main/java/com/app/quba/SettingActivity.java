/*
 * Minimal settings screen whose entire layout is one logout button built in code.
 */
package com.app.quba;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.ads.AccountManager;

/**
 * The settings screen: logging out of the account.
 */
public class SettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button logout = new Button(this);
        logout.setText("退出登录");
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout runs before finish(), so the screen closes only after the logout call
                // returns.
                AccountManager.getInstance().logOutForever();
                finish();
            }
        });
        setContentView(logout);
    }
}
