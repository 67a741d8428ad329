// Stand-in for PullDownView2 (net.imoran.tv.common.lib.widget): a pull-to-refresh frame with a
// header line of text; pulling its content down from the top calls the update handle, update()
// shows the header as updating and a(Date) ends the update.
package net.imoran.tv.common.lib.widget;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;

public class PullDownView2 extends LinearLayout {

    /** Called when the user pulls down to update. */
    public interface e {
        void a();
    }

    public e handle;
    public boolean showDate = true;
    public boolean updating;
    public TextView header;
    private float downY;

    public PullDownView2(Context context) {
        this(context, null);
    }

    public PullDownView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setUpdateHandle(e handle) {
        this.handle = handle;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    /** Shows the header as updating. */
    public void update() {
        updating = true;
        header.setText("正在刷新…");
        header.setVisibility(VISIBLE);
    }

    /** Ends the update; the header shows the time when the date is on. */
    public void a(Date date) {
        updating = false;
        if (showDate && date != null) {
            header.setText("更新于 " + DateFormat.format("HH:mm", date));
        } else {
            header.setVisibility(GONE);
        }
    }

    private boolean contentAtTop() {
        View content = getChildCount() > 1 ? getChildAt(1) : null;
        return content == null || !content.canScrollVertically(-1);
    }

    private float threshold() {
        return 60 * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return !updating && contentAtTop() && ev.getY() - downY > threshold();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && !updating && ev.getY() - downY > threshold()) {
            update();
            if (handle != null) {
                handle.a();
            }
        }
        return true;
    }
}
