/*
 * Starts itself from whichever activity ActivityTracker reports as current, so no new-task flag is
 * needed. On creation it sets up the book list, requests the books and places NovelFragment in its
 * container. The list fills whenever the reply arrives, independently of the fragment.
 */
package com.app.quba.ttcontent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.quba.R;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.ads.ActivityTracker;
import app.ads.ApiCallback;
import app.ads.ApiClient;
import app.ads.BookInfo;
import app.ads.BookListAdapter;
import app.ads.NovelFragment;

/**
 * The novel channel screen: the backend's books (BookListAdapter, a row opens the book page) over
 * NovelFragment.
 */
public class NovelChannelActivity extends FragmentActivity {

    public static void launch() {
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        activity.startActivity(new Intent(activity, NovelChannelActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_novel_channel);
        RecyclerView bookList = findViewById(R.id.novel_book_list);
        bookList.setLayoutManager(new LinearLayoutManager(this));
        BookListAdapter adapter = new BookListAdapter(this);
        bookList.setAdapter(adapter);
        ApiClient.getInstance().getService().getBookList().enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                // The reply's "data" member is read as a List<BookInfo>; the TypeToken carries the
                // element type that a plain class literal would lose.
                adapter.setItems(new Gson().fromJson(JsonParser.parseString(body).getAsJsonObject().get("data"),
                        new TypeToken<List<BookInfo>>() {}.getType()));
            }
        });
        // The fragment commit does not wait for the book request; both live in the same layout.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.novel_container, new NovelFragment()).commit();
    }
}
