/*
 * Base for RecyclerView holders that fill one row from an entity of type T. bind also gets the row
 * position and the adapter that owns the row.
 */
package app.ads;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
        new SparseArray<>();
    }
    
    public abstract void bind(T entity, int position, RecyclerView.Adapter adapter);
    
}
