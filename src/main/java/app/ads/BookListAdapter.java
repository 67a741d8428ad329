/*
 * RecyclerView adapter that shows a list of books, with title, author and cover, using the
 * item_history_view layout. Tapping a row opens that book's detail screen. The list is replaced as
 * a whole through setItems, which triggers a full redraw.
 */
package app.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.quba.R;
import com.app.quba.bookread.BookInfoActivity;

import java.util.List;

public class BookListAdapter extends RecyclerView.Adapter<BookListAdapter.BookViewHolder> {
    public Context context;
    public List<BookInfo> items;

    public BookListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference and refreshes every row; later changes to that list
     * show up only after another notify call.
     */
    public void setItems(List<BookInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        // A null list shows zero rows instead of failing.
        return items==null?0:items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BookViewHolder holder, int position) {
        // Binding errors are logged instead of thrown. A null entry returns early, so a recycled
        // holder keeps the previous book's text, cover and click listener.
        try {
            BookInfo bookInfo = items.get(position);
            if(bookInfo==null){
                return;
            }
            holder.titleView.setText(bookInfo.getTitle());
            holder.authorView.setText(bookInfo.getAuthor());
            ImageLoader2.load(holder.coverView,bookInfo.getCoverUrl());
            // The listener captures this position's book; rebinding the holder replaces it.
            holder.itemView.setOnClickListener(view -> {
                BookInfoActivity.openBookDetail(BookListAdapter.this.context,bookInfo);
            });
        } catch (Exception e) {
            Logger.log("quba", "onBindViewHolder error:" + e.getMessage());
        }
    }

    @NonNull
    @Override
    public BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, because RecyclerView attaches the
        // row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_history_view, parent, false);
        BookViewHolder holder = new BookViewHolder(view);
        return holder;
    }



    public class BookViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView authorView;
        public ImageView coverView;

        /**
         * View lookups are done once per holder and reused on every bind.
         */
        public BookViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.book_title);
            authorView = itemView.findViewById(R.id.book_author);
            coverView = itemView.findViewById(R.id.book_cover);
        }
    }
}
