/*
 * Activity that shows WithdrawFragment; trackPersonCenter starts it from any kind of context.
 */
package com.app.quba;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.ads.WithdrawFragment;

/** The wallet: the withdraw page on a screen of its own, opened from the task tab's header. */
public class WalletActivity extends FragmentActivity {

    /** tab 0 comes from the withdraw button, 1 from the coin exchange button; both show the withdraw page. */
    public static void trackPersonCenter(Context context, int tab) {
        Intent intent = new Intent(context, WalletActivity.class);
        if (!(context instanceof Activity)) {
            // A non-Activity context, such as the application, has no task to start into, so
            // without NEW_TASK startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first creation adds the fragment. After recreation the fragment manager
        // restores the existing one, which avoids a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new WithdrawFragment()).commit();
        }
    }
}
