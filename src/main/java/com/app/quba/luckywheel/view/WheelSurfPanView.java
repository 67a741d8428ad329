/*
 * Draws a spinning prize disc and animates it to a chosen prize. All drawing happens in onDraw
 * under one canvas rotation by angle, so sectors, texts and icons turn together. rotateTo animates
 * angle; when it ends, angle is normalised and the sector under the pointer is read back through
 * sectorAtPointer. The setters only store values, which show on applyConfig or the next redraw.
 * mTypeNum must be positive, since it divides the circle and is an int modulus in sectorAtPointer.
 */
package com.app.quba.luckywheel.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.ads.ViewCallback;

import java.util.List;

/**
 * The wheel's disc. Sector i is centred i steps clockwise from the pointer at the top (step =
 * 360 / typeNum), which is also how WheelSurfView.createRotatedBitmaps turns icon i. rotateTo(pos)
 * turns the disc clockwise by at least minTimes full turns plus (pos - 1) steps, which stops sector
 * (typeNum - pos + 1) % typeNum under the pointer; the listener then gets pos and that sector's text.
 */
public class WheelSurfPanView extends View {
    public Integer[] mColors;
    public String[] mDeses;
    public String[] mIconDescs;
    public List<Bitmap> mIcons;
    public Integer mHuanImgRes = 0;
    public Integer mMainImgRes = 0;
    public int mMinTimes = 3;
    /**
     * Milliseconds per full turn; rotateTo scales the animation length by the degrees travelled.
     */
    public int mVarTime = 750;
    public int mTextColor = Color.BLACK;
    public float mTextSize = 36f;
    public float mIconSize;
    public int mBorderColor;
    public int mType;
    public int mTypeNum = 6;
    /**
     * The disc's clockwise rotation in degrees. It can exceed 360 during an animation and is
     * reduced to 0..360 when the animation ends.
     */
    public float angle;
    public ViewCallback rotateListener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF oval = new RectF();

    public WheelSurfPanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmColors(Integer[] colors) {
        mColors = colors;
    }

    public void setmDeses(String[] deses) {
        mDeses = deses;
    }

    public void setmIconDescs(String[] iconDescs) {
        mIconDescs = iconDescs;
    }

    public void setmIcons(List<Bitmap> icons) {
        mIcons = icons;
    }

    public void setmHuanImgRes(Integer res) {
        mHuanImgRes = res;
    }

    public void setmMainImgRes(Integer res) {
        mMainImgRes = res;
    }

    public void setmMinTimes(int minTimes) {
        mMinTimes = minTimes;
    }

    public void setmVarTime(int varTime) {
        mVarTime = varTime;
    }

    public void setmTextColor(int color) {
        mTextColor = color;
    }

    public void setmTextSize(float size) {
        mTextSize = size;
    }

    public void setmIconSize(float size) {
        mIconSize = size;
    }

    public void setmBorderColor(int color) {
        mBorderColor = color;
    }

    public void setmType(int type) {
        mType = type;
    }

    public void setmTypeNum(int typeNum) {
        mTypeNum = typeNum;
    }

    public void setRotateListener(ViewCallback listener) {
        rotateListener = listener;
    }

    /** The ring image, if any, frames the disc; everything else is drawn in onDraw. */
    public void applyConfig() {
        if (mHuanImgRes != 0) {
            setBackgroundResource(mHuanImgRes);
        }
        invalidate();
    }

    /** The sector under the pointer at the current angle. */
    public int sectorAtPointer() {
        float step = 360f / mTypeNum;
        // For 6 sectors (step 60) at angle 60: (360 - 60) % 360 = 300, and 300 / 60 = 5, so sector
        // 5. At angle 0 the outer % 360 turns 360 into 0, and the final % wraps a round-up to
        // typeNum (angle 1 gives 359 / 60, rounded to 6) back to sector 0.
        return Math.round(((360f - angle % 360f) % 360f) / step) % mTypeNum;
    }

    public void rotateTo(final int pos) {
        float step = 360f / mTypeNum;
        // Starting from the angle reduced to one turn means end - start always exceeds minTimes
        // full turns, wherever the disc last stopped.
        float start = angle % 360f;
        // For minTimes 3, 6 sectors and pos 2: end = 360 * 4 + 60 = 1500. The disc comes to rest
        // at 60 degrees, with sector (6 - 2 + 1) % 6 = 5 under the pointer.
        float end = 360f * (mMinTimes + 1) + (pos - 1) * step;
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        // With mVarTime 750 and a turn from 0 to 1500, the animation runs 750 * 1500 / 360 = 3125
        // ms.
        animator.setDuration((long) (mVarTime * (end - start) / 360f));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                angle = (Float) a.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                // Reduces the resting angle to one turn, so sectorAtPointer and the next rotateTo
                // start from 0..360.
                angle %= 360f;
                if (rotateListener != null) {
                    int sector = sectorAtPointer();
                    // The listener gets the requested pos and the sector's text, or "" when mDeses
                    // is null or too short for that sector.
                    rotateListener.onEvent(pos, mDeses != null && sector < mDeses.length ? mDeses[sector] : "");
                }
            }
        });
        if (rotateListener != null) {
            // The listener receives the animator before it starts.
            rotateListener.onAnimationUpdate(animator);
        }
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The disc uses 92% of the smaller half-side, leaving a margin inside the view and its
        // ring background.
        float r = Math.min(cx, cy) * 0.92f;
        float step = 360f / mTypeNum;
        canvas.save();
        canvas.rotate(angle, cx, cy);
        // A main image, when set, replaces the drawn sectors entirely; texts and icons are still
        // drawn over it.
        if (mMainImgRes != 0) {
            Bitmap main = BitmapFactory.decodeResource(getResources(), mMainImgRes);
            if (main != null) {
                oval.set(cx - r, cy - r, cx + r, cy + r);
                canvas.drawBitmap(main, null, oval, null);
            }
        } else {
            oval.set(cx - r, cy - r, cx + r, cy + r);
            for (int i = 0; i < mTypeNum; i++) {
                paint.setStyle(Paint.Style.FILL);
                // Missing colours fall back by sector parity to white or one fixed second colour,
                // alternating.
                paint.setColor(mColors != null && i < mColors.length && mColors[i] != null
                        ? mColors[i] : (i % 2 == 0 ? Color.WHITE : 0xFFFFF7B2));
                // Starts half a step before -90 degrees (the top), so sector i is centred i steps
                // clockwise from the pointer.
                canvas.drawArc(oval, -90 + i * step - step / 2, step, true, paint);
                if (mBorderColor != 0) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(mBorderColor);
                    canvas.drawArc(oval, -90 + i * step - step / 2, step, true, paint);
                }
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(mTextColor);
        paint.setTextSize(mTextSize);
        for (int i = 0; i < mTypeNum; i++) {
            canvas.save();
            // Rotating by i * step puts text drawn straight above the centre into the middle of
            // sector i: descriptions at 75% of the radius, icon captions at 25%.
            canvas.rotate(i * step, cx, cy);
            if (mDeses != null && i < mDeses.length && mDeses[i] != null) {
                canvas.drawText(mDeses[i], cx, cy - r * 0.75f, paint);
            }
            if (mIconDescs != null && i < mIconDescs.length && mIconDescs[i] != null) {
                canvas.drawText(mIconDescs[i], cx, cy - r * 0.25f, paint);
            }
            // Restored before the icon, so the icon is placed by angle rather than rotated per
            // sector, though the outer rotation still turns it with the disc.
            canvas.restore();
            if (mIcons != null && i < mIcons.size() && mIcons.get(i) != null) {
                Bitmap icon = mIcons.get(i);
                double a = Math.toRadians(i * step - 90);
                // Half the drawn edge: twice mIconSize when that is set, otherwise 14% of the
                // radius.
                float half = mIconSize > 0 ? mIconSize * 2 : r * 0.14f;
                float ix = cx + (float) (Math.cos(a) * r * 0.5f), iy = cy + (float) (Math.sin(a) * r * 0.5f);
                canvas.drawBitmap(icon, null, new RectF(ix - half, iy - half, ix + half, iy + half), null);
            }
        }
        canvas.restore();
    }
}
