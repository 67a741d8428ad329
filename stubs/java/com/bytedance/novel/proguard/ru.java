// Stand-in for the novel reader's default data store (com.bytedance.novel.proguard.ru): reads the book and its chapters from
// res/raw/novel_book.json.
package com.bytedance.novel.proguard;

import android.content.Context;

import com.bytedance.novel.data.item.NovelInfo;
import com.bytedance.novel.pangolin.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

public class ru extends pc {
    public NovelInfo book;

    public ru(Context context) {
        try (InputStream in = context.getResources().openRawResource(R.raw.novel_book)) {
            JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            book = new NovelInfo();
            book.bookId = json.getString("id");
            book.bookName = json.getString("name");
            book.author = json.getString("author");
            book.type = json.getString("type");
            JSONArray list = json.getJSONArray("chapters");
            for (int k = 0; k < list.length(); k++) {
                JSONObject c = list.getJSONObject(k);
                chapters.add(new gi(book, c.getString("title"), c.getString("text")));
            }
        } catch (Exception e) {
            throw new IllegalStateException("novel_book.json unreadable", e);
        }
    }
}
