/*
 * Plain holder: DanmuView reads time to schedule it, DanmuAdapter reads type to colour it.
 */
package com.app.quba.task.danmu;

/**
 * When a danmu enters the view (ms on the view's clock) and its kind (0 others, 1 the user's own).
 */
public class DanmuData {
    public int type;
    public long time;

    public void setType(int type) {
        this.type = type;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
