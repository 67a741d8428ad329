package com.app.quba;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.ads.FeedFragment2;

/**
 * The article subscription task's screen: hosts the article feed (FeedFragment2).
 */
public class ArticleSubscriptionActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new FeedFragment2()).commit();
    }
}
