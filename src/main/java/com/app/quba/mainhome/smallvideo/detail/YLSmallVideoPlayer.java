/*
 * A small-video player built on the JiaoZi standard player that supplies its own layout, touch
 * handling and video sizing. Initialisation in a(Context) sets up a touch container for single
 * taps, double taps and a 30-second click gate, and a controls bar whose clicks lead to E() or the
 * static J(). The static enabled flag gates C() and E(), and E() returns at once while it is
 * false. The overrides r(), t() and w() stop the RedCircleManager VIEDO channel, and u() continues
 * it, with playCount, raised by m(), limiting that to plays before the first m() call. x() fits
 * the shared texture view to the video's aspect ratio.
 */
package com.app.quba.mainhome.smallvideo.detail;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.app.quba.R;
import com.app.quba.mainhome.QubaHomeActivity;
import com.app.quba.view.DetailPraiseContainer;

import app.ads.CurrentPlayerHolder;
import app.ads.DeviceSecurity;
import app.ads.MediaInterfaceProvider;
import app.ads.NetworkUtils;
import app.ads.Logger;
import app.ads.RedCircleManager;
import app.ads.ToastUtil;
import app.ads.VideoDisplayHolder;
import app.ads.VideoUrlUtils;

public class YLSmallVideoPlayer extends JZVideoPlayerStandard {


    /**
     * Static, so one flag covers every instance; while it is false, E() and C() return without
     * doing anything.
     */
    public static boolean enabled;
    public LinearLayout controlsLayout;
    public OnDoubleClickListener listener;
    public OnFirstPlayListener firstPlayListener;
    public DetailPraiseContainer praiseContainer;
    /**
     * Dismissed, if showing, at the start of each E() call that passes the enabled check.
     */
    public Dialog dialog;

    /**
     * Raised by one on each m() call; u() continues the VIEDO channel only while this is still 0.
     */
    public int playCount;

    public YLSmallVideoPlayer(Context context) {
        super(context);
    }

    public YLSmallVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void C() {
        // the base implementation is skipped
        try {
            if (!enabled) {
                return;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void E() {
        try {
            if (!enabled) {
                return;
            }

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // When d is 2, super.E() is bypassed: transient audio focus is requested for the music
            // stream, the host window is kept awake, the shared VideoDisplayHolder gets the data
            // sources, the current source picked from q and r, and seek position s, and then w()
            // runs, which here also stops the VIEDO channel.
            if (d == 2) {
                j();
                a();
                AudioManager mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                mAudioManager.requestAudioFocus(JZVideoPlayer.R_2, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                VideoUrlUtils.findActivity(getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                VideoDisplayHolder.setDataSources(q);
                VideoDisplayHolder.setCurrentDataSource(VideoUrlUtils.getCurrentDataSource(q, r));
                VideoDisplayHolder.getInstance().seekPosition = s;
                this.w();
                controlsLayout.setVisibility(VISIBLE);
            } else {
                // Any other value of d falls back to the base start and hides the controls bar.
                super.E();
                controlsLayout.setVisibility(GONE);
            }
        } catch (Exception e) {
            // Any exception is logged and swallowed, so E() never throws to its caller and the
            // steps after the failing one are skipped.
            Logger.error("JiaoZiVideoPlayer", "startVideo error:" + e.getMessage());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_small_video_player;
    }

    @Override
    public void a(Context context) {
        super.a(context);
        try {
            // Set through a static method, so the choice is shared by every JZVideoPlayer rather
            // than held by this instance.
            JZVideoPlayer.setMediaInterface(MediaInterfaceProvider.getInstance());
            praiseContainer = (DetailPraiseContainer) findViewById(R.id.touch_event_handler);
            controlsLayout = (LinearLayout) findViewById(R.id.operation_layout);
            praiseContainer.setOnTouchListener(new DeviceSecurity.TouchListener(){
                public long lastClickTime;
                @Override
                public boolean isClickAllowed() {
                    // lastClickTime starts at 0, so the first check passes; after that a check
                    // passes only 30,000 ms after the last passing one, e.g. it passes at 100 s,
                    // fails at 120 s and passes again at 130 s.
                    if (System.currentTimeMillis() - lastClickTime >= 30000L) {
                        lastClickTime = System.currentTimeMillis();
                        return true;
                    }
                    return false;
                }
            });
            b0.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            praiseContainer.setOnSingleClickListener(new DetailPraiseContainer.SingleClickListener() {
                @Override
                public void onSingleClick() {
                    // Taps are ignored without a network; otherwise only states 3 and -1 show the
                    // controls bar and run the static I().
                    if (!NetworkUtils.isNetworkAvailable(getContext())) {
                        return;
                    }
                    if (isPlayingOrError()) {
                        controlsLayout.setVisibility(VISIBLE);
                        JZVideoPlayer.I();
                    }
                }
            });
            praiseContainer.setOnDoubleClickListener(new DetailPraiseContainer.DoubleClickListener() {
                @Override
                public void onDoubleClick() {
                    // Double taps are forwarded only if setListener supplied a listener; otherwise
                    // they are dropped.
                    if (listener != null) {
                        listener.onDoubleClick();
                    }
                }
            });

            controlsLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkUtils.isNetworkAvailable(getContext())) {
                        return;
                    }
                    // In states 3 or -1 the bar stays visible, and playback goes through E() when
                    // CurrentPlayerHolder has no player, or through the static J() when it has
                    // one.
                    if (isPlayingOrError()) {
                        controlsLayout.setVisibility(VISIBLE);
                        if (CurrentPlayerHolder.getCurrentPlayer() == null){
                            E();
                        } else {
                            JZVideoPlayer.J();
                        }
                    } else {
                        controlsLayout.setVisibility(GONE);
                        // The source counts as remote when its string starts with neither "file"
                        // nor "/"; for a remote source off Wi-Fi, with static O false, C() runs
                        // before the start below.
                        if (!VideoUrlUtils.getCurrentDataSource(q, r).toString().startsWith("file") && !VideoUrlUtils.getCurrentDataSource(q, r).toString().startsWith("/") && !VideoUrlUtils.isWifiConnected(getContext()) && !JZVideoPlayer.O) {
                            C();
                        }
                        // State 5 gets the same holder check as above; every other state calls E()
                        // directly, so whether anything starts still depends on enabled.
                        if (c == 5) {
                            if (CurrentPlayerHolder.getCurrentPlayer() == null){
                                E();
                            } else {
                                JZVideoPlayer.J();
                            }
                        } else {
                            E();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // A failure is logged at debug level and swallowed, which leaves the listeners after
            // the failing step unset.
            Logger.debug("JiaoZiVideoPlayer", "init error:" + e.getMessage());
        }


    }

    /**
     * Empty body, so the base G() never runs for this player.
     */
    @Override
    public void G() {
    }

    @Override
    public void V() {
        super.V();
        // View V is hidden after the base V() and shown again by the seven-argument a(...) below.
        V.setVisibility(GONE);
    }

    @Override
    public void a(int what, int extra) {
        // Errors in state 7 are neither logged nor toasted; in any other state what and extra are
        // logged and a playback-failed toast is shown.
        super.a(what, extra);
        if (c != 7) {
            Logger.error("JiaoZiVideoPlayer", "SmallVideoPlayer Error:" + what + " extra:" + extra);
            ToastUtil.show(getContext(), "播放失败");
        }
    }

    @Override
    public void a(int index, long position) {
        super.a(index, position);
    }

    /**
     * Called from x() on each successful size fit, so the layout params of V are rebuilt every
     * time rather than kept.
     */
    public final void updateBottomProgressLayout() {
        Logger.debug("videoSize", "handleBottomProgressMargin:" + QubaHomeActivity.isVideoHeightBig);
        // With QubaHomeActivity.isVideoHeightBig set the progress bar gets an extra bottom margin; both branches
        // keep it full width at the parent's bottom.
        if (QubaHomeActivity.isVideoHeightBig) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                    , getResources().getDimensionPixelOffset(R.dimen.small_video_progress_height));
            layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.small_video_progress_margin);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            V.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                    , getResources().getDimensionPixelOffset(R.dimen.small_video_progress_height));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            V.setLayoutParams(layoutParams);
        }
    }

    /**
     * Empty override: buffer progress updates from the base player are dropped.
     */
    @Override
    public void setBufferProgress(int bufferProgress) {
    }

    @Override
    public void a(int width, int height, int imgWidth, int imgHeight, int rotate, int videoW, int videoH) {
        super.a(width, height, imgWidth, imgHeight, rotate, videoW, videoH);
        V.setVisibility(VISIBLE);
    }


    /**
     * True only for states 3 and -1; it gates both the tap handler and the controls-bar handler,
     * and logs the state on every call.
     */
    public final boolean isPlayingOrError() {
        Logger.debug("quba","currentState:" + c);
        return c == 3 || c == -1;
    }

    /**
     * r(), t() and w() each run the base step first and then stop the VIEDO channel; u() is the
     * only override here that continues it.
     */
    @Override
    public void r() {
        super.r();
        RedCircleManager.getInstance().stop(RedCircleManager.ChannelType.VIEDO);
    }

    @Override
    public void t() {
        super.t();
        RedCircleManager.getInstance().stop(RedCircleManager.ChannelType.VIEDO);
    }

    @Override
    public void u() {
        super.u();
        if (firstPlayListener != null) {
            // Reported on every u() call, with the wall-clock time in milliseconds.
            firstPlayListener.onFirstPlay(System.currentTimeMillis());
        }
        controlsLayout.setVisibility(GONE);

        // Once m() has run, playCount is at least 1 and the channel is no longer continued here.
        if (playCount<1){
            RedCircleManager.getInstance().continueReading(RedCircleManager.ChannelType.VIEDO);
        }
    }

    @Override
    public void w() {
        super.w();
        RedCircleManager.getInstance().stop(RedCircleManager.ChannelType.VIEDO);
    }

    @Override
    public void m() {
        // Incremented first, so from the first m() call on, u() no longer continues the VIEDO
        // channel.
        playCount += 1;
        b0.setVisibility(View.GONE);
        // With d at 2 the base m() is bypassed in favour of q() and a(url, 2, ...); otherwise the
        // base m() runs, then a(url, 0, ...). Both paths end in E(), which does nothing while
        // enabled is false.
        if (d == 2) {
            q();
            a((String) getCurrentUrl(), 2, new Object[0]);
        } else {
            super.m();
            a((String) getCurrentUrl(), 0, new Object[0]);
        }
        this.E();
    }

    @Override
    public void x() {
        try {
            if (VideoDisplayHolder.textureView != null) {
                // A rotation of 0 is not applied, so any earlier rotation on the shared texture
                // view stays in place.
                if (t != 0) {
                    VideoDisplayHolder.textureView.setRotation(t);
                }
                int videoWidth = VideoDisplayHolder.getInstance().videoWidth;
                int videoHeight = VideoDisplayHolder.getInstance().videoHeight;
                int screenHeight = getHeight();
                int screenWidth = getWidth();
                Logger.debug("glide", "screenHeight" + screenHeight);
                Logger.debug("glide", "screenWidth" + screenWidth);
                int finalScreenWidth;
                int finalScreenHeight;
                // A video at least as wide as the view takes the view width; otherwise one at
                // least as tall takes the view height; otherwise the width is stretched to the
                // view. For a 1080x1920 view, 1280x720 gives 1080x607, 720x2000 gives 691x1920 and
                // 540x960 gives 1080x1920, with integer division truncating.
                if (videoWidth >= screenWidth) {
                    finalScreenWidth = screenWidth;
                    finalScreenHeight = finalScreenWidth * videoHeight / videoWidth;
                } else if (videoHeight >= screenHeight) {
                    finalScreenHeight = screenHeight;
                    finalScreenWidth = finalScreenHeight * videoWidth / videoHeight;
                } else {
                    finalScreenWidth = screenWidth;
                    // A videoWidth of 0 reaching this branch throws ArithmeticException, which the
                    // catch logs, so neither the progress layout nor the texture size is updated.
                    finalScreenHeight = finalScreenWidth * videoHeight / videoWidth;
                }
                //加入底部进度条缩进
                updateBottomProgressLayout();

                VideoDisplayHolder.textureView.setVideoSize(finalScreenWidth, finalScreenHeight);
            }
        } catch (Exception e) {
            Logger.error("JiaoZiVideoPlayer", "onVideoSizeChanged error:" + e.getMessage());
        }
    }

    /**
     * Replaces any earlier listener; passing null turns double-tap forwarding off.
     */
    public void setListener(OnDoubleClickListener listener) {
        this.listener = listener;
    }

    public interface OnDoubleClickListener {
        void onDoubleClick();
    }

    public void setOnVideoFirstStartPlay(OnFirstPlayListener listener) {
        firstPlayListener = listener;
    }

    public interface OnFirstPlayListener {
        void onFirstPlay(long time);
    }
}
