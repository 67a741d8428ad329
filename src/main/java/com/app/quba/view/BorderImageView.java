/*
 * ImageView that keeps a fixed height-to-width ratio and draws a one-color frame along its edges.
 * When no image is set, it fills the view with light gray.
 */
package com.app.quba.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.app.quba.R;

public class BorderImageView extends ImageView {

    public Paint paint;
    /**
     * Height divided by width. A value of 0 turns off the forced ratio, and changes apply at the
     * next measure pass.
     */
    public float radio = 0.62f;

    public BorderImageView(Context context) {
        this(context, null);
    }

    public BorderImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.my_card_border));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        // The paint keeps the default stroke width, so each edge is a hairline in the card border
        // color.
        canvas.drawLine(0, 0, width, 0, paint);         //top
        canvas.drawLine(width, 0, width, height, paint);  // right
        canvas.drawLine(0, height, width, height, paint); //bottom
        canvas.drawLine(0, 0, 0, height, paint);        // left
        // With no drawable set, the whole canvas is filled with a flat light gray.
        if (getDrawable() == null) {
            canvas.drawColor(Color.parseColor("#eeeeee"));
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (radio != 0.f) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            // An exact width fixes the height: width 200 gives (int)(200 * 0.62) = 124. Any other
            // width mode derives the width from the height size instead, so a height size of 0
            // yields a width of 0.
            if (widthMode == MeasureSpec.EXACTLY) {
                int widthSize = MeasureSpec.getSize(widthMeasureSpec);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (widthSize * radio), MeasureSpec.EXACTLY);
            } else {
                int heightSize = MeasureSpec.getSize(heightMeasureSpec);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (heightSize / radio), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRadio(float r) {
        radio = r;
    }
}
