// Stand-in for the novel reader's chapter content (com.bytedance.novel.proguard.gi): a chapter's text with the book it belongs to (j()).
package com.bytedance.novel.proguard;

import com.bytedance.novel.data.item.NovelInfo;

import app.ads.PageContent;

public class gi implements PageContent {
    public final NovelInfo book;
    public final String title;
    public final String text;

    public gi(NovelInfo book, String title, String text) {
        this.book = book;
        this.title = title;
        this.text = text;
    }

    public NovelInfo j() {
        return book;
    }
}
