/*
 * Draws a circular progress ring: a full circle in insideColor, an arc in outsideColor, and the
 * percentage centered inside. The arc starts at a configurable direction and sweeps progress /
 * maxProgress of 360 degrees. startProgress and resumeProgress record a start time and a duration.
 * onDraw then recomputes progress from the wall clock on every frame, reports it to
 * progressListener, and posts another invalidate until progress reaches maxProgress. The methods
 * that change the animation are synchronized and redraw through postInvalidate, which can be
 * called off the UI thread. stopProgress pauses the ring, and stopAtProgress freezes it at a value
 * and drops the listener.
 */
package com.app.quba.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.app.quba.R;

import app.ads.DisplayUtil;
import app.ads.RedCircleManager;

public class RoundProgressView extends View {
    public String progressText; // 进度条显示的文本
    public float progressTextSize; // 进度条显示的文本的大小
    public int progressTextColor; // 进度条显示的文本的颜色
    public int insideColor; // 底色(内圈)
    public int outsideColor; // 前景色(外圈)
    public float outsideRadius; // 外圈半径
    /**
     * The current value, from 0 to maxProgress; while animating, onDraw overwrites it every frame.
     */
    public float progress; // 当前进度
    public int maxProgress; // 最大进度(最大刻度)
    public float progressWidth; // 外圈宽度
    public Paint paint;           // 定义一个画笔
    public Rect textBounds;  // 进度条显示的文本的范围
    /**
     * Progress at the moment the current run began; onDraw interpolates from here up to
     * maxProgress.
     */
    public float animStartProgress;
    public boolean animating = false;
    /**
     * Milliseconds for the remaining part of the ring only, while totalDuration is the time a full
     * 0-to-max run would take.
     */
    public int animDuration = 30000;
    public int totalDuration;
    /**
     * The wall-clock start of the current run, taken from System.currentTimeMillis.
     */
    public long startTime = 0;
    /**
     * A direction code from the XML attribute, which Direction.getDegreeOf maps to a start angle.
     */
    public int startDirection;

    public RedCircleManager.ProgressListener progressListener;

    public RoundProgressView(Context context) {
        this(context, null);
    }

    public RoundProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        /**
         * 获得所有自定义的参数的值
         */
        Context ctx = context;
        // Attributes are read by index in the RoundProgressView styleable. The defaults are radius
        // 60 dp, ring width 10 dp, text size 14 dp, progress 50 of 100, and a BOTTOM start.
        TypedArray ta = ctx.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundProgressView, defStyleAttr, 0);


        outsideColor = ta.getColor(3, ContextCompat.getColor(getContext(), R.color.colorPrimary));
        outsideRadius = ta.getDimension(4, DisplayUtil.dp2px(getContext(), 60f));
        insideColor = ta.getColor(1, ContextCompat.getColor(getContext(), R.color.colorAccent));
        progressTextColor = ta.getColor(6, ContextCompat.getColor(getContext(), R.color.colorPrimary));
        progressTextSize = ta.getDimension(7, DisplayUtil.dp2px(getContext(), 14f));
        progressWidth = ta.getDimension(8, DisplayUtil.dp2px(getContext(), 10.0f));
        progress = ta.getFloat(5, 50f);
        maxProgress = ta.getInt(2, 100);
        startDirection = ta.getInt(0, Direction.BOTTOM.direction);
        ta.recycle();

        paint = new Paint();

    }

    public void startProgress(final float progress, final int maxProgress, final int totalDuration, RedCircleManager.ProgressListener progressListener) {
        synchronized (this) {
            // Zero progress is allowed, but maxProgress and totalDuration must be positive, and
            // progress may not exceed maxProgress.
            if (progress < 0 || maxProgress <= 0 || totalDuration <= 0) {
                throw new IllegalArgumentException("should not be less than 0");
            }
            if (progress > maxProgress) {
                throw new IllegalArgumentException("progress should not be much than maxProgress");
            }
            this.progress = progress;
            this.animStartProgress = progress;
            this.maxProgress = maxProgress;
            this.totalDuration = totalDuration;
            int sumSteps = maxProgress;
            float remainSteps = this.maxProgress - this.progress;
            // The duration scales with the remaining share so the ring always moves at one rate.
            // For example, progress 25 of 100 with totalDuration 30000 gives 75 / 100 * 30000 =
            // 22500 ms.
            this.animDuration = (int) ((remainSteps / sumSteps) * totalDuration);
            this.startTime = System.currentTimeMillis();
            this.progressListener = progressListener;
            this.animating = true;
            postInvalidate();
        }

    }

    public synchronized void resumeProgress() {
        animating = true;
        // Restarts from the current value using the same rate rule: stopped at 60 of 100 with
        // totalDuration 30000 gives 12000 ms. Before any startProgress, totalDuration is 0, so
        // animDuration is 0 and the next draw jumps straight to maxProgress.
        animStartProgress = progress;
        this.startTime = System.currentTimeMillis();
        int sumSteps = maxProgress;
        float remainSteps = this.maxProgress - this.progress;
        this.animDuration = (int) ((remainSteps / sumSteps) * totalDuration);
        postInvalidate();
    }

    public synchronized void stopProgress() {
        // Keeps progress and the listener, so resumeProgress can continue from here.
        animating = false;
        postInvalidate();
    }

    public synchronized void stopAtProgress(float progress) {
        this.animating = false;
        this.progress = progress;
        // Without a listener, a later resumeProgress reports to no one until startProgress
        // supplies a new one.
        this.progressListener = null;
        postInvalidate();
    }

    public synchronized void resetProgress() {
        stopAtProgress(0f);
    }

    public int getInsideColor() {
        return insideColor;
    }

    public void setInsideColor(int insideColor) {
        this.insideColor = insideColor;
    }

    public synchronized int getMaxProgress() {
        return maxProgress;
    }

    public int getOutsideColor() {
        return outsideColor;
    }

    public void setOutsideColor(int outsideColor) {
        this.outsideColor = outsideColor;
    }

    public float getOutsideRadius() {
        return outsideRadius;
    }

    public void setOutsideRadius(float outsideRadius) {
        this.outsideRadius = outsideRadius;
    }

    public int getProgressTextColor() {
        return progressTextColor;
    }

    public void setProgressTextColor(int progressTextColor) {
        this.progressTextColor = progressTextColor;
    }

    public float getProgressTextSize() {
        return progressTextSize;
    }

    public void setProgressTextSize(float progressTextSize) {
        this.progressTextSize = progressTextSize;
    }

    public float getProgressWidth() {
        return progressWidth;
    }

    public void setProgressWidth(float progressWidth) {
        this.progressWidth = progressWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animating) {
            long currentTime = System.currentTimeMillis();
            long elapsed = currentTime - startTime;
            // Linear interpolation: starting at 25 with animDuration 22500, after 11250 ms
            // progress is 25 + 0.5 * 75 = 62.5. A zero duration jumps straight to maxProgress.
            progress = animDuration > 0 ? animStartProgress + (float) elapsed / animDuration * (maxProgress - animStartProgress) : maxProgress;
            if (this.progressListener != null) {
                this.progressListener.onProgress(progress);
            }
        }
        // This single value serves as both the x and the y of the center, so the circle sits
        // width/2 from the top as well as from the left.
        int center = getWidth() / 2; // 获取圆心的x坐标

        this.paint.setColor(this.insideColor);
        // 指定绘制模式(空心)
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.progressWidth);
        this.paint.setAntiAlias(true);  // 消除锯齿
        // The stroke is centered on the radius, which is why onMeasure adds progressWidth to the
        // diameter.
        canvas.drawCircle(center, center, this.outsideRadius, this.paint); // 绘制内圆
        //画外面的刻度表示进度
        this.paint.setColor(this.outsideColor);
        this.paint.setStrokeCap(Paint.Cap.ROUND);  // 线条的末端稍微突出

        // 定义外圆的矩形
        RectF oval = new RectF(center - this.outsideRadius, center - this.outsideRadius, center + this.outsideRadius,
                center + this.outsideRadius); // 圆弧外接矩形(绘制矩形内切圆)
        // Angles run clockwise from 3 o'clock, so BOTTOM starts at 90 degrees, and progress 25 of
        // 100 sweeps 90 degrees.
        canvas.drawArc(oval,  // 弧线所在的椭圆对象
                Direction.getDegreeOf(startDirection),  // 圆弧开始角度
                (this.progress / this.maxProgress) * 360,  // 圆弧扫描角度
                false, // 如果为true,则将起始点到结束点相连
                this.paint); // 指定画笔绘制圆弧
        //画文本
        this.textBounds = new Rect();
        // 设置进度字体的颜色
        this.paint.setColor(this.progressTextColor);
        // 设置进度字体的大小
        this.paint.setTextSize(progressTextSize);


        this.paint.setStrokeWidth(0); // 设置字体的宽度
        this.progressText = this.getProgressText(); // 获取进度值
        this.paint.getTextBounds(this.progressText, 0, this.progressText.length(), this.textBounds); // 获取绘制progress文本的范围
        Paint.FontMetricsInt fontMetricsInt = this.paint.getFontMetricsInt();
        // Centers the text vertically between the font's top and bottom metrics: height 200, top
        // -30 and bottom 8 give (200 - 8 - 30) / 2 + 30 = 111.
        int baseline = (this.getMeasuredHeight() - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top; // 计算文字的baseline

        // 绘制文本
        canvas.drawText(this.progressText, this.getMeasuredWidth() / 2 - this.textBounds.width() / 2, baseline, this.paint);
        // The redraw loop ends once progress reaches maxProgress; until then each animated frame
        // posts the next one.
        if (progress >= maxProgress) {
            animating = false;
        } else {
            if (animating) {
                postInvalidate();
            }
        }
    }


    //get progress text
    private String getProgressText() {

        String progressText;
        // The percentage truncates toward zero, so 62.5 of 100 shows 62%.
        int p = (int) ((this.progress / this.maxProgress) * 100);
        progressText = p + "%";

        return progressText;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSpecSize = MeasureSpec.getSize(widthMeasureSpec);


        int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;
        // An exact spec is used as given. Otherwise the size is the diameter plus one ring width:
        // radius 60 and width 10 give 130, leaving half the stroke inside the box on each side.
        if (wSpecMode == MeasureSpec.EXACTLY) {
            width = wSpecSize;
        } else {
            width = (int) (outsideRadius * 2 + progressWidth);
        }
        if (hSpecMode == MeasureSpec.EXACTLY) {
            height = hSpecSize;
        } else {
            height = (int) (outsideRadius * 2 + progressWidth);
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Maps the int direction codes 0 to 3 used by the startDirection attribute to start angles in
     * degrees.
     */
    public enum Direction {
        LEFT(0, 180f),
        TOP(1, 270f),
        RIGHT(2, 0f),
        BOTTOM(3, 90f);

        public final int direction;
        public final float degree;

        Direction(int direction, float degree) {
            this.direction = direction;
            this.degree = degree;
        }

        public static float getDegreeOf(int direction) {
            Direction aim = fromDirection(direction);
            if (aim == null) {
                return 0;
            }
            return aim.getDegree();
        }

        public static Direction fromDirection(int direction) {
            for (Direction value : values()) {
                if (value.matchesDirection(direction)) {
                    return value;
                }
            }
            // Unknown codes fall back to RIGHT, so getDegreeOf returns 0 degrees for them.
            return RIGHT;
        }

        public float getDegree() {
            return degree;
        }

        public boolean matchesDirection(int direction) {
            return this.direction == direction;
        }
    }

}
