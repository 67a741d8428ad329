/*
 * Stores the opened row's position and relays page pauses and resumes to JZVideoPlayer. pause
 * always calls I(); resume calls J() only when a row was set.
 */
package app.ads;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayer;

/**
 * Keeps the feed's inline video in step with the page: the video pauses while the page is hidden
 * and goes on when it shows again, once a row was opened.
 */
public class VideoCardController {
    public int position = -1;

    /** The list and its rows are the page's; the controller needs only the opened row. */
    public VideoCardController(RecyclerView recyclerView, FeedAdapter adapter) {
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void pause() {
        JZVideoPlayer.I();
    }

    public void resume() {
        // -1 is the "no row opened yet" value, so J() is reached only after setPosition stored
        // some other value.
        if (position != -1) {
            JZVideoPlayer.J();
        }
    }
}
