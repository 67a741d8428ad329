/*
 * Run by ReadActivity.cacheAllChapters through ThreadUtils.execute. Chapters that already have
 * content are counted in the activity's cachedCount. The rest are requested, each with a
 * ChapterCacheCallback that adds to the same count when its download succeeds.
 */
package com.app.quba.bookread;

import android.widget.TextView;

import com.app.quba.R;
import com.app.quba.base.QubaApplication;

import app.ads.ApiClient;
import common.ChapterInfo;
import app.ads.TextUtil;
import app.ads.ToastUtil;

// downloads every chapter that has no content yet
public class CacheAllChaptersTask implements Runnable {
    public final ReadActivity activity;
    public final TextView progressText;

    public CacheAllChaptersTask(ReadActivity activity, TextView view) {
        this.activity = activity;
        progressText = view;
    }

    @Override
    public void run() {
        for (ChapterInfo item : this.activity.chapters) {
            if (TextUtil.isEmpty(item.getContent())) {
                ApiClient.getInstance().getService().getChapterContent(this.activity.book.getId(), this.activity.getReaderId(), item.getChapterId(), "" + System.currentTimeMillis()).enqueue(new ChapterCacheCallback(this, item));
            } else {
                this.activity.cachedCount++;
            }
        }
        // The downloads are only enqueued above, so this check sees the chapters that already had
        // content plus any callback that has already finished. Later progress arrives through
        // message 9.
        if (this.activity.cachedCount == this.activity.chapters.size()) {
            ToastUtil.showLong(QubaApplication.getContext(), this.activity.getResources().getString(R.string.read_cache_done));
        }
    }
}
