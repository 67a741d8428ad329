/*
 * Runs the book reader screen. It fetches the chapter list, merges it into the stored chapters,
 * downloads the chapter at the saved read position, and shows all chapters in one vertical
 * RecyclerView, with a chapter drawer, a tap menu, settings and whole-book caching. The chapters
 * list is shared by the content adapter, the drawer, the cache task and its callbacks, and
 * reversedChapters mirrors it. Worker threads send numbered handler messages to do UI work.
 * Scrolling keeps book.historyChapterNum and scrollOffset current, so onPause can save them and
 * message 6 can restore them.
 */
package com.app.quba.bookread;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.quba.R;
import com.app.quba.base.QubaApplication;
import com.app.quba.base.QubaBaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.ads.AccountManager;
import app.ads.ApiCallback;
import app.ads.ApiClient;
import app.ads.BookInfo;
import common.BookStore;
import app.ads.BookListAdapter2;
import common.ChapterInfo;
import common.ChapterStore;
import common.ChineseVariant;
import app.ads.DateUtil;
import app.ads.DeviceInfo;
import common.DialogHelper;
import app.ads.OptionAdapter;
import app.ads.Logger3;
import common.ReaderSettings;
import common.RefreshLayout;
import common.RefreshListener;
import app.ads.DisplayUtil;
import common.SettingsStore;
import app.ads.StatusBarUtil;
import app.ads.TextUtil;
import common.ThemeType;
import app.ads.ThreadUtils;
import app.ads.TimeUtil;
import app.ads.ToastUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReadActivity extends QubaBaseActivity {
    public RecyclerView bookRecyclerView;
    public TextView progressText;
    public TextView timeText;
    public TextView batteryText;
    public BookStore bookStore;
    public ChapterStore chapterStore;
    public ReaderSettings readerSettings;
    public BookInfo book;
    public LinearLayoutManager layoutManager;
    public TextView chapterTitleText;
    public BookListAdapter2 chapterAdapter;
    public OptionAdapter drawerAdapter;
    // when set, the next content refresh keeps the current scroll position
    public boolean keepPosition;
    /**
     * Raw screen Y of the latest touch on a chapter. The adapter's touch listener writes it before
     * the click arrives, and the click handler compares it with the two bounds below.
     */
    public float touchY;
    /**
     * Time of the previous middle tap. A new middle tap arriving sooner than doubleClickInterval
     * after it counts as a double tap.
     */
    public long lastClickTime;
    public float topTouchBound;
    public float bottomTouchBound;
    /**
     * Both dialogs are built on first use and afterwards only shown again, so their listeners and
     * starting values are fixed at creation.
     */
    public Dialog menuDialog;
    public Dialog settingDialog;
    public ProgressBar loadingBar;
    public SmartRefreshLayout refreshLayout;
    public ListView chapterListView;
    public DrawerLayout drawerLayout;
    public LinearLayout drawerToolbarLayout;
    public TextView drawerTitleText;
    public TextView sortOrderText;
    /**
     * Starts true, so the first onScrolled callback only clears it and is not saved as a read
     * position; every later callback reaches saveReadPosition.
     */
    public boolean skipNextScroll = true;
    /**
     * Loop condition of the auto-scroll thread, also checked by the single-tap menu timer. It is
     * cleared by a middle tap, by showMenuDialog and by onDestroy.
     */
    public boolean autoScrolling = false;
    /**
     * Milliseconds. It serves both as the double-tap window and as the wait before a single middle
     * tap opens the menu.
     */
    public long doubleClickInterval = 200L;
    // 0: chapters in reading order, otherwise reversed
    public int sortOrder = 0;
    /**
     * Chapters counted as cached during a cache-all run. It is reset in cacheAllChapters, raised
     * by CacheAllChaptersTask and ChapterCacheCallback, and shown as a percentage by
     * updateCacheProgress.
     */
    public int cachedCount = 0;
    /**
     * Refilled in place in loadBookChapters, so the chapter adapter keeps showing this list.
     */
    public ArrayList<ChapterInfo> chapters = new ArrayList<>();
    /**
     * Reversed copy of chapters, rebuilt after each successful list load and shown by the drawer
     * when sortOrder is not 0. Drawer row p then stands for chapter size - 1 - p.
     */
    public ArrayList<ChapterInfo> reversedChapters = new ArrayList<>();
    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * handleMessage runs there. Delay threads, timers and network callbacks send numbered messages
     * here to do view work.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ReadActivity.this.init();
                    return;
                case 2:
                    // 8 is View.GONE and 0 is View.VISIBLE, here and throughout.
                    ReadActivity.this.loadingBar.setVisibility(8);
                    ReadActivity.this.refreshLayout.j();
                    return;
                case 3:
                    // Jumps to the chapter. Only for the last chapter does it also enter the
                    // message 4 retry loop.
                    int position = msg.arg1;
                    ReadActivity.this.bookRecyclerView.scrollToPosition(position);
                    if (position >= ReadActivity.this.chapters.size() - 1) {
                        ReadActivity.this.scrollToChapterDelayed(position);
                    }
                    ReadActivity.this.loadingBar.setVisibility(8);
                    return;
                case 4:
                    // repeats until the target chapter has become the read position
                    int position2 = msg.arg1;
                    ReadActivity.this.bookRecyclerView.scrollToPosition(position2);
                    // historyChapterNum moves as saveReadPosition records the last visible item.
                    // While it is still below the target, scrollToChapterDelayed sends this
                    // message again after 50 ms. Example: with target 10 and history still 9, it
                    // retries until a scroll records 10 or more.
                    if (ReadActivity.this.book.getHistoryChapterNum() < position2) {
                        ReadActivity.this.scrollToChapterDelayed(position2);
                    }
                    ReadActivity.this.loadingBar.setVisibility(8);
                    return;
                case 5:
                    ReadActivity.this.saveReadPosition(msg.arg1);
                    return;
                case 6:
                    // Applies the pixel offset saved inside the read chapter once scrollToPosition
                    // has placed that chapter. It then clears the offset so it is not applied
                    // twice, and stores the book when it has an id.
                    ReadActivity.this.bookRecyclerView.scrollBy(0, ReadActivity.this.book.getScrollOffset());
                    ReadActivity.this.book.setScrollOffset(0);
                    if (!TextUtil.isEmpty(ReadActivity.this.book.getId())) {
                        ReadActivity.this.bookStore.saveBook(ReadActivity.this.book);
                        return;
                    }
                    return;
                case 7:
                    if (ReadActivity.this.layoutManager != null) {
                        // Each auto-scroll tick moves the text 2 pixels. Ticks that arrive before
                        // refreshContent has created the layout manager are skipped.
                        ReadActivity.this.bookRecyclerView.scrollBy(0, 2);
                        return;
                    }
                    return;
                case 8:
                    ReadActivity.this.showMenuDialog();
                    return;
                case 9:
                    // msg.obj carries the cache dialog's progress TextView, passed along from
                    // ChapterCacheCallback.
                    ReadActivity.this.updateCacheProgress((TextView) msg.obj);
                    return;
                default:
                    return;
            }
        }
    };
    /**
     * Besides the battery percentage, each delivery also sets the clock text, so the time shown
     * here is refreshed on every battery broadcast.
     */
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger3.info("quba", "BatteryReceiver--------------");
            Logger3.info("quba", " 0 action:" + intent.getAction());
            Logger3.info("quba", "ACTION_BATTERY_CHANGED");
            // Several extras are read only for the log line below or not kept at all. Only level
            // and scale reach the screen.
            int status = intent.getIntExtra("status", 0);
            intent.getIntExtra("health", 0);
            intent.getBooleanExtra("present", false);
            int level = intent.getIntExtra("level", 0);
            int scale = intent.getIntExtra("scale", 0);
            intent.getIntExtra("icon-small", 0);
            int plugged = intent.getIntExtra("plugged", 0);
            int voltage = intent.getIntExtra("voltage", 0);
            intent.getIntExtra("temperature", 0);
            intent.getStringExtra("technology");
            // statusString and acString turn the platform's status and plug codes into words for
            // the log. Codes outside the listed cases leave them empty.
            String statusString = "";
            switch (status) {
                case 1:
                    statusString = "unknown";
                    break;
                case 2:
                    statusString = "charging";
                    break;
                case 3:
                    statusString = "discharging";
                    break;
                case 4:
                    statusString = "not charging";
                    break;
                case 5:
                    statusString = "full";
                    break;
            }
            String acString = "";
            switch (plugged) {
                case 1:
                    acString = "plugged ac";
                    break;
                case 2:
                    acString = "plugged usb";
                    break;
            }
            Logger3.info("quba", "battery: date=" + new SimpleDateFormat("yyyy-MM-dd hh:mm:ss:SSS ").format(new Date()) + ",status " + statusString + ",level=" + level + ",scale=" + scale + ",voltage=" + voltage + ",acString=" + acString);
            ReadActivity.this.timeText.setText(DateUtil.formatNow("HH:mm"));
            // Integer percentage from level and scale. For example, level 45 of scale 100 shows
            // 45%, and level 2 of scale 3 shows 66%.
            ReadActivity.this.batteryText.setText(((level * 100) / scale) + "%");
        }
    };

    /**
     * Looks up every view the activity keeps. onCreate calls it first because each later setup
     * step uses these fields.
     */
    public final void initView() {
        this.loadingBar = (ProgressBar) findViewById(R.id.id_loading_bar);
        this.refreshLayout = (SmartRefreshLayout) findViewById(R.id.id_refresh_layout);
        this.chapterListView = (ListView) findViewById(R.id.id_xrecycle_v_chapter);
        this.drawerLayout = (DrawerLayout) findViewById(R.id.id_drawerlayout);
        this.drawerToolbarLayout = (LinearLayout) findViewById(R.id.ll_toolbar_chapter_layout);
        this.drawerTitleText = (TextView) findViewById(R.id.id_txt_v_chapter_title);
        this.sortOrderText = (TextView) findViewById(R.id.id_chapter_order);
        this.bookRecyclerView = (RecyclerView) findViewById(R.id.id_xrecycler_v_book);
        this.chapterTitleText = (TextView) findViewById(R.id.id_txt_v_title);
        this.progressText = (TextView) findViewById(R.id.id_tv_book_progress);
        this.timeText = (TextView) findViewById(R.id.tv_time);
        this.batteryText = (TextView) findViewById(R.id.tv_power_num);
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Feature 1 drops the title bar and flag 1024 is the fullscreen window flag.
        // requestWindowFeature has to come before setContentView.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_read);
        // The order matters: views first, then stores and settings, then setupListeners, which
        // reads both and starts loadBookChapters.
        initView();
        initModels();
        setupListeners();
        // Registered here and unregistered in onDestroy.
        registerBatteryReceiver();
        openDrawerIfRequested();
    }

    /**
     * Creates the book and chapter stores and loads the saved reader settings that every later
     * drawing step reads.
     */
    public final void initModels() {
        this.bookStore = new BookStore();
        this.chapterStore = new ChapterStore();
        this.readerSettings = SettingsStore.load();
    }

    @Override
    public void onDestroy() {
        // Clearing the flag ends the auto-scroll loop after its current sleep.
        this.autoScrolling = false;
        ThreadUtils.shutdown();
        super.onDestroy();
        unregisterReceiver(this.batteryReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stores the read chapter and in-chapter offset on every pause, but only for a book that
        // has an id.
        if (!TextUtil.isEmpty(this.book.getId())) {
            Logger3.debug("quba", "onPause:" + this.book.getHistoryChapterNum());
            this.bookStore.saveBook(this.book);
        }
    }

    /**
     * Sets the background and status bar from settings, resolves the book, and wires the refresh,
     * drawer list, scroll, sort-order and drawer-lock listeners. It ends by loading the chapter
     * list, so all of these are in place before any load callback runs.
     */
    public final void setupListeners() {
        if (this.readerSettings.isDayMode()) {
            this.drawerLayout.setBackgroundResource(this.readerSettings.getBackgroundRes());
        } else {
            this.drawerLayout.setBackgroundResource(R.color.read_bg_night);
        }
        if (!this.readerSettings.isDefaultStatusBar()) {
            StatusBarUtil.applyWindowFlags(getWindow(), getWindow().getDecorView(), this.readerSettings.getStatusBarStyle());
        }
        // The book comes from the intent's "book" extra. A stored copy with the same id replaces
        // it, so its saved history and scroll offset win over the intent's values.
        this.book = (BookInfo) getIntent().getSerializableExtra("book");
        BookInfo tempBook = this.bookStore.findBook(this.book.getId());
        if (tempBook != null && !TextUtils.isEmpty(tempBook.getId())) {
            this.book = tempBook;
            Logger3.debug("quba", "tempBook getHisttoryChapterNum=" + this.book.getHistoryChapterNum());
        }
        // taps above the top bound page up, below the bottom bound page down
        this.topTouchBound = DisplayUtil.getScreenHeight(this) / 4;
        // Example: a screen 1920 pixels tall gives a top bound of 480 and a bottom bound of 1440,
        // making a quarter, a half and a quarter zone.
        this.bottomTouchBound = (DisplayUtil.getScreenHeight(this) / 4) * 3;
        this.refreshLayout.b(false);
        this.refreshLayout.c(false);
        this.refreshLayout.a(new RefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // keepPosition keeps the reader where it is when the reload ends in init, instead
                // of jumping back to the saved chapter.
                ReadActivity.this.keepPosition = true;
                ReadActivity.this.loadBookChapters();
            }
        });
        // Stays visible until refreshContent, or the empty-list branch of the load, hides it.
        this.loadingBar.setVisibility(0);
        this.chapterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // 8388611 is Gravity.START, the side the chapter drawer opens from.
                ReadActivity.this.drawerLayout.closeDrawer(8388611);
                // Maps a drawer row to a chapter index. In descending order with 100 chapters, row
                // 0 is chapter 99 and row 99 is chapter 0.
                final int finalPosition = ReadActivity.this.sortOrder == 0 ? position : (ReadActivity.this.chapters.size() - 1) - position;
                // A chapter without content is fetched first, stored and only then scrolled to. A
                // chapter that has content is jumped to at once.
                if (TextUtil.isEmpty(ReadActivity.this.chapters.get(finalPosition).getContent())) {
                    ReadActivity.this.loadingBar.setVisibility(0);
                    ApiClient.getInstance().getService().getChapterContent(ReadActivity.this.book.getId(), ReadActivity.this.getReaderId(), ReadActivity.this.chapters.get(finalPosition).getChapterId(), System.currentTimeMillis() + "").enqueue(new ApiCallback() {
                        @Override
                        public void onSuccess(String body) {
                            ReadActivity.this.updateChapterContent(finalPosition, body);
                            ReadActivity.this.chapterStore.saveChapter(ReadActivity.this.chapters.get(finalPosition));
                            ReadActivity.this.bookRecyclerView.scrollToPosition(finalPosition);
                            // When the target lies beyond the saved read chapter, the message 4
                            // loop keeps scrolling until the read position catches up.
                            if (ReadActivity.this.book.getHistoryChapterNum() < finalPosition) {
                                ReadActivity.this.scrollToChapterDelayed(finalPosition);
                            }
                            ReadActivity.this.loadingBar.setVisibility(8);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                        }
                    });
                    return;
                }
                ReadActivity.this.bookRecyclerView.scrollToPosition(finalPosition);
                if (finalPosition > ReadActivity.this.book.getHistoryChapterNum()) {
                    ReadActivity.this.scrollToChapterDelayed(finalPosition);
                }
            }
        });
        this.bookRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positions are saved through ThreadUtils.execute. dy is captured so that
                // saveReadPosition can add it to the in-chapter offset.
                if (!ReadActivity.this.skipNextScroll) {
                    ThreadUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            ReadActivity.this.saveReadPosition(dy);
                        }
                    });
                } else {
                    ReadActivity.this.skipNextScroll = false;
                }
            }
        });
        this.sortOrderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches between ascending and descending order and swaps the drawer adapter.
                // Unlike refreshDrawer, this keeps no selection or list position.
                if (ReadActivity.this.sortOrder == 0) {
                    ReadActivity.this.sortOrderText.setText(ReadActivity.this.getResources().getString(R.string.read_order_desc));
                    ReadActivity.this.sortOrder = 1;
                    ReadActivity.this.updateDrawerAdapter();
                    return;
                }
                ReadActivity.this.sortOrderText.setText(ReadActivity.this.getResources().getString(R.string.read_order_asc));
                ReadActivity.this.sortOrder = 0;
                ReadActivity.this.updateDrawerAdapter();
            }
        });
        // Lock mode 1 keeps the drawer shut against swipes, so it opens only through openDrawer.
        // The listener below unlocks it (0) while it is open, so it can be swiped shut, and locks
        // it again on close.
        this.drawerLayout.setDrawerLockMode(1);
        this.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int arg0) {
            }

            @Override
            public void onDrawerSlide(View arg0, float arg1) {
            }

            @Override
            public void onDrawerOpened(View arg0) {
                ReadActivity.this.drawerLayout.setDrawerLockMode(0);
            }

            @Override
            public void onDrawerClosed(View arg0) {
                ReadActivity.this.drawerLayout.setDrawerLockMode(1);
            }
        });
        // Called last, so the asynchronous callbacks find the book, the stores and the listeners
        // already set.
        loadBookChapters();
    }

    /**
     * Opens the chapter drawer at start only when the activity was launched with a "from" extra
     * equal to "book_detail_chapter".
     */
    public final void openDrawerIfRequested() {
        Intent intent = getIntent();
        if (intent != null && "book_detail_chapter".equals(intent.getStringExtra("from"))) {
            DrawerLayout drawerLayout = this.drawerLayout;
            if (drawerLayout != null) {
                drawerLayout.openDrawer(8388611);
            }
        }
    }

    public final void registerBatteryReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Battery-changed is a sticky broadcast. Registering therefore delivers the current state
        // at once, filling the time and battery text straight away.
        intentFilter.addAction("android.intent.action.BATTERY_CHANGED");
        registerReceiver(this.batteryReceiver, intentFilter);
    }

    @Override
    public String getPageName() {
        return "p_book_read";
    }

    /**
     * Rebuilds the content first and then the drawer. refreshDrawer reads layoutManager, which the
     * first refreshContent creates. It is reached through message 1 after a list load and directly
     * after settings changes.
     */
    public final void init() {
        refreshContent();
        refreshDrawer();
    }

    /**
     * Colors the drawer for the current mode and builds a fresh adapter over chapters or
     * reversedChapters. It highlights the chapter that is last visible in the reader and scrolls
     * the list to start about five rows above it.
     */
    public final void refreshDrawer() {
        if (this.readerSettings.isDayMode()) {
            this.drawerTitleText.setTextColor(getResources().getColor(this.readerSettings.getTextColorRes()));
            this.sortOrderText.setTextColor(getResources().getColor(this.readerSettings.getTextColorRes()));
        } else {
            this.drawerTitleText.setTextColor(getResources().getColor(R.color.read_text_night));
            this.sortOrderText.setTextColor(getResources().getColor(R.color.read_text_night));
        }
        if (this.readerSettings.isDayMode()) {
            this.drawerToolbarLayout.setBackgroundResource(this.readerSettings.getBackgroundRes());
        } else {
            this.drawerToolbarLayout.setBackgroundResource(R.color.read_bg_night);
        }
        int startPos = 0;
        if (this.sortOrder == 0) {
            this.drawerAdapter = new OptionAdapter(this, R.layout.item_read_drawer, this.chapters);
            int lastPosition = this.layoutManager.findLastVisibleItemPosition();
            // Ascending example with 100 chapters: last visible 40 gives start 35 and selection
            // 40. Last visible 97 has fewer than 5 chapters after it, so start becomes 100, one
            // past the final row.
            if (lastPosition - 5 >= 0) {
                startPos = lastPosition - 5;
            }
            if (this.chapters.size() - 1 - lastPosition < 5) {
                startPos = this.chapters.size();
            }
            this.drawerAdapter.setSelectedIndex(lastPosition);
        } else {
            this.drawerAdapter = new OptionAdapter(this, R.layout.item_read_drawer, this.reversedChapters);
            // Turns the last visible chapter into its row in the reversed list. With 100 chapters,
            // chapter 40 is row 59, giving start 54.
            int index = (this.chapters.size() - 1) - this.layoutManager.findLastVisibleItemPosition();
            if (index - 5 >= 0) {
                startPos = index - 5;
            }
            if (this.chapters.size() - 1 - index < 5) {
                startPos = this.chapters.size();
            }
            this.drawerAdapter.setSelectedIndex(index);
        }
        this.chapterListView.setAdapter(this.drawerAdapter);
        this.chapterListView.setSelection(startPos);
    }

    /**
     * The touch listener stores the raw Y and returns false, so the click still fires. The click
     * listener then picks a zone by that stored Y.
     */
    public final void initAdapterListeners() {
        this.chapterAdapter.setTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ReadActivity.this.touchY = event.getRawY();
                return false;
            }
        });
        this.chapterAdapter.setItemClickListener(new BookListAdapter2.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // a tap in the middle opens the menu, a double tap there starts auto scrolling
                if (ReadActivity.this.touchY > ReadActivity.this.topTouchBound && ReadActivity.this.touchY < ReadActivity.this.bottomTouchBound) {
                    // Any middle tap stops auto scrolling first.
                    ReadActivity.this.autoScrolling = false;
                    long newClickTime = TimeUtil.now();
                    // A second tap inside the window starts auto scrolling. When the first tap's
                    // timer wakes, it finds autoScrolling true and does not open the menu.
                    if (newClickTime - ReadActivity.this.lastClickTime < ReadActivity.this.doubleClickInterval) {
                        ReadActivity.this.startAutoScroll();
                    } else {
                        // For a single tap, a new thread waits the double-tap window and then
                        // sends message 8 to open the menu, but only if no double tap has started
                        // scrolling by then.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(ReadActivity.this.doubleClickInterval);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                if (!ReadActivity.this.autoScrolling) {
                                    ReadActivity.this.handler.sendMessage(ReadActivity.this.handler.obtainMessage(8));
                                }
                            }
                        }).start();
                    }
                    ReadActivity.this.lastClickTime = newClickTime;
                } else if (ReadActivity.this.touchY > ReadActivity.this.bottomTouchBound) {
                    ReadActivity.this.bookRecyclerView.scrollBy(0, DisplayUtil.getScreenHeight(ReadActivity.this));
                } else if (ReadActivity.this.touchY < ReadActivity.this.topTouchBound) {
                    ReadActivity.this.bookRecyclerView.scrollBy(0, -DisplayUtil.getScreenHeight(ReadActivity.this));
                }
            }
        });
    }

    /**
     * Lowers the saved text size by 1 while it is above 1 and redraws in place. increaseTextSize
     * does the same in the other direction, up to 40.
     */
    public final void decreaseTextSize() {
        if (this.readerSettings.getTextSize() > 1.0f) {
            ReaderSettings readerSettings = this.readerSettings;
            readerSettings.setTextSize(readerSettings.getTextSize() - 1.0f);
            SettingsStore.save(this.readerSettings);
            this.keepPosition = true;
            refreshContent();
        }
    }

    /**
     * Redraws the reader with the current settings. The first call creates the layout manager and
     * an adapter over chapters and book; later calls only refresh the adapter's font. keepPosition
     * works once and is cleared here.
     */
    public final void refreshContent() {
        if (this.readerSettings.isDayMode()) {
            this.drawerLayout.setBackgroundResource(this.readerSettings.getBackgroundRes());
        } else {
            this.drawerLayout.setBackgroundResource(R.color.read_bg_night);
        }
        if (this.chapterAdapter == null) {
            this.layoutManager = new LinearLayoutManager(this);
            // Orientation 1 is vertical. The adapter holds the chapters list itself, so in-place
            // changes to it only need notifyDataSetChanged.
            this.layoutManager.setOrientation(1);
            this.bookRecyclerView.setLayoutManager(this.layoutManager);
            this.chapterAdapter = new BookListAdapter2(this, R.layout.item_read_chapter, this.chapters, this.book);
            initAdapterListeners();
            this.bookRecyclerView.setAdapter(this.chapterAdapter);
        } else {
            this.chapterAdapter.refreshFont();
        }
        if (!this.keepPosition) {
            this.bookRecyclerView.scrollToPosition(this.book.getHistoryChapterNum());
            // scrollToPosition takes effect on the next layout, so the saved offset is applied 100
            // ms later by message 6 instead of here.
            restoreScrollOffsetDelayed();
        } else {
            this.keepPosition = false;
        }
        this.loadingBar.setVisibility(8);
        this.refreshLayout.j();
        updateProgress();
    }

    public final void increaseTextSize() {
        // At 40 the tap is ignored. keepPosition holds the reader where it is through the refresh.
        if (this.readerSettings.getTextSize() < 40.0f) {
            ReaderSettings readerSettings = this.readerSettings;
            readerSettings.setTextSize(readerSettings.getTextSize() + 1.0f);
            SettingsStore.save(this.readerSettings);
            this.keepPosition = true;
            refreshContent();
        }
    }

    /**
     * Closes the menu and then shows the settings dialog. The dialog is built only on the first
     * call; later calls show the existing one again.
     */
    public final void showSettingDialog() {
        this.menuDialog.dismiss();
        if (this.settingDialog != null) {
            this.settingDialog.show();
        } else {
            this.settingDialog = DialogHelper.showSettingDialog(this, this.readerSettings, new DialogHelper.ThemeListener() {
                @Override
                public void onThemeSelected(ThemeType themeType) {
                    ReadActivity.this.applyTheme(themeType);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReadActivity.this.decreaseTextSize();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReadActivity.this.increaseTextSize();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles between simplified and traditional, saves the choice and reruns init
                    // in place, so both content and drawer redraw in the new variant.
                    if (ReadActivity.this.readerSettings.getChineseVariant() == ChineseVariant.simplified) {
                        ReadActivity.this.readerSettings.setChineseVariant(ChineseVariant.traditional);
                    } else {
                        ReadActivity.this.readerSettings.setChineseVariant(ChineseVariant.simplified);
                    }
                    SettingsStore.save(ReadActivity.this.readerSettings);
                    ReadActivity.this.keepPosition = true;
                    ReadActivity.this.init();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReadActivity.this.startAutoScroll();
                    ReadActivity.this.settingDialog.dismiss();
                }
            });
        }
    }

    /**
     * Sets the flag and starts a thread that sends message 7 to scroll 2 pixels until the flag is
     * cleared. Each step sleeps the configured delay plus 1 ms, so a delay of 0 still pauses
     * between steps.
     */
    public final void startAutoScroll() {
        this.autoScrolling = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (ReadActivity.this.autoScrolling) {
                    try {
                        Thread.sleep(ReadActivity.this.readerSettings.getAutoScrollDelay() + 1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ReadActivity.this.handler.sendMessage(ReadActivity.this.handler.obtainMessage(7));
                }
            }
        }).start();
    }

    /**
     * Starts the message 4 retry loop after 50 ms. Message 4 calls this again while the read
     * position is still short of the target.
     */
    public final void scrollToChapterDelayed(final int targetPosition) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(50L);
                    ReadActivity.this.handler.sendMessage(ReadActivity.this.handler.obtainMessage(4, targetPosition, 0));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Swaps the drawer adapter for the current sort order and leaves the list's selection and
     * scroll position alone.
     */
    public final void updateDrawerAdapter() {
        if (this.sortOrder == 0) {
            this.drawerAdapter = new OptionAdapter(this, R.layout.item_read_drawer, this.chapters);
        } else {
            this.drawerAdapter = new OptionAdapter(this, R.layout.item_read_drawer, this.reversedChapters);
        }
        this.chapterListView.setAdapter(this.drawerAdapter);
    }

    /**
     * Sends message 6 after 100 ms to apply the saved in-chapter offset.
     */
    public final void restoreScrollOffsetDelayed() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(100L);
                    ReadActivity.this.handler.sendMessage(ReadActivity.this.handler.obtainMessage(6));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Fetches the chapter list, merges it into the stored chapters and downloads the read chapter
     * before message 1 runs init. Every outcome except an empty list ends in message 1. A non-zero
     * code or a parse error keeps whatever chapters are loaded, and a failed request refills the
     * list from the store alone.
     */
    public final void loadBookChapters() {
        ApiClient.getInstance().getService().getBookChapters(this.book.getId(), System.currentTimeMillis() + "").enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    Logger3.debug("quba", "mBook.getId()=" + ReadActivity.this.book.getId());
                    // The stored chapters form the base that the server list is merged into, index
                    // by index.
                    ReadActivity.this.chapters.clear();
                    ReadActivity.this.chapters.addAll(ReadActivity.this.chapterStore.findChapters(ReadActivity.this.book.getId()));
                    Logger3.debug("quba", "mChapters.size=" + ReadActivity.this.chapters.size());
                    JSONObject jsonObject = new JSONObject(body);
                    if (jsonObject.optInt("code") == 0) {
                        ArrayList<ChapterInfo> tempServerChapterItems = new ArrayList<>();
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        // Each server entry gets only the book id, a title and a chapter id. Its
                        // content is left for later downloads.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ChapterInfo item = new ChapterInfo();
                            item.setBookId(ReadActivity.this.book.getId());
                            item.setTitle(jsonArray.optJSONObject(i).optString("title"));
                            item.setChapterId(jsonArray.optJSONObject(i).optString("chapter_id"));
                            tempServerChapterItems.add(item);
                        }
                        // After merging, chapters holds exactly as many entries as the server
                        // sent.
                        ReadActivity.this.mergeChapters(tempServerChapterItems);
                        if (ReadActivity.this.chapterAdapter != null) {
                            ReadActivity.this.chapterAdapter.notifyDataSetChanged();
                        }
                        // Rebuilt from the merged list so that the descending drawer rows stay in
                        // step with chapters.
                        ReadActivity.this.reversedChapters.clear();
                        ReadActivity.this.reversedChapters.addAll(ReadActivity.this.chapters);
                        Collections.reverse(ReadActivity.this.reversedChapters);
                        // With no chapters, nothing is downloaded and message 1 is not sent; only
                        // the loading bar is hidden.
                        if (ReadActivity.this.chapters.size() == 0) {
                            ToastUtil.show(QubaApplication.getContext(), "该书查询不到任何章节");
                            ReadActivity.this.loadingBar.setVisibility(8);
                            ReadActivity.this.keepPosition = false;
                        } else {
                            // Clamps the saved chapter into the server's range: -3 becomes 0, and
                            // 250 with 200 chapters becomes 199. chapters now has the same size as
                            // the server list, so the index is valid for it.
                            if (ReadActivity.this.book.getHistoryChapterNum() < 0) {
                                ReadActivity.this.book.setHistoryChapterNum(0);
                            } else if (ReadActivity.this.book.getHistoryChapterNum() >= tempServerChapterItems.size()) {
                                ReadActivity.this.book.setHistoryChapterNum(tempServerChapterItems.size() - 1);
                            }
                            Logger3.debug("quba", "请求历史章节数：" + ReadActivity.this.book.getHistoryChapterNum() + "对应的章节ID：" + ReadActivity.this.chapters.get(ReadActivity.this.book.getHistoryChapterNum()).getChapterId());
                            ApiClient.getInstance().getService().getChapterContent(ReadActivity.this.book.getId(), ReadActivity.this.getReaderId(), ReadActivity.this.chapters.get(ReadActivity.this.book.getHistoryChapterNum()).getChapterId(), System.currentTimeMillis() + "").enqueue(new ApiCallback() {
                                @Override
                                public void onSuccess(String body2) {
                                    ReadActivity.this.updateChapterContent(ReadActivity.this.book.getHistoryChapterNum(), body2);
                                    ReadActivity.this.chapterStore.saveChapter(ReadActivity.this.chapters.get(ReadActivity.this.book.getHistoryChapterNum()));
                                    ReadActivity.this.handler.sendMessage(ReadActivity.this.handler.obtainMessage(1));
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    // Even when the read chapter fails to download, init still
                                    // runs with what is already loaded.
                                    ReadActivity.this.handler.sendMessage(ReadActivity.this.handler.obtainMessage(1));
                                }
                            });
                        }
                        // The chapter count and the clamped history are stored on each successful
                        // list load when the book has an id.
                        ReadActivity.this.book.setChapterCount(tempServerChapterItems.size());
                        if (!TextUtil.isEmpty(ReadActivity.this.book.getId())) {
                            ReadActivity.this.bookStore.saveBook(ReadActivity.this.book);
                        }
                    } else {
                        ReadActivity.this.handler.sendMessage(ReadActivity.this.handler.obtainMessage(1));
                    }
                } catch (Exception e) {
                    Logger3.debug("quba", "getBookChapters error:" + e.getMessage());
                    ReadActivity.this.handler.sendMessage(ReadActivity.this.handler.obtainMessage(1));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Without the server list, the reader falls back to the stored chapters, unmerged.
                ReadActivity.this.chapters.clear();
                ReadActivity.this.chapters.addAll(ReadActivity.this.chapterStore.findChapters(ReadActivity.this.book.getId()));
                ReadActivity.this.handler.sendMessage(ReadActivity.this.handler.obtainMessage(1));
            }
        });
    }

    // the account id when signed in, otherwise the device id
    public final String getReaderId() {
        if (TextUtils.isEmpty(AccountManager.getAccountId())) {
            return DeviceInfo.getDeviceUuid();
        }
        return AccountManager.getAccountId();
    }

    /**
     * Called through ThreadUtils.execute from the scroll listener and by message 5. The last
     * visible chapter becomes the read chapter. dy adds to scrollOffset only while a single
     * chapter fills the screen; any other case resets the offset. Example: scrolls of 30 and 50
     * inside one long chapter give 80, and once the next chapter appears the offset returns to 0.
     */
    public final void saveReadPosition(int scrollDY) {
        if (this.layoutManager == null) {
            return;
        }
        int firstPosition = this.layoutManager.findFirstVisibleItemPosition();
        int lastPosition = this.layoutManager.findLastVisibleItemPosition();
        if (firstPosition != lastPosition || scrollDY == 0) {
            this.book.setScrollOffset(0);
        } else {
            this.book.setScrollOffset(this.book.getScrollOffset() + scrollDY);
        }
        Logger3.debug("quba", "mLinearLayoutManager.findLastVisibleItemPosition()=" + this.layoutManager.findLastVisibleItemPosition());
        this.book.setHistoryChapterNum(this.layoutManager.findLastVisibleItemPosition());
        // The progress text is view work, so it is posted to the handler's main thread whatever
        // thread ThreadUtils used.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                ReadActivity.this.updateProgress();
            }
        });
    }

    /**
     * Shows the title of the last visible chapter and its position as a percentage. The integer
     * division happens before the float conversion, so last visible 1 of 3 chapters shows 33.00%.
     * When nothing is laid out yet, it shows the first title with 0.00%. Exceptions are swallowed.
     */
    public final void updateProgress() {
        try {
            String progress = "0.00%";
            if (this.layoutManager.findLastVisibleItemPosition() >= 0 && this.layoutManager.findLastVisibleItemPosition() < this.chapters.size()) {
                this.chapterTitleText.setText(this.chapters.get(this.layoutManager.findLastVisibleItemPosition()).getTitle());
                progress = new DecimalFormat("#0.00").format((float) ((this.layoutManager.findLastVisibleItemPosition() * 100) / this.chapters.size())) + "%";
            } else if (this.chapters != null && this.chapters.size() > 0) {
                this.chapterTitleText.setText(this.chapters.get(0).getTitle());
            }
            this.progressText.setText(progress);
        } catch (Exception e) {
        }
    }

    /**
     * Choosing a theme always switches to day mode, stores the theme with its background and text
     * color resources, and redraws in place. A theme not listed keeps the previous resources.
     */
    public final void applyTheme(ThemeType themeType) {
        this.keepPosition = true;
        if (!this.readerSettings.isDayMode()) {
            this.readerSettings.setDayMode(true);
        }
        this.readerSettings.setThemeType(themeType);
        switch (themeType) {
            case common:
                this.readerSettings.setBackgroundRes(R.color.read_bg_common);
                this.readerSettings.setTextColorRes(R.color.read_text_common);
                break;
            case leather:
                this.readerSettings.setBackgroundRes(R.drawable.read_bg_leather);
                this.readerSettings.setTextColorRes(R.color.read_text_leather);
                break;
            case protectedEye:
                this.readerSettings.setBackgroundRes(R.color.read_bg_eye);
                this.readerSettings.setTextColorRes(R.color.read_text_eye);
                break;
            case breen:
                this.readerSettings.setBackgroundRes(R.color.read_bg_breen);
                this.readerSettings.setTextColorRes(R.color.read_text_breen);
                break;
            case blueDeep:
                this.readerSettings.setBackgroundRes(R.color.read_bg_blue);
                this.readerSettings.setTextColorRes(R.color.read_text_blue);
                break;
            default:
                break;
        }
        SettingsStore.save(this.readerSettings);
        init();
    }

    // brings the local chapter list in line with the one from the server
    public final void mergeChapters(ArrayList<ChapterInfo> serverChapters) {
        // Compares by index. Where a stored chapter's non-empty id differs from the server's id at
        // the same index, it takes the server's title, extra, content and ids plus a new random
        // 25-character key, and is saved. Stored entries with an empty id are left as they are.
        for (int i = 0; i < this.chapters.size() && i < serverChapters.size(); i++) {
            ChapterInfo entity = this.chapters.get(i);
            ChapterInfo tempEntity = serverChapters.get(i);
            if (!TextUtils.isEmpty(entity.getChapterId()) && !entity.getChapterId().equals(tempEntity.getChapterId())) {
                entity.setTitle(tempEntity.getTitle());
                entity.setExtra(tempEntity.getExtra());
                entity.setContent(tempEntity.getContent());
                entity.setChapterId(tempEntity.getChapterId());
                entity.setBookId(tempEntity.getBookId());
                entity.setKey(TextUtil.randomString(25));
                Logger3.debug("quba", "updateEntity oldChapter.getId()=" + entity.getChapterId());
                this.chapterStore.saveChapter(entity);
            }
        }
        // The sizes are then matched. With 120 stored and 125 from the server, server items 120 to
        // 124 are appended and inserted. With 130 stored, items 125 to 129 are deleted from the
        // store and cut from the list.
        if (this.chapters.size() < serverChapters.size()) {
            int temp = this.chapters.size();
            for (int i2 = this.chapters.size(); i2 < serverChapters.size(); i2++) {
                this.chapters.add(serverChapters.get(i2));
            }
            Logger3.debug("quba", "addChapters mChapters.size()=" + this.chapters.size());
            // The subList starting at the old size covers only the appended chapters.
            this.chapterStore.insertChapters(this.chapters.subList(temp, this.chapters.size()));
        } else if (this.chapters.size() > serverChapters.size()) {
            for (int i3 = serverChapters.size(); i3 < this.chapters.size(); i3++) {
                Logger3.debug("quba", "deleteEntity mChapters.size()=" + this.chapters.get(i3).getChapterId());
                this.chapterStore.delete(this.chapters.get(i3));
            }
            // Clearing the subList view removes the tail from chapters itself.
            this.chapters.subList(serverChapters.size(), this.chapters.size()).clear();
        }
    }

    /**
     * Parses a chapter-content response and copies its content, book id, title and chapter id onto
     * the chapter at position. A parse failure or an out-of-range position is swallowed and
     * changes nothing.
     */
    public final void updateChapterContent(int position, String responseString) {
        try {
            ChapterInfo mResultChapter = ChapterInfo.fromJson(responseString);
            this.chapters.get(position).setContent(mResultChapter.getContent());
            this.chapters.get(position).setBookId(mResultChapter.getBookId());
            this.chapters.get(position).setTitle(mResultChapter.getTitle());
            this.chapters.get(position).setChapterId(mResultChapter.getChapterId());
        } catch (Exception e) {
        }
    }

    /**
     * Shows cachedCount as a whole percentage of all chapters; 30 of 120 gives 25 %. With an empty
     * list the division throws and is only logged.
     */
    public final void updateCacheProgress(TextView cacheSizeTextView) {
        try {
            cacheSizeTextView.setText((this.cachedCount * 100) / this.chapters.size() + " %");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops auto scrolling and shows the tap menu. The dialog and its starting progress are
     * computed on the first call only; later calls just show it again.
     */
    public final void showMenuDialog() {
        this.autoScrolling = false;
        if (this.menuDialog != null) {
            this.menuDialog.show();
            return;
        }
        // Runs from 0 at the first chapter to 100 at the last; with 101 chapters, last visible 50
        // gives 50. A single chapter or none gives 0, which avoids dividing by zero.
        int progress = this.chapters.size() > 1 ? this.layoutManager.findLastVisibleItemPosition() * 100 / (this.chapters.size() - 1) : 0;
        this.menuDialog = DialogHelper.showMenuDialog(this, this.readerSettings.isDayMode(), progress, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReadActivity.this.finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = ReadActivity.this.layoutManager.findLastVisibleItemPosition();
                // The previous-chapter button jumps directly, and the next-chapter button also
                // starts the message 4 loop. Each stops at its end of the list.
                if (position > 0) {
                    ReadActivity.this.bookRecyclerView.scrollToPosition(position - 1);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = ReadActivity.this.layoutManager.findLastVisibleItemPosition();
                if (position < ReadActivity.this.chapters.size() - 1) {
                    ReadActivity.this.bookRecyclerView.scrollToPosition(position + 1);
                    ReadActivity.this.scrollToChapterDelayed(position + 1);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReadActivity.this.refreshDrawer();
                ReadActivity.this.drawerLayout.openDrawer(8388611);
                ReadActivity.this.menuDialog.dismiss();
            }
        }, new DialogHelper.NightModeListener() {
            @Override
            public void onNightModeChanged(Dialog dialog, View themeDialog, boolean isNight) {
                ReadActivity.this.setNightMode(isNight);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReadActivity.this.showSettingDialog();
            }
        }, new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
                ReadActivity.this.loadingBar.setVisibility(0);
                // The inverse of the starting progress: 50 with 101 chapters maps back to chapter
                // 50. Each progress change downloads that chapter and, on success, sends message 4
                // to jump to it.
                final int num = (progress * (ReadActivity.this.chapters.size() - 1)) / 100;
                ApiClient.getInstance().getService().getChapterContent(ReadActivity.this.book.getId(), ReadActivity.this.getReaderId(), ReadActivity.this.chapters.get(num).getChapterId(), "" + System.currentTimeMillis()).enqueue(new ApiCallback() {
                    @Override
                    public void onSuccess(String body) {
                        ReadActivity.this.updateChapterContent(num, body);
                        ReadActivity.this.chapterStore.saveChapter(ReadActivity.this.chapters.get(num));
                        ReadActivity.this.handler.sendMessage(ReadActivity.this.handler.obtainMessage(4, num, 0));
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        }, null, new DialogHelper.CacheListener() {
            @Override
            public void onCacheClick(Dialog dialog, View themeDialog, TextView cacheSize) {
                // A book without an id is first offered for adding through a confirm dialog; a
                // book with an id starts caching directly.
                if (TextUtil.isEmpty(ReadActivity.this.book.getId())) {
                    ReadActivity.this.showCacheConfirmDialog(cacheSize);
                } else {
                    ReadActivity.this.cacheAllChapters(cacheSize);
                }
            }
        });
    }

    /**
     * Resets the shared count before the task starts counting, so each run's percentage starts
     * from zero.
     */
    public final void cacheAllChapters(TextView cacheSizeTextView) {
        this.cachedCount = 0;
        ThreadUtils.execute(new CacheAllChaptersTask(this, cacheSizeTextView));
    }

    /**
     * Day mode is the inverse of the night switch. keepPosition holds the reader in place through
     * init.
     */
    public final void setNightMode(boolean isNight) {
        this.readerSettings.setDayMode(!isNight);
        SettingsStore.save(this.readerSettings);
        this.keepPosition = true;
        init();
    }

    public final void showCacheConfirmDialog(final TextView cacheSizeTextView) {
        // Confirming adds the book to the store and then caches all chapters. Cancelling only
        // closes the dialog.
        DialogHelper.showConfirmDialog(this, getResources().getString(R.string.read_add_shelf_title), getResources().getString(R.string.read_add_shelf_message), true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ReadActivity.this.bookStore.addBook(ReadActivity.this.book);
                ReadActivity.this.cacheAllChapters(cacheSizeTextView);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }
}
