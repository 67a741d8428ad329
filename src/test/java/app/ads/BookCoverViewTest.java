/*
 * Checks that BookCoverView depends on the context it is given. With a NovelReaderActivity, k()
 * yields a view whose text starts with the book name and f() is above zero; with the application
 * context, k() is null and f() is 0.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.novel.data.item.NovelInfo;
import com.bytedance.novel.proguard.gi;
import com.bytedance.novel.view.NovelReaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookCoverViewTest {
    /**
     * One NovelInfo per test instance; the second test leaves its name and author unset.
     */
    private final NovelInfo book = new NovelInfo();

    @Test
    public void readerPageGetsACoverWithTheBookName() {
        book.bookName = "Tides";
        book.author = "Lin";
        NovelReaderActivity reader = Robolectric.buildActivity(NovelReaderActivity.class).setup().get();
        // setup drives the reader activity to resumed, so the cover gets a live activity as its
        // context.
        BookCoverView cover = new BookCoverView("1", "Tides", reader, new gi(book, "Chapter 1", "text"));
        assertTrue(((TextView) cover.k()).getText().toString().startsWith("Tides"));
        assertTrue(cover.f() > 0);
    }

    @Test
    public void otherScreensGetNoCover() {
        BookCoverView cover = new BookCoverView("1", "Tides", RuntimeEnvironment.getApplication(),
                new gi(book, "Chapter 1", "text"));
        assertNull(cover.k());
        assertEquals(0f, cover.f(), 0f);
    }
}
