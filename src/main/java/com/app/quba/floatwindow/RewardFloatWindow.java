/*
 * A draggable reward button shown in its own window. A down event records the grab point, each
 * move repositions the window, and release either counts as a click or starts an eased slide to
 * the nearer side; touches are ignored while sliding. A click with no listener set asks the app's
 * content provider, by method name, to open an activity, but only when RedPacketChecker accepts
 * redPacketId. Only the three-argument constructor sets context and the id and inflates the
 * layout; the caller then adds the view and passes the same params to setParams. Position is kept
 * in static savedX/savedY and persisted as "x:y" under "window_postion".
 */
package com.app.quba.floatwindow;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.app.quba.R;
import com.app.quba.base.QubaApplication;
import com.app.quba.provider.ApkContentProvider;

import app.ads.DisplayUtil;
import app.ads.Logger;
import app.ads.PrefsStore;
import app.ads.ProviderClient;
import app.ads.RedPacketChecker;
import app.ads.ResourcePatcher;

/**
 * 悬浮窗视图
 */
@SuppressWarnings("deprecation")
public class RewardFloatWindow extends FrameLayout {

    public Context context;
    public WindowManager windowManager = null;
    /** 浮窗的布局参数 */
    public WindowManager.LayoutParams layoutParams = null;
    /** 是否正在往屏幕边上移动 */
    public boolean anchoring = false;
    /** 浮窗的布局View */
    public View rootView = null;
    /** 按钮的点击事件 */
    public OnRewardClickListener clickListener;
    /**
     * Checked by RedPacketChecker on a click and sent to the provider under "isRedPacketGame".
     */
    public String redPacketId;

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
     * Leaves context and windowManager null and inflates nothing; initView, rotation and the
     * provider click all rely on the three-argument constructor.
     */
    public RewardFloatWindow(Context context) {
        super(context);
    }

    public final void updatePosition() {
        if (layoutParams == null) {
            return;
        }
        // Subtracting the grab offset keeps the touched point under the finger. Example: offset
        // (40, 40), finger at (300, 600) gives window (260, 560).
        layoutParams.x = (int) (rawX - touchOffsetX);
        layoutParams.y = (int) (rawY - touchOffsetY);
        savedX = layoutParams.x;
        savedY = layoutParams.y;
        windowManager.updateViewLayout(RewardFloatWindow.this, layoutParams);
    }

    /**
     * 监听横竖屏的变化
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.log("ReadFloatWindow", "onConfigurationChanged mParams.x:" + layoutParams.x);
        Logger.log("ReadFloatWindow", "onConfigurationChanged mParams.y:" + layoutParams.y);
        // Read after the change, so these are the display sizes for the new orientation.
        int screenWidth = windowManager.getDefaultDisplay().getWidth();// 获取屏幕宽度
        int screenHeight = windowManager.getDefaultDisplay().getHeight();// 获取屏幕的高度

        int lastX = layoutParams.x;
        int screenMiddleX = screenWidth / 2;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the midpoint is taken from the height instead of the width.
            screenMiddleX = screenHeight / 2;
        }
        Logger.log("ReadFloatWindow", "onConfigurationChanged screenMiddleX:" + screenMiddleX);

        // Example: savedY 900 on a new display 1080 wide and 1920 high gives 900×1920/1080 = 1600;
        // the multiplication comes before the integer division.
        int nowHeight = (savedY * screenHeight / screenWidth); // 横竖屏时候，纵坐标按比例移动
        Logger.log("ReadFloatWindow", "onConfigurationChanged screenWidth:" + screenWidth
                + "screenHeight:" + screenHeight + "nowHeight:" + nowHeight);

        // The box is snapped to x 0 or x = screenWidth depending on its side of screenMiddleX.
        if (layoutParams.x < screenMiddleX) {
            layoutParams.x = 0;
            layoutParams.y = nowHeight;
        } else {
            layoutParams.x = screenWidth;
            layoutParams.y = nowHeight;
        }
        // A y at or below the bottom edge is pulled up to 200 dp above it.
        if (layoutParams.y >= screenHeight) {
            layoutParams.y = screenHeight - dpToPx(context, 200);
        }
        savedX = layoutParams.x;
        savedY = layoutParams.y;
        // Key and "x:y" format match what restorePosition parses.
        PrefsStore.put(QubaApplication.getContext(), "window_postion", savedX + ":" + savedY);
        windowManager.updateViewLayout(this, layoutParams);
    }

    /**
     * 根据定义的坐标减少偏移量定义触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        String message = "onTouchEvent  isAnchoring=" + anchoring;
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
            // rawX/rawY are the last down or move coordinates; within touch slop on both axes
            // means a click.
            case MotionEvent.ACTION_UP:
                // 移动距离不超过触摸阈值时视为点击，否则贴边
                if (Math.abs(downRawX - rawX) <= ViewConfiguration.get(getContext())
                        .getScaledTouchSlop()
                        && Math.abs(downRawY - rawY) <= ViewConfiguration.get(getContext())
                                .getScaledTouchSlop()) {
                    // A set listener takes the click; otherwise the provider is called, and an
                    // invalid id makes the click do nothing.
                    if (null == clickListener) {
                        if (RedPacketChecker.isValid(redPacketId)) {
                            Bundle extraStatData = new Bundle();
                            extraStatData.putString("isRedPacketGame", redPacketId);
                            // Calls the named method on the provider at
                            // ApkContentProvider.contentUri, with no arg string and the bundle as
                            // extras.
                            ProviderClient.call(context.getContentResolver(),
                                    Uri.parse(ApkContentProvider.contentUri),
                                    "method_open_x5_income_activty", null, extraStatData);
                        }

                    } else {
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
     * 设置浮窗的点击事件
     */
    public void setOnClickListener(OnRewardClickListener listener) {
        clickListener = listener;
    }

    public interface OnRewardClickListener {
        void onClick(View view);
    }

    public void setParams(WindowManager.LayoutParams params) {
        layoutParams = params;
    }

    /**
     * Any exception inside the try block is dropped, so a failure can leave windowManager or the
     * child view unset.
     */
    public final void initView() {
        ResourcePatcher.patchResources(context);
        Object preloadedDrawables = null;
        try {
            // Whatever this returns must go back to restorePreloadedDrawables; the finally block
            // does that even when inflation throws.
            preloadedDrawables = ResourcePatcher.clearPreloadedDrawables(context.getResources());

            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int screenHeight = windowManager.getDefaultDisplay().getHeight();

            LayoutInflater inflater = LayoutInflater.from(context);
            XmlResourceParser layout = context.getResources().getLayout(R.layout.reward_float_window_layout);

            // Inflated without a parent, then added as this frame's only child.
            rootView = inflater.inflate(layout, null);
            ContentResolver cr = context.getContentResolver();
            addView(rootView);
        } catch (Exception e) { // hide exceptions
        } finally {
            if (preloadedDrawables != null) {
                ResourcePatcher.restorePreloadedDrawables(context.getResources(), preloadedDrawables);
            }
        }
    }

    /**
     * Sets the static position from PrefsStore, or from the defaults when nothing is stored or
     * either part is -1. A stored value without ":" or with non-numeric parts makes the array
     * access or parseInt throw.
     */
    public static void restorePosition(int defaultX, int defaultY) {
        String pos = (String) PrefsStore.get(QubaApplication.getContext(), "window_postion",
                "-1:-1");
        String[] xy = pos.split(":");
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

        Logger.log("ReadFloatWindow", "anchorToSide called");
        setAnchoring(true);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();// 屏幕宽度（像素，如：1080px）
        int screenHeight = windowManager.getDefaultDisplay().getHeight();// 屏幕高度
        int duration = 0;
        int deltaX = 0;
        int deltaY = 0;

        // x ends margin_x (8 dp) from the nearer edge. Example, screen 1080, box 200, margin 24
        // px: x -50 gives center 50 ≤ 124, delta 74, x 24; x 300 gives center 400 ≤ 540, delta
        // -276, x 24; x 700 gives center 800 < 956, delta 156, x 856; x 900 gives center 1000,
        // delta -44, x 856.
        int centerX = layoutParams.x + getWidth() / 2;
        int margin_x = DisplayUtil.dpToPx(getContext(), 8);
        if (centerX <= getWidth() / 2 + margin_x) {
            // 近左侧
            deltaX = getWidth() / 2 + margin_x - centerX;
        } else if (centerX <= screenWidth / 2) {
            deltaX = -layoutParams.x + DisplayUtil.dpToPx(getContext(), 8);
        } else {
            if (centerX < screenWidth - getWidth() / 2 - margin_x) {
                deltaX = screenWidth - layoutParams.x - getWidth()
                        - DisplayUtil.dpToPx(getContext(), 8);
            } else {
                deltaX = screenWidth - getWidth() / 2 - margin_x - centerX;
            }
        }

        // Above the top the box moves to 50 dp below it; reaching the bottom it ends 80 dp above
        // it; otherwise deltaY stays 0.
        if (layoutParams.y < 0) {// 上越界
            deltaY = -layoutParams.y + DisplayUtil.dpToPx(getContext(), 50);
        } else {
            if (layoutParams.y + getHeight() >= screenHeight) {
                deltaY = screenHeight - layoutParams.y - getHeight()
                        - DisplayUtil.dpToPx(getContext(), 80);
            }
        }

        // The larger delta sets the time: a full width takes 600 ms, a full height 900 ms.
        // Example: deltaX -276 of 1080 gives -153, made positive by Math.abs when posting.
        if (Math.abs(deltaX) > Math.abs(deltaY)) {
            duration = (int) (600f * deltaX / screenWidth);
        } else {
            duration = (int) (900f * deltaY / screenHeight);
        }
        post(new RewardAnchorAnimator(Math.abs(duration), deltaX, deltaY, System.currentTimeMillis()));
    }

    /**
     * One slide, stepped on the UI thread through post; the start position is captured when it is
     * constructed.
     */
    public class RewardAnchorAnimator implements Runnable {

        public int duration;
        public long startTime = 0;
        public Interpolator interpolator;
        public int startX;
        public int startY;

        public int deltaX;
        public int deltaY;

        public RewardAnchorAnimator(int duration, int deltaX, int deltaY, long startTime) {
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
            // Without a window token the view is detached, so the flag is cleared and touches work
            // again.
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
                windowManager.updateViewLayout(RewardFloatWindow.this, layoutParams);
                // 继续
                RewardFloatWindow.this.postDelayed(this, 16);
            } else {
                setAnchoring(false);
                Logger.log("anchorToSide called end x_pos", "" + savedX);
                Logger.log("anchorToSide called end y_pos", "" + savedY);
                // Sets the exact target so the window lands on it whatever the last frame reached,
                // then saves it.
                layoutParams.x = startX + deltaX;
                layoutParams.y = startY + deltaY;
                savedX = layoutParams.x;
                savedY = layoutParams.y;
                windowManager.updateViewLayout(RewardFloatWindow.this, layoutParams);
                // Persisting only here means an interrupted slide leaves the stored position from
                // before it.
                PrefsStore.put(QubaApplication.getContext(), "window_postion", savedX + ":" + savedY);
            }
        }
    }

    public RewardFloatWindow(Context context, boolean useFlash, String id) {
        super(context);
        // context must be set before initView, which reads it for resources, services and
        // inflation.
        this.context = context;
        this.redPacketId = id;
        initView();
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
