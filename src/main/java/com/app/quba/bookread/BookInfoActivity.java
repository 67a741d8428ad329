/*
 * Shows the book passed in its start intent and hands it on to the reader. openBookDetail puts the
 * BookInfo under "book", and onCreate reads it back and fills the cover, title and author views.
 * It then wires two buttons that both go through read, each with a different "from" value.
 */
package com.app.quba.bookread;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.quba.R;

import app.ads.BookInfo;
import app.ads.ImageLoader2;

/**
 * A book's page: cover, title and author, with "read" (ReadActivity at the saved chapter) and
 * "chapters" (ReadActivity with its chapter drawer open). Both pass the book as the extra "book".
 */
public class BookInfoActivity extends Activity {
    /**
     * Set once in onCreate from the intent, then reused by read for both buttons.
     */
    public BookInfo book;

    public static void openBookDetail(Context context, BookInfo book) {
        context.startActivity(new Intent(context, BookInfoActivity.class).putExtra("book", book));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_info);
        // The intent must carry a BookInfo under "book", as openBookDetail puts it; without it
        // book is null and the title line below fails.
        book = (BookInfo) getIntent().getSerializableExtra("book");
        ((TextView) findViewById(R.id.book_info_title)).setText(book.getTitle());
        ((TextView) findViewById(R.id.book_info_author)).setText(book.getAuthor());
        ImageLoader2.load((ImageView) findViewById(R.id.book_info_cover), book.getCoverUrl());
        findViewById(R.id.book_info_read).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null "from" is the plain read case.
                read(null);
            }
        });
        findViewById(R.id.book_info_chapters).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                read("book_detail_chapter");
            }
        });
    }

    public void read(String from) {
        startActivity(new Intent(this, ReadActivity.class).putExtra("book", book).putExtra("from", from));
    }
}
