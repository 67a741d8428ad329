/*
 * A ViewHolder whose subclass fills the card from one TaskItem each time bind is called.
 */
package app.ads;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A large task card of DayTaskAdapter. */
public abstract class BigTaskHolder extends RecyclerView.ViewHolder {

    public BigTaskHolder(View view) {
        super(view);
    }

    public abstract void bind(TaskItem item);
}
