/*
 * Drives the reader against a local BackendServer. Each test rebinds the app's default ApiService
 * through backend(), either to the class's server URL or to a dead port, and then builds
 * activities or a chapter adapter with Robolectric. Chapter fetches finish off the main thread, so
 * the tests poll with LoggedIn.waitFor, or sleep and then idle the main looper, before they
 * assert. ChapterStore, the reader settings and the book's history chapter carry state from one
 * opening of ReadActivity to the next.
 */
package com.app.quba.bookread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.quba.LoggedIn;
import com.app.quba.R;
import com.app.quba.stub.BackendServer;
import com.app.quba.ttcontent.NovelChannelActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ads.ApiClient;
import app.ads.ApiService;
import app.ads.AppDatabase;
import app.ads.BookInfo;
import app.ads.BookListAdapter;
import app.ads.BookListAdapter2;
import common.ChapterInfo;
import common.ChapterStore;
import common.SettingsStore;

/**
 * The reader on the backend stand-in: from the book list to the chapters, the menu, caching a
 * whole book and a chapter's retry after a failed fetch.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest {
    /**
     * The server is started once for the whole class, and every test that restores the backend
     * points back at this same base URL.
     */
    static final String URL = BackendServer.start(0);

    @Before
    public void setUp() {
        // Clears the AppDatabase singleton before each test, so it is created again on demand
        // rather than reused from an earlier test. backend(URL) then undoes any dead-port binding
        // that a previous test left.
        AppDatabase.instance = null;
        backend(URL);
    }

    /** Points the app's backend at url; port 1 has no server, so every request fails. */
    static void backend(String url) {
        // The old "default" entry is removed before the service is registered again, so the map
        // holds the binding for the url just passed rather than an earlier one.
        ApiClient.getInstance().services.remove("default");
        ApiClient.getInstance().registerService("default", url, ApiService.class);
    }

    static BookInfo book(String id) {
        // Builds the BookInfo through Gson from JSON, so only id, title and author are set. "b1"
        // is the book with three chapters and "b2" is the one without any.
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"title\":\"小镇故事\",\"author\":\"林木\"}", BookInfo.class);
    }

    static ReadActivity open(Intent intent) throws InterruptedException {
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
        // Chapters load asynchronously after setup, so the reader is returned only once its
        // chapter adapter exists.
        LoggedIn.waitFor(() -> reader.chapterAdapter != null);
        return reader;
    }

    static String text(ReadActivity reader, int position) {
        RecyclerView.ViewHolder row = reader.bookRecyclerView.findViewHolderForAdapterPosition(position);
        return row == null ? "" : ((BookListAdapter2.BookViewHolder) row).contentView.getText().toString();
    }

    static void click(Dialog dialog, int id) throws InterruptedException {
        // Idles the main looper, sleeps 200 ms for work running on other threads, then idles again
        // so that the results they posted back are applied before the caller asserts.
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bookListOpensTheBookPageAndReadsChapterByChapter() throws Exception {
        // The novel channel lists the backend's books.
        Activity host = Robolectric.buildActivity(NovelChannelActivity.class).setup().get();
        RecyclerView books = host.findViewById(R.id.novel_book_list);
        LoggedIn.waitFor(() -> books.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, books.getAdapter().getItemCount());
        BookListAdapter.BookViewHolder row = (BookListAdapter.BookViewHolder) books.findViewHolderForAdapterPosition(0);
        assertEquals("小镇故事", row.titleView.getText().toString());
        row.itemView.performClick();
        // The row click only records an intent on the host. The book page is built here from that
        // intent, and its read button likewise starts the reader below.
        Activity page = Robolectric.buildActivity(BookInfoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("林木", ((TextView) page.findViewById(R.id.book_info_author)).getText().toString());
        page.findViewById(R.id.book_info_read).performClick();

        ReadActivity reader = open(shadowOf(page).getNextStartedActivity());
        LoggedIn.waitFor(() -> text(reader, 0).startsWith("清晨"));
        assertEquals(3, reader.chapters.size());
        assertEquals("第一章 初到小镇", reader.chapterTitleText.getText().toString());

        // The menu's previous chapter stays at the first, next goes on and stays at the last.
        reader.showMenuDialog();
        Dialog menu = ShadowDialog.getLatestDialog();
        click(menu, R.id.read_menu_prev);
        assertEquals(0, reader.layoutManager.findLastVisibleItemPosition());
        // Three clicks from chapter 0: the first two move to chapters 1 and 2, and the third finds
        // no next chapter and stays at 2.
        for (int i = 0; i < 3; i++) {
            click(menu, R.id.read_menu_next);
        }
        LoggedIn.waitFor(() -> text(reader, 2).startsWith("那天夜里"));
        assertEquals(2, reader.layoutManager.findLastVisibleItemPosition());
        assertEquals(2, reader.book.getHistoryChapterNum());
        // The history chapter is 2 of 3 chapters, and the text pins the rounding: two thirds reads
        // 66.00%, not 66.67%.
        assertEquals("66.00%", reader.progressText.getText().toString());

        // The drawer, reversed, jumps to the first chapter from its last row.
        click(menu, R.id.read_menu_chapters);
        reader.sortOrderText.performClick();
        assertEquals("倒序", reader.sortOrderText.getText().toString());
        // With three chapters in reverse order, drawer position 2 holds the first chapter, so the
        // reader scrolls to adapter position 0.
        reader.chapterListView.performItemClick(null, 2, 2);
        LoggedIn.waitFor(() -> reader.layoutManager.findLastVisibleItemPosition() == 0);

        // Night mode and a larger text are kept for the next opening, which starts where this one left.
        click(menu, R.id.read_menu_night);
        click(menu, R.id.read_menu_setting);
        click(ShadowDialog.getLatestDialog(), R.id.read_setting_larger);
        // The saved position is set to chapter 1 before onPause, and the new reader below is
        // expected to reopen there.
        reader.book.setHistoryChapterNum(1);
        reader.onPause();
        ReadActivity again = open(new Intent().putExtra("book", book("b1")));
        assertFalse(again.readerSettings.isDayMode());
        assertEquals(19f, again.readerSettings.getTextSize(), 0f);
        LoggedIn.waitFor(() -> again.layoutManager.findLastVisibleItemPosition() == 1);
    }

    @Test
    public void aTapNearTheBottomPagesDownAndNearTheTopUp() throws Exception {
        ReadActivity reader = open(new Intent().putExtra("book", book("b1")));
        LoggedIn.waitFor(() -> text(reader, 0).startsWith("清晨"));
        View row = reader.bookRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        int height = reader.getResources().getDisplayMetrics().heightPixels;
        // A touch on the display's last pixel row pages down by exactly one screen height, as the
        // scroll offset below shows.
        reader.touchY = height - 1;
        row.performClick();
        assertEquals(height, reader.bookRecyclerView.computeVerticalScrollOffset());
        // Within a quarter of the height from the top, below a quarter of the (smaller) width.
        reader.touchY = height / 4 - 1;
        row.performClick();
        assertEquals(0, reader.bookRecyclerView.computeVerticalScrollOffset());
    }

    @Test
    public void bookWithoutChaptersSaysSo() throws Exception {
        // The activity is built directly rather than through open(), whose wait is on the chapter
        // adapter. Here the outcome checked is the toast.
        Robolectric.buildActivity(ReadActivity.class, new Intent().putExtra("book", book("b2"))).setup();
        LoggedIn.waitFor(() -> "该书查询不到任何章节".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cachingAFailedChapterLeavesItThenTheCachedBookReadsOffline() throws Exception {
        ReadActivity reader = open(new Intent().putExtra("book", book("b1")));
        TextView progress = new TextView(reader);
        backend("http://127.0.0.1:1/");
        reader.cacheAllChapters(progress);
        // Gives the failing fetches time to end, then runs what they posted. The empty progress
        // text shows that no progress was reported.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", progress.getText().toString());

        backend(URL);
        reader.cacheAllChapters(progress);
        LoggedIn.waitFor(() -> "100 %".equals(progress.getText().toString()));
        for (ChapterInfo chapter : new ChapterStore().findChapters("b1")) {
            assertFalse(chapter.getTitle(), chapter.getContent().isEmpty());
        }

        backend("http://127.0.0.1:1/");
        // The server is unreachable again, so the three chapters and the first chapter's text have
        // to come from what caching stored.
        ReadActivity offline = open(new Intent().putExtra("book", book("b1")));
        assertEquals(3, offline.chapters.size());
        LoggedIn.waitFor(() -> text(offline, 0).startsWith("清晨"));
    }

    @Test
    public void failedChapterFetchShowsRetryAndRetryLoadsIt() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChapterInfo chapter = new ChapterInfo();
        chapter.setBookId("b1");
        chapter.setChapterId("2");
        chapter.setTitle("第二章 老书店");
        BookListAdapter2 adapter = new BookListAdapter2(host, R.layout.item_read_chapter,
                new ArrayList<>(Collections.singletonList(chapter)), book("b1"));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        BookListAdapter2.BookViewHolder row = adapter.onCreateViewHolder(list, 0);
        backend("http://127.0.0.1:1/");
        // Binding starts the chapter fetch against the dead port. Its failure makes the row's
        // loading view visible, and that view acts as the retry button.
        adapter.onBindViewHolder(row, 0);
        LoggedIn.waitFor(() -> row.loadingView.getVisibility() == View.VISIBLE);

        backend(URL);
        // Clicking the loading view retries the fetch, now against the working server. Success
        // fills the text and hides the loading view.
        row.loadingView.performClick();
        LoggedIn.waitFor(() -> row.contentView.getText().toString().startsWith("街角"));
        assertEquals(View.GONE, row.loadingView.getVisibility());
    }

    @Test
    public void chapterTheServerLacksShowsRetry() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChapterInfo chapter = new ChapterInfo();
        chapter.setBookId("b1");
        chapter.setChapterId("9"); // b1 has 3 chapters: the reply is a failure body (没有这一章)
        chapter.setTitle("第九章");
        BookListAdapter2 adapter = new BookListAdapter2(host, R.layout.item_read_chapter,
                new ArrayList<>(Collections.singletonList(chapter)), book("b1"));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        BookListAdapter2.BookViewHolder row = adapter.onCreateViewHolder(list, 0);
        // The server is up here, so what brings up the retry is the failure body returned for an
        // unknown chapter, not a connection error.
        adapter.onBindViewHolder(row, 0);
        LoggedIn.waitFor(() -> row.loadingView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void reloadingChaptersShowsTheServersNewOnes() throws Exception {
        // Stored from an earlier reading: b1's first two chapters only; the stand-in has three.
        ChapterStore store = new ChapterStore();
        for (String[] stored : new String[][] {{"1", "第一章 初到小镇"}, {"2", "第二章 老书店"}}) {
            ChapterInfo chapter = new ChapterInfo();
            chapter.setBookId("b1");
            chapter.setChapterId(stored[0]);
            chapter.setTitle(stored[1]);
            store.saveChapter(chapter);
        }
        backend("http://127.0.0.1:1/");
        ReadActivity reader = open(new Intent().putExtra("book", book("b1")));
        assertEquals(2, reader.chapterAdapter.getItemCount());

        backend(URL);
        // Reloading with the server up replaces the list with the server's three chapters, and the
        // adapter count follows.
        reader.loadBookChapters();
        LoggedIn.waitFor(() -> reader.chapters.size() == 3);
        assertEquals(3, reader.chapterAdapter.getItemCount());
    }
}
