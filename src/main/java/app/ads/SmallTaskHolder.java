/*
 * Base row holder; subclasses fill their view from a TaskItem in bind.
 */
package app.ads;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A one-line task row of DayTaskAdapter. */
public abstract class SmallTaskHolder extends RecyclerView.ViewHolder {

    public SmallTaskHolder(View view) {
        super(view);
    }

    public abstract void bind(TaskItem item);
}
