/*
 * Process-wide singleton that shows a floating countdown box as a window over an activity. It
 * keeps one box per activity, keyed by the activity's component name, and adds it through that
 * activity's WindowManager and window token. A click runs a check call, then the shared
 * clickListener, then the listener registered for that activity. updateView stores a countdown
 * response, and startCountdown drives a one-second timer that lowers it and refreshes the box
 * text. removeView detaches the box and clears both the shared listener and that activity's
 * listener.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.quba.R;
import com.app.quba.floatwindow.FloatBoxView;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class GameSession {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static GameSession instance;
    /**
     * Overwritten by each show call with that activity's WindowManager, which addView then uses.
     */
    public WindowManager windowManager = null;
    /**
     * Keyed by component name, so two live instances of the same activity class share one entry.
     * The weak references do not keep the views alive.
     */
    public HashMap<String, WeakReference<android.view.View>> viewsByActivity = new HashMap<>();

    public CountDownTimer timer;
    /**
     * Shared countdown state in seconds. The timer decrements its countdown field in place.
     */
    public BoxResponse countdownInfo;
    /**
     * Points at the countdown text of the most recently created box only, so earlier boxes stop
     * being updated.
     */
    public TextView countdownView;

    public static GameSession getInstance() {
        if (instance == null) {
            synchronized (GameSession.class) {
                if (instance == null) {
                    instance = new GameSession();
                }
            }
        }
        return instance;
    }

    public interface OnFloatClickListener {
        void onClick(View view);
    }

    /**
     * One listener shared by every box; removeView on any activity clears it.
     */
    public OnFloatClickListener clickListener;
    /**
     * Null until the first setOnFloatClickListener call, so readers check for null.
     */
    public HashMap<String, OnFloatClickListener> listenersByActivity;

    /** The activity's own click listener of its floating box (removeView drops it). */
    public void setOnFloatClickListener(Activity activity, OnFloatClickListener listener) {
        if (listenersByActivity == null) {
            listenersByActivity = new HashMap<>();
        }
        listenersByActivity.put(activity.getComponentName().toString(), listener);
    }

    public void show(Context ctx, Activity activity) {
        if (activity == null || activity.isDestroyed()) return;

        this.windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        try {
            // An existing box for the same component is removed first. That also clears
            // clickListener and this activity's listener, so set listeners after show.
            if (viewsByActivity.containsKey(activity.getComponentName().toString())) {
                removeView(activity);
            }
            FloatBoxView floatBoxView = new FloatBoxView(activity);
            countdownView = floatBoxView.findViewById(R.id.tv_countdown);
            RelativeLayout lv_content = floatBoxView.findViewById(R.id.lv_content);
            floatBoxView.setOnClickListener(new FloatBoxView.OnBoxClickListener() {
                @Override
                public void onClick(View view) {
                    // Runs before either listener on every click.
                    DeviceSecurity.sendCheckMessage(false);

                    if (clickListener != null) {
                        clickListener.onClick(view);
                    }
                    if (listenersByActivity != null
                            && listenersByActivity.containsKey(activity.getComponentName().toString())) {
                        OnFloatClickListener listener = listenersByActivity.get(activity.getComponentName().toString());
                        if (listener != null) {
                            listener.onClick(view);
                        }
                    }
                }
            });
            // The display height is passed as size; addView subtracts the box height from it
            // before restoring the position.
            int size = this.windowManager != null ? this.windowManager.getDefaultDisplay().getHeight() : 0;
            this.addView(ctx, activity, floatBoxView, size);

        } catch (Exception e) {
        }
    }

    public void hide() {
        cancelCountdown();
    }

    public void startCountdown() {
        // A zero count or a missing response starts nothing. A negative count passes this check
        // but fails the positive test below.
        if (countdownInfo == null || countdownInfo.countdown == 0) {
            return;
        }
        cancelCountdown();

        final long leftTime = countdownInfo.countdown;

        // For example, a countdown of 90 gives a 90000 ms timer that ticks every second.
        // Long.MAX_VALUE is excluded because multiplying it by 1000 would overflow.
        if (leftTime > 0 && leftTime != Long.MAX_VALUE) {
            Logger3.log("FloatBoxManager", "startCountTimer leftTime " + leftTime);
            timer = new CountDownTimer(leftTime * 1000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Each tick lowers the shared count by one and reformats the text. At 0,
                    // updateCountdownText switches to the fixed label.
                    if (countdownInfo.countdown < 0) {
                        return;
                    }
                    countdownInfo.countdown--;
                    updateCountdownText();
                }

                @Override
                public void onFinish() {
                    // onFinish only refreshes the text; it leaves the count unchanged.
                    updateCountdownText();
                }
            }.start();
        }
    }

    /**
     * A null timer is skipped, and the field is reset to null either way.
     */
    public void cancelCountdown() {
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    public void removeListener(Activity activity) {
        try {
            if (activity == null) return;
            // Drops only this activity's listener; a null activity or a null map does nothing.
            if (listenersByActivity != null
                    && listenersByActivity.containsKey(activity.getComponentName().toString())) {
                listenersByActivity.remove(activity.getComponentName().toString());
            }
        } catch (Exception e) {

        }
    }

    public final void updateCountdownText() {
        if (countdownInfo == null || countdownView == null) {
            return;
        }
        // Zero shows a fixed label instead of a time. Any other value, negative included, goes
        // through TimeFormat.formatSeconds.
        if (countdownInfo.countdown == 0) {
            countdownView.setText("开宝箱");
        } else {
            countdownView.setText(TimeFormat.formatSeconds(countdownInfo.countdown));
        }

    }

    public void updateView(Activity activity, BoxResponse boxResponse) {
        if (activity == null || activity.isDestroyed()) return;

        // The response is stored even when this activity has no box, so a later startCountdown
        // still uses it.
        countdownInfo = boxResponse;

        WeakReference<android.view.View> reference = viewsByActivity.get(activity.getComponentName().toString());
        if (reference == null) return;
        View view = reference.get();
        Logger.log("updateView", (view == null) + "");
        if (view == null) {
            return;
        }
        // Refreshes countdownView, which belongs to the last shown box, not necessarily the box
        // found for this activity.
        updateCountdownText();

    }

    public final void addView(Context ctx, Activity activity, android.view.View view, int size) {
        if (activity == null || activity.isDestroyed()) return;

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.packageName = activity.getPackageName();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Not touch-modal and not focusable, so touches outside the box and key input still reach
        // the activity underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.LEFT | Gravity.TOP;

        // After restorePosition runs with the screen width and the display height minus the box
        // height, the window takes FloatBoxView's savedX and savedY.
        FloatBoxView.restorePosition(windowManager.getDefaultDisplay().getWidth(),
                size - ctx.getResources().getDimensionPixelOffset(R.dimen.ttdp_game_float_window_height));
        params.x = FloatBoxView.savedX;
        params.y = FloatBoxView.savedY;
        params.type = 1002;

        // The decor view's token ties the window to this activity. It is null while the decor view
        // is not attached.
        params.token = activity.getWindow().getDecorView().getWindowToken();
        windowManager.addView(view, params);
        ((FloatBoxView) view).setParams(params);
        // Recorded only after addView succeeds, so a failed add leaves no entry.
        viewsByActivity.put(activity.getComponentName().toString(), new WeakReference<View>(view));
    }

    public void removeView(Activity activity) {
        try {
            if (activity == null || activity.isDestroyed()) return;
            if (!viewsByActivity.containsKey(activity
                    .getComponentName().toString())) {
                return;
            }
            WeakReference<View> reference = viewsByActivity
                    .get(activity.getComponentName().toString());
            // The entry is dropped before the window removal, so a failure there still leaves no
            // stale entry.
            viewsByActivity.remove(activity.getComponentName().toString());
            WindowManager windowManager = ((WindowManager) activity
                    .getSystemService(Context.WINDOW_SERVICE));
            if (reference != null) {
                View view = reference.get();
                if (windowManager != null && view != null) {
                    Logger3.log("quba", "removeViewImmediate");
                    windowManager.removeViewImmediate(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Logger3.log("quba", "removeReadTimeView finally");
            // finally also runs on the early returns above, so the shared listener is cleared even
            // when no box was removed.
            clickListener = null;
            removeListener(activity);
        }

    }

    public void setClickListener(OnFloatClickListener listener) {
        // Replaces the listener that every box calls on click.
        this.clickListener = listener;
    }

}
