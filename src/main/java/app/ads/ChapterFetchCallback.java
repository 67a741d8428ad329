/*
 * Receives the result of one chapter content request made by fetchContent. On success it parses
 * the JSON, copies the text into the chapter and saves it to the adapter's store, then posts a
 * ChapterUpdateTask when a row holder was given. A parse or save failure, like a request failure,
 * sends message 1 with the holder so that row shows its retry view. Prefetch requests carry a null
 * holder and only update the cache.
 */
package app.ads;

import common.ChapterInfo;

public class ChapterFetchCallback extends ApiCallback {

    public final BookListAdapter2 adapter;

    public final ChapterInfo book;

    /**
     * Null for prefetch requests, which have no row to update.
     */
    public final BookListAdapter2.BookViewHolder holder;

    public ChapterFetchCallback(final BookListAdapter2 adapter2, final ChapterInfo option, final BookListAdapter2.BookViewHolder holder2) {
        super();
        this.adapter = adapter2;
        this.book = option;
        this.holder = holder2;
    }

    @Override
    public void onSuccess(String data) {
        try {
            ChapterInfo content = ChapterInfo.fromJson(data);
            book.setContent(content.getContent());
            BookListAdapter2.getSettings(adapter).saveChapter(book);
            if (holder != null) {
                BookListAdapter2.getHandler(adapter).post(new ChapterUpdateTask(this));
            }
        } catch (Exception e) {
            if (holder != null) {
                BookListAdapter2.getHandler(adapter).sendMessage(
                    BookListAdapter2.getHandler(adapter).obtainMessage(1, holder));
            }
        }
    }

    @Override
    public void onFailure(int code, String message) {
        // 此处代码块将实现网络请求失败后的操作
        if (holder != null) {
            BookListAdapter2.getHandler(adapter).sendMessage(
                BookListAdapter2.getHandler(adapter).obtainMessage(1, holder));
        }
    }
}
