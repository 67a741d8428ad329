/*
 * Handles one download started by CacheAllChaptersTask: it fills and stores that chapter, bumps
 * the shared count and sends message 9 so the activity redraws the percentage.
 */
package com.app.quba.bookread;

import app.ads.ApiCallback;
import common.ChapterInfo;

public class ChapterCacheCallback extends ApiCallback {
    public final CacheAllChaptersTask task;
    public final ChapterInfo chapter;

    public ChapterCacheCallback(CacheAllChaptersTask task, ChapterInfo item) {
        this.task = task;
        this.chapter = item;
    }

    @Override
    public void onSuccess(String body) {
        ReadActivity activity = this.task.activity;
        activity.updateChapterContent(activity.chapters.indexOf(this.chapter), body);
        this.task.activity.chapterStore.saveChapter(this.chapter);
        this.task.activity.cachedCount++;
        this.task.activity.handler.sendMessage(this.task.activity.handler.obtainMessage(9, this.task.progressText));
    }

    /**
     * A failed chapter is never counted, so the percentage stays below 100.
     */
    @Override
    public void onFailure(int code, String msg) {
    }
}
