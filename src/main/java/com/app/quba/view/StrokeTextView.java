/*
 * Draws text with a colored outline by keeping a second TextView, whose paint strokes 8 pixels
 * wide, and drawing it first on the same canvas. Each constructor builds that copy from the same
 * arguments. Measure, layout and layout params are mirrored onto it, and its text is synced during
 * measure, so both texts line up.
 */
package com.app.quba.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.quba.R;

@SuppressLint("AppCompatCustomView")
public class StrokeTextView extends TextView {
    public TextView strokeText = null;

    public StrokeTextView(Context context) {
        super(context);
        strokeText = new TextView(context);
        setupStroke();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        strokeText = new TextView(context,attrs,defStyle);
        setupStroke();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeText = new TextView(context,attrs);
        setupStroke();
    }

    public void setupStroke(){
        TextPaint paint = strokeText.getPaint();
        paint.setStrokeWidth(8);
        paint.setStyle(Paint.Style.STROKE);
        strokeText.setTextColor(getResources().getColor(R.color.color_ff885f));
        // Gravity is copied only once, here; later gravity changes are not passed on.
        strokeText.setGravity(getGravity());
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The outline is drawn first, so the normal fill from super.onDraw covers its inner half.
        strokeText.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        strokeText.layout(left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence strokeTxt = strokeText.getText();
        // Only the text is synced, and only here, so the outline catches up with a setText at the
        // next measure.
        if (strokeTxt == null || !strokeTxt.equals(this.getText())) {
            strokeText.setText(getText());
            this.postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        strokeText.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeText.setLayoutParams(params);
    }

}
