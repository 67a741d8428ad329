/*
 * A page element for the novel reader that holds a lazily built cover view for one book and fills
 * it from the page content and its NovelInfo. With a NovelReaderActivity context, construction
 * posts a cover refresh to that activity's UI thread; otherwise no cover exists until refreshCover
 * is called. f() and k() expose the cover's height and the view itself, and a() hands the view on
 * once it exists.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import com.bytedance.novel.data.item.NovelInfo;
import com.bytedance.novel.view.NovelReaderActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BookCoverView extends com.bytedance.novel.proguard.ps {
    public com.bytedance.novel.reader.page.view.c coverView;
    public final String bookId;
    public final String name;
    public NovelInfo novelInfo;

    static {
        new Companion(null);
    }

    public static final String TAG = com.bytedance.novel.proguard.cm.a.a("BookCoverLine");

    /**
     * Only a NovelReaderActivity context gets the refresh posted; with any other context just the
     * ids are stored.
     */
    public BookCoverView(String bookId, String name, final Context context, final PageContent pageContent) {
        this.bookId = bookId;
        this.name = name;
        if (context instanceof NovelReaderActivity) {
            ((NovelReaderActivity) context).runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    BookCoverView.refreshCoverOnUi(BookCoverView.this, context, pageContent);
                }
            });
        }
    }

    public static final void refreshCoverOnUi(BookCoverView target, Context context, PageContent pageContent) {
        target.refreshCover(context, pageContent);
    }

    /**
     * With no cover view yet the height is 0; a non-positive measured height triggers in.a(v)
     * before the height is read again, so 0 can still come back.
     */
    @Override
    public float f() {
        View v = k();
        if (v == null) {
            return 0.0f;
        }
        if (v.getMeasuredHeight() <= 0) {
            com.bytedance.novel.proguard.in.a(v);
        }
        return v.getMeasuredHeight();
    }

    @Override
    public View k() {
        return this.coverView;
    }

    @Override
    public void a(com.bytedance.novel.proguard.ph args) {
        View v = k();
        if (v != null) {
            com.bytedance.novel.proguard.in.a(args.a(), v, this.d);
        }
    }

    /**
     * novelInfo is replaced only when pageContent is a gi; for any other content the previously
     * stored NovelInfo, possibly null, is used.
     */
    public final void refreshCover(Context context, PageContent pageContent) {
        if (pageContent instanceof com.bytedance.novel.proguard.gi) {
            this.novelInfo = ((com.bytedance.novel.proguard.gi) pageContent).j();
        }
        createCover(this.novelInfo, context, pageContent);
    }

    /**
     * A null in any argument makes this a no-op. The view is created on the first successful call
     * and reused afterwards, so later calls only refill it with a(pageContent, novelInfo).
     */
    public final void createCover(NovelInfo novelInfo, Context context, PageContent pageContent) {
        if (novelInfo != null && context != null && pageContent != null) {
            if (this.coverView == null) {
                com.bytedance.novel.proguard.cm.a.c(TAG, "create book cover layout");
                this.coverView = new com.bytedance.novel.reader.page.view.c(context);
            }
            com.bytedance.novel.reader.page.view.c cover = this.coverView;
            if (cover != null) {
                cover.a(pageContent, novelInfo);
            }
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
