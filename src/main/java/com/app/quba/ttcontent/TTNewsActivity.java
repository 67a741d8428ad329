/*
 * Launched from the tracker's current activity; its whole content is the fragment that
 * NewsTabsFragment hands back from getFragment.
 */
package com.app.quba.ttcontent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.ads.ActivityTracker;
import app.ads.NewsTabsFragment;

/**
 * The news screen: hosts the content SDK's news tabs (NewsTabsFragment).
 */
public class TTNewsActivity extends FragmentActivity {

    public static void launch() {
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        activity.startActivity(new Intent(activity, TTNewsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The NewsTabsFragment object only supplies the fragment; the one it returns is what gets
        // committed.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new NewsTabsFragment().getFragment()).commit();
    }
}
