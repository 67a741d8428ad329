/*
 * A touch listener that turns ACTION_UP into one click callback. Subclasses can consume touches
 * first through handleTouch, and can choose to drop clicks that arrive within intervalMillis of
 * the previous one.
 */
package app.ads;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

public abstract class DebouncedClickListener implements View.OnTouchListener {

    public long intervalMillis = 500L;
    public long lastClickTime;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (this.handleTouch(v, event)) {
            return true;
        }

        // Every other action is consumed with no click, because the method returns true.
        if (event.getAction() != MotionEvent.ACTION_UP) return true;

        // Debouncing stays off unless a subclass overrides shouldDebounce. With 500 ms, an up at
        // 1300 after a click at 1000 is dropped and does not reset the window.
        boolean mustAllow = this.shouldDebounce();
        if (mustAllow) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // 在间隔窗口内的触摸事件全部无效
            if (elapsedRealtime - this.lastClickTime <= intervalMillis) {
                return true;
            }
        }

        this.lastClickTime = SystemClock.elapsedRealtime();
        this.onSingleClick(v);
        return true;
    }

    public abstract boolean handleTouch(View v, MotionEvent event);

    public boolean shouldDebounce() {
        return false;
    }

    public abstract void onSingleClick(View v) ;
}
