/*
 * Shows book chapters in a RecyclerView, one chapter title and body per row, styled from the
 * stored reader settings. Binding a row either shows text that is already cached or starts
 * fetchContent. fetchContent checks the local ChapterStore first; otherwise it issues a network
 * request whose ChapterFetchCallback saves the text and then, through this adapter's handler,
 * updates the row or shows its retry view. Each bind also prefetches the neighbouring chapters
 * with a null holder, which only fills their content. Font and colours come from fontConfig and
 * typeface, which refreshFont reloads before redrawing every row.
 */
package app.ads;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.quba.R;
import com.app.quba.bookread.MyTextView;

import common.ChapterInfo;
import common.ChapterStore;
import common.ReaderSettings;
import common.SettingsStore;

import java.util.ArrayList;

public class BookListAdapter2 extends RecyclerView.Adapter<BookListAdapter2.BookViewHolder> {

    public Context context;

    /**
     * Reader settings snapshot used for font, text size, colours and day or night mode;
     * refreshFont replaces it.
     */
    public ReaderSettings fontConfig;

    public ArrayList<ChapterInfo> items;

    public LayoutInflater inflater;

    public int layoutRes;

    /**
     * Local chapter store consulted before any network request and written by ChapterFetchCallback
     * after a successful fetch.
     */
    public ChapterStore settings;

    /**
     * Null means the system default font.
     */
    public Typeface typeface;

    public ItemClickListener itemClickListener;

    public View.OnTouchListener touchListener;

    /**
     * Taken from the parent of the first created holder.
     */
    public RecyclerView recyclerView;

    /**
     * Supplies the book id sent with each chapter request.
     */
    public BookInfo host;

    /**
     * Created with the no-argument constructor, so it delivers on the thread that built the
     * adapter. ChapterFetchCallback posts row updates through it and sends message 1 with a holder
     * to show that row's retry view.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            int what = msg.what;
            // Only what 1 is handled, and for it msg.obj must be a BookViewHolder.
            if (what == 1) {
                // 发生错误也要显示点击重试去加载
                ((BookViewHolder)msg.obj).loadingView.setVisibility(View.VISIBLE);
            }
        }
    };

    public BookListAdapter2(Context context, int layout, ArrayList<ChapterInfo> items, BookInfo bookInfo) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.layoutRes = layout;
        settings = new ChapterStore();
        new ChapterStore();
        this.fontConfig = SettingsStore.load();
        this.host = bookInfo;
        // context must be set before reloadTypeface, which reads the assets through it.
        this.context = context;
        reloadTypeface();
    }

    /**
     * 预读取前面的一条记录
     */
    public final void prefetchPrevious(int index) {
        // Index 0 has no previous chapter; otherwise an empty previous chapter is fetched without
        // a holder, so only its content is filled.
        if (index > 0) {
            ChapterInfo prevItem = getItem(index - 1);
            if (TextUtil.isEmpty(prevItem.getContent())) {
                fetchContent(prevItem, null);
            }
        }
    }

    public ChapterInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 预读取后面的一条记录
     */
    public final void prefetchNext(final int index) {
        final int next = index + 1;
        // The last index has no next chapter; for example, with 10 items index 9 gives next 10 and
        // nothing is fetched.
        if (next < getItemCount()) {
            final ChapterInfo nextItem = getItem(next);
            if (TextUtil.isEmpty(nextItem.getContent())) {
                fetchContent(nextItem, null);
            }
        }
    }

    /**
     * 获取当前用户id
     */
    public final String getSourceTag() {
        // Sent as the source tag of each chapter content request.
        return AccountManager.getAccountId();
    }

    public void reloadTypeface() {
        // The default font gives a null typeface so views fall back to the system font; any other
        // font is loaded from its asset path on each call.
        if (fontConfig.getFont() == StrUtils.默认字体) {
            typeface = null;
        } else {
            typeface = Typeface.createFromAsset(context.getAssets(), fontConfig.getFont().path);
        }
    }

    public void refreshFont() {
        // Settings are read again from storage so that changes made elsewhere are picked up before
        // every row is redrawn.
        fontConfig = SettingsStore.load();
        reloadTypeface();
        super.notifyDataSetChanged();
    }

    @Override
    public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (recyclerView == null) {
            // The parent is cast to RecyclerView, so this adapter must only serve a RecyclerView
            // directly.
            recyclerView = (RecyclerView)parent;
        }
        View view = inflater.inflate(layoutRes, parent, false);
        BookViewHolder holder = new BookViewHolder(view);
        // Each row layout must contain these three ids, with MyTextView for the title and the
        // content.
        holder.titleView = (MyTextView)view.findViewById(R.id.tv_chapter_title);
        holder.contentView = (MyTextView)view.findViewById(R.id.withdraw_item_title);
        holder.loadingView = (TextView)view.findViewById(R.id.tv_chapter_retry);
        return holder;
    }

    @Override
    public void onBindViewHolder(final BookListAdapter2.BookViewHolder holder, final int position) {
        bindItem(position, holder);
        if (null != touchListener) {
            // The shared touch listener, when set, is attached again on each bind.
            holder.itemView.setOnTouchListener(touchListener);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Reports the position this holder was bound with, captured when
                    // onBindViewHolder ran.
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            }

        });
    }

    public final void bindItem(final int position, final BookViewHolder holder) {
        ChapterInfo item = getItem(position);
        // Items with no link have their views cleared and are otherwise skipped.
        if (TextUtils.isEmpty(item.getChapterId())) {
            holder.titleView.setText("");
            holder.contentView.setText("");
            holder.loadingView.setOnClickListener(null);
            holder.loadingView.setVisibility(View.GONE);
            return;
        }
        // Typeface and colours are applied again on every bind because holders are recycled across
        // chapters.
        holder.contentView.setTypeface(typeface);
        holder.titleView.setTypeface(typeface);
        holder.loadingView.setVisibility(View.GONE);
        // The title is wrapped in 【 and 】 brackets.
        holder.titleView.setText("【" + normalizeText(item.getTitle()) + "】");
        // Day mode takes the colour resource from the settings; night mode always uses
        // read_text_night.
        if (fontConfig.isDayMode()) {
            holder.titleView.setTextColor(context.getResources().getColor(fontConfig.getTextColorRes()));
            holder.contentView.setTextColor(context.getResources().getColor(fontConfig.getTextColorRes()));
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.read_text_night));
            holder.contentView.setTextColor(context.getResources().getColor(R.color.read_text_night));
        }
        // The title is two units larger than the body; for example, a text size of 18 gives a
        // title size of 20.
        holder.titleView.setTextSize(2 + fontConfig.getTextSize());
        holder.contentView.setTextSize(fontConfig.getTextSize());
        // The retry view runs fetchContent again for this chapter with this holder.
        holder.loadingView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                loadItemInto(BookListAdapter2.this, item, holder);
            }
        });
        // Content that is already present is shown directly; empty content starts a fetch that
        // fills this holder later.
        if (TextUtil.isEmpty(item.getContent())) {
            fetchContent(item, holder);
        } else {
            holder.contentView.setText(normalizeText(item.getContent()));
        }
        // Neighbours are prefetched after every bind, both with a null holder.
        prefetchNext(position);
        prefetchPrevious(position);
    }

    /**
     * 正文内容
     * @param item 章节
     * @param holder 界面组件
     */
    public final void fetchContent(final ChapterInfo item, final BookViewHolder holder) {
        // A non-null holder has its retry view hidden while loading.
        if (holder != null) {
            holder.loadingView.setVisibility(View.GONE);
        }
        // The store is searched by book id and title. A hit with content copies both the content
        // and the chapter id into the item and shows it. A miss requests the content by chapter
        // id, appending the current time in milliseconds as a string, and leaves the result to
        // ChapterFetchCallback.
        ChapterInfo content = settings.find(item.getBookId(), item.getTitle());
        if (content != null && !TextUtil.isEmpty(content.getContent())) {
            item.setContent(content.getContent());
            item.setChapterId(content.getChapterId());
            if (holder != null) {
                holder.contentView.setText(item.getContent());
                // 完成加载
                holder.loadingView.setVisibility(View.GONE);
            }
        } else {
            // 开始加载
            ApiClient.getInstance().getDefaultService().getChapterContent(host.getId(), getSourceTag(), item.getChapterId(), System.currentTimeMillis() + "")
                    .enqueue(new ChapterFetchCallback(this, item, holder));
        }
    }

    /**
     * Runs fetchContent on the given adapter; used by the retry click.
     */
    public static void loadItemInto(final BookListAdapter2 adapter2, final ChapterInfo item, final BookViewHolder holder2) {
        adapter2.fetchContent(item, holder2);
    }

    /**
     * Gives ChapterFetchCallback the store that fetched chapters are saved into.
     */
    public static ChapterStore getSettings(final BookListAdapter2 adapter2) {
        return adapter2.settings;
    }

    /**
     * Gives ChapterFetchCallback the handler it posts row updates and retry messages through.
     */
    public static Handler getHandler(final BookListAdapter2 adapter2) {
        return adapter2.handler;
    }

    /**
     * Used by ChapterUpdateTask to format fetched content before showing it.
     */
    public static String normalizeContent(final BookListAdapter2 adapter2, final String content) {
        return adapter2.normalizeText(content);
    }

    /**
     * Holds the title, content and retry views that onCreateViewHolder looks up.
     */
    public class BookViewHolder extends RecyclerView.ViewHolder {

        public MyTextView contentView;

        public MyTextView titleView;

        /**
         * Shown as a retry control when loading fails, and hidden whenever loading starts or
         * succeeds.
         */
        public TextView loadingView;

        public BookViewHolder(View view) {
            super(view);
        }
    }

    public interface ItemClickListener {

        /**
         * position is the value captured at bind time.
         */
        void onItemClick(View view, int position);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setTouchListener(View.OnTouchListener listener) {
        this.touchListener = listener;
    }

    public static ItemClickListener getItemClickListener(final BookListAdapter2 adapter2) {
        return adapter2.itemClickListener;
    }

    public final String normalizeText(String text) {
        // Returns the text unchanged.
        return text;
    }
}
