package com.app.quba;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.ads.WithdrawFragment;

/**
 * The withdraw screen: hosts WithdrawFragment.
 */
public class WithdrawActivity extends FragmentActivity {

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, WithdrawActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new WithdrawFragment()).commit();
    }
}
