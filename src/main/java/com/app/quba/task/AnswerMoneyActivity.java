/*
 * Opens the quiz screen either directly or only for a signed-in account; the screen itself is the
 * fragment, placed into the window's content area.
 */
package com.app.quba.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.ads.AccountManager;
import app.ads.AnswerMoneyFragment;

/**
 * The song quiz screen: hosts AnswerMoneyFragment.
 */
public class AnswerMoneyActivity extends FragmentActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AnswerMoneyActivity.class));
    }

    /**
     * When AccountManager reports no login, the call does nothing and nothing tells the caller.
     */
    public static void startIfLoggedIn(Context context) {
        if (AccountManager.isLoggedIn()) {
            start(context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new AnswerMoneyFragment()).commit();
    }
}
