/*
 * Wraps the disc view in a square RelativeLayout with an optional centred start view.
 * setRotateListener gives the same listener to both children. Clicks on the start view call its
 * onViewChanged, while the disc reports its animation and result through it. setConfig copies a
 * WheelConfig's fields onto the disc, and rotateTo only forwards to the disc.
 */
package com.app.quba.luckywheelnew.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.app.quba.luckywheel.view.WheelSurfPanView;

import app.ads.ViewCallback;

import java.util.List;

/**
 * The weekly wheel: a WheelSurfPanView disc with a start view in its centre. A tap on the start
 * view goes to the listener's onViewChanged; rotations are the disc's.
 */
public class WheelSurfNewView extends RelativeLayout {
    public final WheelSurfPanView panView;
    public View startView;
    public ViewCallback rotateListener;

    public WheelSurfNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Created in code and added first, so a start view added later draws on top of the disc.
        panView = new WheelSurfPanView(context, null);
        addView(panView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for both dimensions makes the layout as tall as it is wide, which
        // keeps the disc round.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public void setStartView(View view) {
        // Only one start view is kept; a new one replaces the old.
        if (startView != null) {
            removeView(startView);
        }
        startView = view;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(view, params);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rotateListener != null) {
                    // A click before setRotateListener has been called does nothing.
                    rotateListener.onViewChanged(v);
                }
            }
        });
    }

    public void setConfig(WheelConfig config) {
        panView.setmColors(config.colors);
        panView.setmDeses(config.deses);
        panView.setmIconDescs(config.iconDescs);
        panView.setmIcons(config.icons);
        panView.setmType(config.type);
        // Passed as is, unlike text colour and size: the config must set a positive count, since
        // the disc divides by it.
        panView.setmTypeNum(config.typeNum);
        // Zero means unset here, so the disc keeps its own defaults (black text, size 36).
        if (config.textColor != 0) {
            panView.setmTextColor(config.textColor);
        }
        if (config.textSize != 0) {
            panView.setmTextSize(config.textSize);
        }
        // A 0 is passed through, and the disc then sizes icons from its radius.
        panView.setmIconSize(config.iconSize);
        // Redraws with the new values and applies the ring image if one was set on the disc.
        panView.applyConfig();
    }

    public void setRotateListener(ViewCallback listener) {
        rotateListener = listener;
        panView.setRotateListener(listener);
    }

    /** pos is 1-based as for WheelSurfPanView.rotateTo. */
    public void rotateTo(int pos) {
        panView.rotateTo(pos);
    }

    /**
     * The wheel's sectors: text, icon and colour per sector, with their count and sizes.
     */
    public static class WheelConfig {
        /**
         * Every field stays null or 0 until its setter is called, and setConfig reads them all.
         */
        public Integer[] colors;
        public String[] deses;
        public String[] iconDescs;
        public List<Bitmap> icons;
        public int type;
        public int typeNum;
        public int textColor;
        public float textSize;
        public float iconSize;

        public WheelConfig setColors(Integer[] colors) {
            this.colors = colors;
            return this;
        }

        public WheelConfig setDeses(String[] deses) {
            this.deses = deses;
            return this;
        }

        public WheelConfig setIconDescs(String[] iconDescs) {
            this.iconDescs = iconDescs;
            return this;
        }

        public WheelConfig setIcons(List<Bitmap> icons) {
            this.icons = icons;
            return this;
        }

        public WheelConfig setType(int type) {
            this.type = type;
            return this;
        }

        public WheelConfig setTypeNum(int typeNum) {
            this.typeNum = typeNum;
            return this;
        }

        public WheelConfig setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public WheelConfig setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public WheelConfig setIconSize(float iconSize) {
            this.iconSize = iconSize;
            return this;
        }

        /**
         * Returns this same object, not a copy.
         */
        public WheelConfig build() {
            return this;
        }
    }
}
