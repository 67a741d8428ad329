/*
 * Builds a square lucky-wheel widget from two stacked children: a WheelSurfPanView that fills the
 * layout and a centered ImageView that acts as the start button. Callers fill a WheelSurfConfig
 * and pass it to setConfig, which forwards only the values that were set to the pan view and then
 * calls applyConfig. rotateTo and setRotateListener also delegate to the pan view. The rotate
 * listener is kept here as well, because a tap on the center image reports to it through
 * onViewChanged. The first measure pass resizes the center image relative to the wheel width, and
 * createRotatedBitmaps turns each slot icon by its slot angle.
 */
package com.app.quba.luckywheel.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.quba.R;

import app.ads.ViewCallback;

import java.util.ArrayList;
import java.util.List;

public class WheelSurfView extends RelativeLayout {

    /**
     * Drawable id read from XML attributes; it stays null when the view is built from code, and
     * init then uses the default start image.
     */
    public Integer centerImageRes;
    public Context context;
    /**
     * True until the first onMeasure, so the center-image resize listener is registered only once.
     */
    public boolean firstLayout = true;
    public WheelSurfPanView wheelPanView;
    public ImageView centerImage;
    /**
     * The same listener is handed to the pan view; it is kept here so center-image clicks can
     * reach it.
     */
    public ViewCallback rotateListener;

    @Override
    public void onMeasure(int wSpec, int hSpec) {
        setMeasuredDimension(getDefaultSize(0, wSpec), getDefaultSize(0, hSpec));
        int childWidthSize = getMeasuredWidth();
        // 1073741824 is MeasureSpec.EXACTLY: both specs become exactly the measured width, so
        // children are laid out in a square whose side equals the width, whatever height the
        // parent offered.
        wSpec = MeasureSpec.makeMeasureSpec(childWidthSize, 1073741824);
        hSpec = wSpec;
        if (firstLayout) {
            firstLayout = !firstLayout;
            // The image's measured size is known only after layout, so the resize waits for a
            // global layout pass and unregisters itself on its first call.
            centerImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @TargetApi(19)
                public void onGlobalLayout() {
                    centerImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    float w = (float) centerImage.getMeasuredWidth();
                    float h = (float) centerImage.getMeasuredHeight();
                    ViewGroup.LayoutParams lp = centerImage.getLayoutParams();
                    // Width becomes 38% of the wheel width and height keeps the image's measured
                    // aspect ratio; e.g. a 1000 px wheel and an image measured at 200x300 give
                    // 380x570.
                    lp.width = (int) (((float) childWidthSize) * 0.38);
                    lp.height = (int) (((((float) childWidthSize) * 0.38) * h) / w);
                    centerImage.setLayoutParams(lp);
                }
            });
        }
        // Passes the square specs on, so RelativeLayout measures both children against the same
        // side length.
        super.onMeasure(wSpec, hSpec);
    }

    /**
     * Each value is forwarded only when it differs from its default (null, 0 or 0.0f), so unset
     * values leave the pan view's current settings as they are; applyConfig runs last, after all
     * new values are in place.
     */
    public void setConfig(WheelSurfConfig config) {
        if (WheelSurfConfig.getColors(config) != null) {
            this.wheelPanView.setmColors(WheelSurfConfig.getColors(config));
        }
        if (WheelSurfConfig.getDeses(config) != null) {
            this.wheelPanView.setmDeses(WheelSurfConfig.getDeses(config));
        }
        // huanImgRes and mainImgRes are boxed Integers unboxed here; they start at 0 and have no
        // setter, so they are skipped unless their public fields are assigned directly.
        if (WheelSurfConfig.getHuanImgRes(config).intValue() != 0) {
            this.wheelPanView.setmHuanImgRes(WheelSurfConfig.getHuanImgRes(config));
        }
        if (WheelSurfConfig.getIcons(config) != null) {
            this.wheelPanView.setmIcons(WheelSurfConfig.getIcons(config));
        }
        if (WheelSurfConfig.getMainImgRes(config).intValue() != 0) {
            this.wheelPanView.setmMainImgRes(WheelSurfConfig.getMainImgRes(config));
        }
        if (WheelSurfConfig.getMinTimes(config) != 0) {
            this.wheelPanView.setmMinTimes(WheelSurfConfig.getMinTimes(config));
        }
        if (WheelSurfConfig.getTextColor(config) != 0) {
            this.wheelPanView.setmTextColor(WheelSurfConfig.getTextColor(config));
        }
        if (WheelSurfConfig.getTextSize(config) != 0.0f) {
            this.wheelPanView.setmTextSize(WheelSurfConfig.getTextSize(config));
        }
        if (WheelSurfConfig.getType(config) != 0) {
            this.wheelPanView.setmType(WheelSurfConfig.getType(config));
        }
        if (WheelSurfConfig.getVarTime(config) != 0) {
            this.wheelPanView.setmVarTime(WheelSurfConfig.getVarTime(config));
        }
        if (WheelSurfConfig.getTypeNum(config) != 0) {
            this.wheelPanView.setmTypeNum(WheelSurfConfig.getTypeNum(config));
        }
        if (config.borderColor != 0) {
            this.wheelPanView.setmBorderColor(config.borderColor);
        }
        this.wheelPanView.applyConfig();
    }

    /**
     * Plain holder for wheel settings: setters return this for chaining, and build returns the
     * same instance. Fields left at their initial null or 0 values are ignored by setConfig.
     * mainImgRes, huanImgRes, minTimes and varTime have no setter and can be set only through
     * their public fields.
     */
    public static final class WheelSurfConfig {
        public Integer[] colors;
        public String[] deses;
        public int type = 0;
        public List<Bitmap> icons;
        public Integer mainImgRes = 0;
        public Integer huanImgRes = Integer.valueOf(0);
        public float textSize = 0.0f;
        public int textColor = 0;
        public int minTimes = 0;
        public int typeNum = 0;
        public int varTime = 0;
        public int borderColor = 0;

        public final WheelSurfConfig setBorderColor(int borderColor) {
            this.borderColor = borderColor;
            return this;
        }

        public final WheelSurfConfig setDeses(String[] deses) {
            this.deses = deses;
            return this;
        }

        public final WheelSurfConfig setType(int type) {
            this.type = type;
            return this;
        }

        public final WheelSurfConfig setTypeNum(int typeNum) {
            this.typeNum = typeNum;
            return this;
        }

        public final WheelSurfConfig setIcons(List<Bitmap> icons) {
            this.icons = icons;
            return this;
        }

        public final WheelSurfConfig setColors(Integer[] colors) {
            this.colors = colors;
            return this;
        }

        public final WheelSurfConfig setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public final WheelSurfConfig setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public final WheelSurfConfig build() {
            return this;
        }

        /**
         * Static accessors read the fields of the given instance; setConfig reads every value
         * through them except borderColor, which it reads directly.
         */
        public static Integer[] getColors(WheelSurfConfig $this) {
            return $this.colors;
        }

        public static int getVarTime(WheelSurfConfig wheelSurfConfig) {
            return wheelSurfConfig.varTime;
        }

        public static int getTypeNum(WheelSurfConfig wheelSurfConfig) {
            return wheelSurfConfig.typeNum;
        }

        public static String[] getDeses(WheelSurfConfig wheelSurfConfig) {
            return wheelSurfConfig.deses;
        }

        public static Integer getHuanImgRes(WheelSurfConfig wheelSurfConfig) {
            return wheelSurfConfig.huanImgRes;
        }

        public static List getIcons(WheelSurfConfig wheelSurfConfig) {
            return wheelSurfConfig.icons;
        }

        public static Integer getMainImgRes(WheelSurfConfig wheelSurfConfig) {
            return wheelSurfConfig.mainImgRes;
        }

        public static int getMinTimes(WheelSurfConfig wheelSurfConfig) {
            return wheelSurfConfig.minTimes;
        }

        public static int getTextColor(WheelSurfConfig wheelSurfConfig) {
            return wheelSurfConfig.textColor;
        }

        public static float getTextSize(WheelSurfConfig wheelSurfConfig) {
            return wheelSurfConfig.textSize;
        }

        public static int getType(WheelSurfConfig wheelSurfConfig) {
            return wheelSurfConfig.type;
        }
    }

    /**
     * Registers with the pan view first, then stores the listener locally for the center-image
     * click handler.
     */
    public void setRotateListener(ViewCallback listener) {
        this.wheelPanView.setRotateListener(listener);
        this.rotateListener = listener;
    }

    public WheelSurfView(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Called by every constructor. The pan view is added before the center image, so the image is
     * drawn above the wheel; both use CENTER_IN_PARENT (rule 13).
     */
    public final void init(Context context, AttributeSet attrs) {
        LayoutParams params1;
        this.context = context;
        if (attrs != null) {
            // Reads the resource id at index 2 of the wheelSurfView styleable, defaulting to 0;
            // recycle sits in finally so the array is returned even if the read fails.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.wheelSurfView);
            try {
                centerImageRes = typedArray.getResourceId(2, 0);
            } finally {
                typedArray.recycle();
            }

        }
        // The pan view gets the same attribute set (null when built from code) and fills the
        // layout (-1 is MATCH_PARENT).
        wheelPanView = new WheelSurfPanView(this.context, attrs);
        LayoutParams params = new LayoutParams(-1, -1);
        params.addRule(13);
        this.wheelPanView.setLayoutParams(params);
        addView(this.wheelPanView);

//      父控件是relativeAlout 所以不能用 LinearLayout.LayoutParams 用RelativeLayout.LayoutParams
        centerImage = new ImageView(context);

        // A zero id is treated like a missing attribute and falls back to lucky_wheel_start.
        if (centerImageRes != null && centerImageRes != 0) {
            centerImage.setImageResource(centerImageRes);
        } else {
            centerImage.setImageResource(R.drawable.lucky_wheel_start);
        }

        // -2 is WRAP_CONTENT; the first layout pass later replaces these sizes with the 38% width.
        params1 = new LayoutParams(-2, -2);
        params1.addRule(13);
        this.centerImage.setLayoutParams(params1);
        this.addView(centerImage);
        // Clicks do nothing until setRotateListener supplies a listener; the tapped ImageView is
        // passed to onViewChanged.
        centerImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rotateListener != null) {
                    rotateListener.onViewChanged((ImageView) view);
                }
            }
        });
    }

    public WheelSurfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WheelSurfView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 旋转wheel至指定位置
     *
     * @param pos 转盘位置
     */
    public void rotateTo(int pos) {
        if (wheelPanView != null) {
            // The whole spin is delegated to the pan view, with pos passed through unchanged.
            wheelPanView.rotateTo(pos);
        }
    }

    /**
     * 翻转图片列表
     */
    public static List<Bitmap> createRotatedBitmaps(List<Bitmap> bitmaps) {
        // Each of the n icons is turned by its index times 360/n, so it lines up with its slot;
        // e.g. 8 icons step by 45 degrees, and icon 3 turns 135 degrees. Results go into a new
        // list in the same order, and the input list is left as it was.
        float  angle = (float) (360.0 / bitmaps.size());
        List<Bitmap> newBitmaps = new ArrayList<>();
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap original = bitmaps.get(i);
            int w = original.getWidth();
            int h = original.getHeight();
            Matrix matrix = new Matrix();

            // 可选：缩放（如果图标需要调整大小，可以在此调整 scale 比例）
            float scale = 1.0f; // 1.5 表示放大1.5倍
            // Scale is applied before rotation; at 1.0 the size is unchanged, but rotation widens
            // the bounding box, so icons at angles other than right angles come out larger than
            // the source.
            matrix.postScale(scale, scale);
            matrix.postRotate(angle * i);
            // filter set to true smooths the pixels resampled by the rotation.
            Bitmap rotated = Bitmap.createBitmap(original, 0, 0, w, h, matrix, true);
            newBitmaps.add(rotated);
        }

        return newBitmaps;
    }


}
