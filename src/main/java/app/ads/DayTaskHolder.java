/*
 * bind casts itemView back to DayTaskView, which the constructor guarantees, and hands it the
 * item.
 */
package app.ads;

import com.app.quba.view.DayTaskView;

/** A row of DayTaskAdapter: one DayTaskView. */
public class DayTaskHolder extends SmallTaskHolder {

    public DayTaskHolder(DayTaskView view) {
        super(view);
    }

    @Override
    public void bind(TaskItem item) {
        ((DayTaskView) itemView).bind(item);
    }
}
