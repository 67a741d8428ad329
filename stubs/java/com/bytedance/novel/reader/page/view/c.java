// Stand-in for the novel reader's book cover view (com.bytedance.novel.reader.page.view.c): shows the book's name and author.
package com.bytedance.novel.reader.page.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.bytedance.novel.data.item.NovelInfo;

import app.ads.PageContent;

public class c extends TextView {
    public c(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 48, 0, 48);
    }

    public void a(PageContent content, NovelInfo info) {
        setText(info.bookName + "\n" + info.author);
    }
}
