// Stand-in for the JiaoZi video player (cn.jzvd.JZVideoPlayer): the members the app's players and
// feed rows call, with a plain black placeholder surface. Nothing is decoded: starting a URL goes
// to preparing and then to playing, pause/resume/release change the state as callers expect.
package cn.jzvd;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public abstract class JZVideoPlayer extends FrameLayout {
    public static final int STATE_NONE = -1;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSE = 5;
    public static final int STATE_COMPLETE = 6;
    public static final int STATE_ERROR = 7;

    /** The player that was started last; the static calls act on it. */
    public static JZVideoPlayer current;
    public static JZMediaInterface mediaInterface;
    /** True once the user was told that the video plays without Wi-Fi. */
    public static boolean O = false;
    /** Pauses the current player when another app takes the audio focus. */
    public static AudioManager.OnAudioFocusChangeListener R_2 = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Any loss of focus (-1, -2 or -3) only pauses the current player here. JiaoZi's
            // listener releases all videos on a permanent loss, pauses on a transient one and
            // ignores a can-duck loss.
            if (focusChange < 0) {
                I();
            }
        }
    };

    /** State. */
    public int c = STATE_NONE;
    /** Screen: 0 in a list, 2 when the player fills the screen. */
    public int d = 0;
    /** The data sources (URLs) and the index of the one playing. */
    public Object[] q;
    public int r = 0;
    /** Seek position in ms and rotation in degrees of the video. */
    public long s = 0;
    public int t = 0;
    /** Cover image and bottom progress bar. */
    public ImageView b0;
    public ProgressBar V;
    public View surface;

    public JZVideoPlayer(Context context) {
        super(context);
        a(context);
    }

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        a(context);
    }

    public abstract int getLayoutId();

    /** Builds the placeholder views (in a RelativeLayout, as the player's own layout has them), then inflates the subclass layout over them. */
    public void a(Context context) {
        RelativeLayout box = new RelativeLayout(context);
        addView(box, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        b0 = new ImageView(context);
        b0.setScaleType(ImageView.ScaleType.CENTER_CROP);
        box.addView(b0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        V = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        V.setMax(100);
        RelativeLayout.LayoutParams bottom = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        box.addView(V, bottom);
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
    }

    /** Sets the URL to play and the screen mode; the player goes back to normal. */
    public void a(String url, int screen, Object... objects) {
        q = new Object[]{url};
        r = 0;
        s = 0;
        d = screen;
        r();
    }

    public Object getCurrentUrl() {
        return q != null && r < q.length ? q[r] : null;
    }

    /** Starts the current URL: preparing at once, playing when the looper runs next. */
    public void E() {
        if (getCurrentUrl() == null || String.valueOf(getCurrentUrl()).isEmpty()) {
            a(0, 0);
            return;
        }
        if (current != null && current != this) {
            current.s();
        }
        j();
        a();
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(R_2, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        current = this;
        w();
        post(new Runnable() {
            @Override
            public void run() {
                if (c == STATE_PREPARING && current == JZVideoPlayer.this) {
                    u();
                }
            }
        });
    }

    /** Removes the surface. */
    public void j() {
        if (surface != null) {
            removeView(surface);
            surface = null;
        }
    }

    /** Adds the black placeholder surface under the cover. */
    public void a() {
        surface = new View(getContext());
        surface.setBackgroundColor(Color.BLACK);
        addView(surface, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Normal state. */
    public void r() {
        c = STATE_NORMAL;
        b0.setVisibility(VISIBLE);
        V.setProgress(0);
    }

    /** Preparing state. */
    public void w() {
        c = STATE_PREPARING;
    }

    /** Playing state. */
    public void u() {
        c = STATE_PLAYING;
        b0.setVisibility(GONE);
    }

    /** Paused state. */
    public void t() {
        c = STATE_PAUSE;
    }

    /** Completed state. */
    public void V() {
        c = STATE_COMPLETE;
        b0.setVisibility(VISIBLE);
        V.setProgress(100);
    }

    /** The video reached its end. */
    public void m() {
        V();
    }

    /** Error state. */
    public void a(int what, int extra) {
        c = STATE_ERROR;
    }

    /** Moves to another data source at the given position. */
    public void a(int index, long position) {
        r = index;
        s = position;
        w();
    }

    /** The size of the video changed; the placeholder surface keeps filling the player. */
    public void x() {
    }

    /** Tells the user that the video plays without Wi-Fi, once. */
    public void C() {
        // Nothing is shown here: only O is set. JiaoZi's standard player shows a dialog asking
        // whether to play on mobile data.
        O = true;
    }

    /** Hides the controls; the placeholder has none beside the cover and the progress bar. */
    public void G() {
    }

    /** Sets which controls show; the placeholder has none beside the cover and the progress bar. */
    public void a(int top, int bottom, int start, int loading, int cover, int replay, int progress) {
    }

    public void setBufferProgress(int bufferProgress) {
        V.setSecondaryProgress(bufferProgress);
    }

    /** Leaves the full screen. */
    public void q() {
        d = 0;
        j();
    }

    /** Releases the player. */
    public void s() {
        if (current == this) {
            current = null;
        }
        j();
        r();
    }

    /** Forgets the data source. */
    public void z() {
        q = null;
        r = 0;
    }

    public static void setMediaInterface(JZMediaInterface mediaInterface) {
        JZVideoPlayer.mediaInterface = mediaInterface;
    }

    /** Pauses the current player. */
    public static void I() {
        if (current != null && current.c == STATE_PLAYING) {
            current.t();
        }
    }

    /** Resumes the current player. */
    public static void J() {
        if (current != null && current.c == STATE_PAUSE) {
            current.u();
        }
    }

    /** Releases every player. */
    public static void L() {
        if (current != null) {
            current.s();
        }
    }

    /** Back pressed: a full-screen player leaves the full screen and takes the press. */
    public static boolean H() {
        if (current != null && current.d == 2) {
            current.q();
            return true;
        }
        return false;
    }
}
