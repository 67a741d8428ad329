/*
 * Runs on the adapter's handler after a successful fetch, showing the callback's chapter content
 * in its row and hiding the retry view.
 */
package app.ads;

import android.view.View;

public class ChapterUpdateTask implements Runnable {
    public final ChapterFetchCallback callback;

    public ChapterUpdateTask(final ChapterFetchCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.holder.contentView.setText(BookListAdapter2.normalizeContent(callback.adapter,
                callback.book.getContent()));
        callback.holder.loadingView.setVisibility(View.GONE);
    }
}
