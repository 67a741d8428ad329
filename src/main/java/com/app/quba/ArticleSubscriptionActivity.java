/*
 * Screen whose whole content is a FeedFragment placed in android.R.id.content.
 */
package com.app.quba;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.ads.FeedFragment;

/**
 * The article subscription task's screen: hosts the article feed (FeedFragment).
 */
public class ArticleSubscriptionActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // replace, not add, so any fragment already in the content view is swapped out.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new FeedFragment()).commit();
    }
}
