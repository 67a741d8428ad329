/*
 * A FrameLayout that feeds every touch to a GestureDetector and reports single taps, long presses
 * and double taps to optional listeners, playing a Lottie praise animation at each double-tap
 * point. A double tap starts a combo in which further single taps, each within one second of the
 * last counted one, act as double clicks. notifyDoubleClick calls the listener and then
 * showPraiseAnimation, which takes an idle view from the animViews pool or adds a new one.
 * animEnabled gates the whole gesture through onDown.
 */
package com.app.quba.view;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

import app.ads.DensityUtil;

import java.util.ArrayList;

public class DetailPraiseContainer extends FrameLayout {
    public GestureDetector gestureDetector;
    public boolean doubleTapping;
    /**
     * Wall-clock time in ms of the last tap counted in the current combo; doubleTapping marks that
     * a combo is live.
     */
    public long lastTapTime;
    /**
     * Defaults in raw pixels, replaced in init by the 300 and 400 dp conversions. They set each
     * animation view's size and its placement.
     */
    public int praiseWidth = 300;
    public int praiseHeight = 400;
    public ArrayList<LottieAnimationView> animViews = new ArrayList<>();
    public boolean animEnabled = true;
    public SingleClickListener singleClickListener;
    public DoubleClickListener doubleClickListener;
    public LongClickListener longClickListener;

    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning false for a down usually leaves the gesture unhandled by this view, so
            // disabling animation also stops taps and long presses from reaching the listeners.
            return animEnabled;
        }

        @Override
        public boolean onSingleTapUp(final MotionEvent e) {
            // 连击期间，1秒内的点击继续触发点赞
            if (doubleTapping) {
                long now = System.currentTimeMillis();
                // Each combo tap has to come within 1000 ms of the previous counted tap. With a
                // double tap at 0, taps at 800 and 1700 both fire, and a tap at 2800 (a 1100 ms
                // gap) ends the combo without an animation.
                if (now - lastTapTime < 1000) {
                    lastTapTime = now;
                    notifyDoubleClick(e.getX(), e.getY());
                } else {
                    doubleTapping = false;
                }
                return true;
            }
            // Outside a combo, a single tap is reported later by onSingleTapConfirmed, once no
            // second tap follows.
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (longClickListener != null) {
                // Keeps ancestors such as scrolling parents from intercepting the rest of this
                // gesture; nothing happens without a listener.
                requestDisallowInterceptTouchEvent(true);
                longClickListener.onLongClick();
            }
        }

        @Override
        public boolean onDoubleTapEvent(final MotionEvent e) {
            // This is called for the down, moves and up of the second tap. Only the first call
            // starts a combo, so one double tap fires a single animation.
            if (!doubleTapping) {
                doubleTapping = true;
                lastTapTime = System.currentTimeMillis();
                notifyDoubleClick(e.getX(), e.getY());
                return true;
            }

            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (singleClickListener != null) {
                singleClickListener.onSingleClick();
            }
            return true;
        }
    };

    public DetailPraiseContainer(@NonNull Context context) {
        super(context);
        init(context);
    }

    public DetailPraiseContainer(@NonNull final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DetailPraiseContainer(@NonNull final Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onDetachedFromWindow() {
        // Only the pool list is emptied; the animation views stay as children, and later double
        // taps create new ones.
        animViews.clear();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * 控制是否响应手势及双击animation
     */
    public void setAnimEnable(boolean enable) {
        this.animEnabled = enable;
    }

    public interface SingleClickListener {
        void onSingleClick();
    }

    public interface LongClickListener {
        void onLongClick();
    }

    public interface DoubleClickListener {
        void onDoubleClick();
    }

    public void setOnSingleClickListener(SingleClickListener singleClickListener) {
        this.singleClickListener = singleClickListener;
    }

    public void setOnDoubleClickListener(DoubleClickListener onDoubleClickListener) {
        this.doubleClickListener = onDoubleClickListener;
    }

    public void setOnLongClickListener(LongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public final void notifyDoubleClick(float x, float y) {
        if (doubleClickListener != null) {
            doubleClickListener.onDoubleClick();
        }
        showPraiseAnimation(x, y);
    }

    public final void showPraiseAnimation(float x, float y) {
        // 复用未在播放的动画view
        LottieAnimationView anim = null;
        // Reuses the first idle view. The end and cancel listeners hide each view, so idle views
        // are already off screen.
        for (int i = 0; i < animViews.size(); ++i) {
            LottieAnimationView view = animViews.get(i);
            if (!view.isAnimating()) {
                anim = view;
                break;
            }
        }
        if (anim == null) {
            final LottieAnimationView animView = new LottieAnimationView(getContext());
            animView.setLayoutParams(new FrameLayout.LayoutParams(praiseWidth, praiseHeight, Gravity.FILL));
            animView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animView.setVisibility(GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    animView.setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animView.setImageAssetsFolder("/");
            animView.setAnimation("land_detail_praise.json");
            addView(animView);
            animViews.add(animView);
            anim = animView;
        }
        // Centers the view horizontally on the tap and puts its bottom edge at it: with a 900 by
        // 1200 px view and a tap at (500, 1300), the view goes to (50, 100).
        float animX = x - (praiseWidth / 2);
        float animY = y - praiseHeight;
        anim.setX(animX);
        anim.setY(animY);
        anim.setVisibility(VISIBLE);
        anim.bringToFront();
        anim.playAnimation();
    }

    public final void init(final Context context) {
        praiseWidth = DensityUtil.dpToPx(context, 300);
        praiseHeight = DensityUtil.dpToPx(context, 400);
        // Each constructor runs init, so the detector exists before onTouchEvent uses it.
        gestureDetector = new GestureDetector(context, gestureListener);
    }
}
