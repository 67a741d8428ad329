package com.app.quba.ttcontent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.ads.ActivityTracker;
import app.ads.NovelFragment;

/**
 * The novel channel screen: hosts NovelFragment.
 */
public class NovelChannelActivity extends FragmentActivity {

    public static void launch() {
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        activity.startActivity(new Intent(activity, NovelChannelActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new NovelFragment()).commit();
    }
}
