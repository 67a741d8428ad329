/*
 * A draggable box shown in its own window. The caller adds it through the WindowManager and must
 * pass the same params to setParams first, because rotation and anchoring read layoutParams
 * without a check. A down event records where the finger grabbed the box and each move repositions
 * the window. Release either reports a click to the OnBoxClickListener or starts an eased slide to
 * the nearer side, and touches are swallowed while the slide runs. Positions live in static
 * savedX/savedY, shared by all instances, and are written to PrefsStore as "x@y" under
 * "box_float_position" after a slide or rotation; restorePosition reads them back.
 */
package com.app.quba.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.quba.R;
import com.app.quba.base.QubaApplication;

import app.ads.DisplayUtil;
import app.ads.Logger3;
import app.ads.PrefsStore;

public class FloatBoxView extends FrameLayout {

    public final Activity activity;
    public WindowManager windowManager = null;
    /** 浮窗的布局参数 */
    public WindowManager.LayoutParams layoutParams = null;
    /** 是否正在往屏幕边上移动 */
    public boolean anchoring = false;
    /** 浮窗的布局View */
    public View rootView = null;
    /** 按钮的点击事件 */
    public OnBoxClickListener clickListener;

    /** 记录上次保存的位置，根据屏幕分辩率自动变化的最初位置 */
    public static int savedX = -1;
    public static int savedY = -1;
    // 触摸点相对于浮窗左上角的位置
    public float touchOffsetX;
    public float touchOffsetY;
    // 触摸点在屏幕上的位置
    public float rawX;
    public float rawY;
    /** 手指点下去的位置，用于区分点击和拖动 */
    public float downRawX;
    public float downRawY;

    /**
     * Inflation happens at once, but layoutParams is still null here; setParams must follow before
     * rotation or anchoring.
     */
    public FloatBoxView(Activity context) {
        super(context);
        this.activity = context;
        initView();
    }

    public final void updatePosition() {
        if (layoutParams == null) {
            return;
        }
        // Example: grabbed at (20, 30) inside the box with the finger now at (500, 800), the
        // window moves to (480, 770).
        layoutParams.x = (int) (rawX - touchOffsetX);
        layoutParams.y = (int) (rawY - touchOffsetY);
        savedX = layoutParams.x;
        savedY = layoutParams.y;
        // Needs the view to be attached through windowManager already.
        windowManager.updateViewLayout(FloatBoxView.this, layoutParams);
    }

    /**
     * 监听横竖屏的变化
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger3.log("ReadFloatWindow", "mParams.x:" + layoutParams.x);
        Logger3.log("ReadFloatWindow", "mParams.y:" + layoutParams.y);
        // Read after the change, so these are the display sizes for the new orientation.
        int screenWidth = windowManager.getDefaultDisplay().getWidth();// 获取屏幕宽度
        int screenHeight = windowManager.getDefaultDisplay().getHeight();// 获取屏幕的高度

        int lastX = layoutParams.x;
        int screenMiddleX = screenWidth / 2;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the midpoint is taken from the height instead of the width.
            screenMiddleX = screenHeight / 2;
        }
        Logger3.log("ReadFloatWindow", "onConfigurationChanged screenMiddleX:" + screenMiddleX);

        // Scales the saved y by height/width, multiplying before the integer division. Example:
        // savedY 1000 on a new 1920×1080 display gives 1000×1080/1920 = 562.
        int nowHeight = (savedY * screenHeight / screenWidth); // 横竖屏时候，纵坐标按比例移动
        Logger3.log("ReadFloatWindow", "onConfigurationChanged screenWidth:" + screenWidth + "screenHeight:" + screenHeight + "nowHeight:" + nowHeight);

        // Snaps the box to x 0 or to x = screenWidth, depending on which side of screenMiddleX it
        // was.
        if (layoutParams.x < screenMiddleX) {
            layoutParams.x = 0;
            layoutParams.y = nowHeight;
        } else {
            layoutParams.x = screenWidth;
            layoutParams.y = nowHeight;
        }
        // A y at or below the bottom edge is pulled up to 200 dp above it.
        if (layoutParams.y >= screenHeight) {
            layoutParams.y = screenHeight - dpToPx(activity, 200);
        }
        savedX = layoutParams.x;
        savedY = layoutParams.y;
        // Same key and "x@y" format that restorePosition parses.
        PrefsStore.put(QubaApplication.getContext(), "box_float_position", savedX + "@" + savedY);
        Logger3.log("ReadFloatWindow", "onConfigurationChanged mParams.x1:" + layoutParams.x);
        Logger3.log("ReadFloatWindow", "onConfigurationChanged mParams.y1:" + layoutParams.y);

        Logger3.log("ReadFloatWindow", "onConfigurationChanged");
        windowManager.updateViewLayout(this, layoutParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        String message = "onTouchEvent  isAnchoring=" + anchoring;
        // Returning true still keeps the rest of the gesture coming here, where it is ignored
        // until the slide ends.
        if (anchoring) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                rawX = event.getRawX();
                rawY = event.getRawY();

                break;
            case MotionEvent.ACTION_MOVE:
                rawX = event.getRawX();
                rawY = event.getRawY();
                updatePosition();

                break;
            // rawX/rawY still hold the last down or move coordinates; the up event's own
            // coordinates are not read. Staying within touch slop on both axes counts as a click.
            case MotionEvent.ACTION_UP:
                // 移动距离不超过触摸阈值时视为点击，否则贴边
                if (Math.abs(downRawX - rawX) <= ViewConfiguration.get(getContext())
                        .getScaledTouchSlop()
                        && Math.abs(downRawY - rawY) <= ViewConfiguration.get(getContext())
                                .getScaledTouchSlop()) {
                    if (null != clickListener) {
                        clickListener.onClick(this);
                    }
                } else {
                    anchorToSide();
                }
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Takes OnBoxClickListener, an overload beside View's setOnClickListener; only this listener
     * is called from onTouchEvent.
     */
    public void setOnClickListener(OnBoxClickListener listener) {
        clickListener = listener;
    }

    /**
     * 设置浮窗的点击事件
     */
    public interface OnBoxClickListener {
        void onClick(View view);
    }

    public void setParams(WindowManager.LayoutParams params) {
        layoutParams = params;
    }

    public final void initView() {
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater inflater = LayoutInflater.from(activity);
        XmlResourceParser layout = activity.getResources().getLayout(R.layout.dialog_float_box_base_layout);
        // Inflated without a parent, then added as this frame's only child.
        rootView = inflater.inflate(layout, null);
        RelativeLayout contentLy = (RelativeLayout) rootView.findViewById(R.id.dialog_float_box_base_content_ly);
        TextView btn = (TextView) rootView.findViewById(R.id.dialog_float_ok_btn);
        addView(rootView);
    }

    /**
     * Sets the static position from PrefsStore, or from the given defaults when nothing is stored
     * or either part is -1. A stored value without "@" or with non-numeric parts makes the array
     * access or parseInt throw.
     */
    public static void restorePosition(int defaultX, int defaultY) {
        String pos = (String) PrefsStore.get(QubaApplication.getContext(),
                "box_float_position", "-1@-1");
        String[] xy = pos.split("@");
        int x = Integer.parseInt(xy[0]);
        int y = Integer.parseInt(xy[1]);
        if (x == -1 || y == -1) {
            savedX = defaultX;
            savedY = defaultY;
        } else {
            savedX = x;
            savedY = y;
        }

    }

    /**
     * 是否浮窗正在往边上移动
     * @param isAnchoring 是否浮窗正在往边上移动
     */
    private void setAnchoring(boolean isAnchoring) {
        this.anchoring = isAnchoring;
    }

    /**
     * 让自己缓动到屏幕边上
     */
    public void anchorToSide() {

        Logger3.log("anchorToSide called");
        setAnchoring(true);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();// 屏幕宽度（像素，如：1080px）
        int screenHeight = windowManager.getDefaultDisplay().getHeight();// 屏幕高度
        int targetDeltaX = 0;
        int targetDeltaY = 0;

        // A box whose center lies in the left half slides to x 0, otherwise to screenWidth minus
        // its width. Example: screen 1080, box 200 wide at x 700: center 800 > 540, so delta =
        // 1080 - 700 - 200 = 180.
        int centerX = layoutParams.x + getWidth() / 2;
        if (centerX <= getWidth() / 2) {
            // 近左侧
            targetDeltaX = -(layoutParams.x);
        } else if (centerX > screenWidth / 2) {
            if (centerX >= screenWidth - getWidth() / 2) {
                targetDeltaX = screenWidth
                        - (layoutParams.x) - getWidth();
            } else {
                targetDeltaX = screenWidth
                        - (layoutParams.x) - getWidth();
            }
        } else {
            // 位于左半屏
            targetDeltaX = -(layoutParams.x);
        }

        // y changes only when the box is above the top (moves to 50 dp below it) or reaches the
        // bottom (ends 50 dp above it); otherwise deltaY stays 0.
        if (layoutParams.y < 0) {// 上越界
            targetDeltaY = -layoutParams.y + DisplayUtil.dpToPx(getContext(), 50);
        } else {
            if (layoutParams.y + getHeight() >= screenHeight) {
                targetDeltaY = screenHeight - layoutParams.y - getHeight()
                        - DisplayUtil.dpToPx(getContext(), 50);
            }
        }

        int duration = 0;
        // The larger delta sets the time: a full screen width takes 600 ms, a full height 900 ms.
        // Example: 180 px of 1080 gives 100 ms. Deltas can be negative, hence Math.abs when
        // posting.
        if (Math.abs(targetDeltaX) > Math.abs(targetDeltaY)) {
            duration = (int) (600f * targetDeltaX / screenWidth);
        } else {
            duration = (int) (900f * targetDeltaY / screenHeight);
        }
        post(new BoxAnchorAnimator(Math.abs(duration), targetDeltaX, targetDeltaY, System.currentTimeMillis()));
    }

    /**
     * One slide, stepped frame by frame on the UI thread through post; it captures the start
     * position when constructed.
     */
    public class BoxAnchorAnimator implements Runnable {

        public int duration;
        public long startTime = 0;
        public Interpolator interpolator;
        public int startX;
        public int startY;

        public int deltaX;
        public int deltaY;

        public BoxAnchorAnimator(int duration, int deltaX, int deltaY, long startTime) {
            this.duration = duration;
            this.startTime = startTime;
            this.interpolator = new AccelerateDecelerateInterpolator();

            this.deltaX = deltaX;
            this.deltaY = deltaY;

            startX = layoutParams.x;
            startY = layoutParams.y;
        }

        @Override
        public void run() {
            // Without a window token the box is no longer attached, so the flag is cleared and
            // touches work again.
            if (getWindowToken() == null) {
                // 浮窗已被移除，停止移动
                setAnchoring(false);
                return;
            }
            // Each frame applies the eased fraction of elapsed time to both deltas; a duration of
            // 0 goes straight to the end branch.
            if (System.currentTimeMillis() < startTime + duration) {
                float interpolation = this.interpolator
                        .getInterpolation((float) (System.currentTimeMillis() - startTime)
                                / (float) duration);
                int delX = (int) (deltaX * interpolation);
                int delY = (int) (deltaY * interpolation);
                layoutParams.x = startX + delX;
                layoutParams.y = startY + delY;
                savedX = layoutParams.x;
                savedY = layoutParams.y;
                windowManager.updateViewLayout(FloatBoxView.this, layoutParams);
                // 继续
                FloatBoxView.this.postDelayed(this, 16);
            } else {
                // Clears the flag and stores savedX/savedY, the position last written by a frame,
                // in PrefsStore.
                setAnchoring(false);
                Logger3.log("anchorToSide called end x_pos", "" + savedX);
                Logger3.log("anchorToSide called end y_pos", "" + savedY);
                Bundle extraStatData = new Bundle();
                PrefsStore.put(QubaApplication.getContext(), "box_float_position", savedX + "@" + savedY);
            }
        }
    }

    /**
     * Rounds to the nearest pixel. Example: density 3 and 200 dp give 600 px.
     */
    public final int dpToPx(Context ctx, float dp) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) ((dp) * scale + 0.5f);
    }

    public void setIsShowing(boolean isShowing) {
    }
}
