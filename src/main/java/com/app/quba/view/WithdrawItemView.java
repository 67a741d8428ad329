/*
 * One option card in the withdraw grid, showing a title, an optional subtitle and a check icon
 * over a rounded rectangle. Its texts and initial checked flag come from XML. setChecked stores
 * the flag, recolors the texts and requests a redraw. onDraw paints the card fill and a border
 * whose color, like the check icon's visibility, follows the flag, using a rectangle recomputed in
 * onSizeChanged.
 */
package com.app.quba.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.quba.R;

import app.ads.DisplayUtil;

public class WithdrawItemView extends LinearLayout implements WidthdrawView.SelectableItem {

    /**
     * Read by onDraw; change it through setChecked so the text colors and the redraw follow.
     */
    public boolean checked;
    public TextView subTitleView;
    public ImageView checkIcon;
    public String subText;
    public TextView titleView;
    public int cornerRadius;
    public String title;
    public RectF rect;
    public Paint paint;
    public int strokeWidth;
    /**
     * Opaque ARGB fill drawn under the children on every draw.
     */
    public int fillColor = 0xFFFAF9FA;

    public WithdrawItemView(@NonNull Context context) {
        this(context, null);
    }

    public WithdrawItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_withdraw_item, this);
        titleView = (TextView) findViewById(R.id.withdraw_item_title);
        subTitleView = (TextView) findViewById(R.id.sub_title);
        checkIcon = (ImageView) findViewById(R.id.iv_check);

        // 4 dp corner radius in pixels, used for both the fill and the border.
        cornerRadius = DisplayUtil.dp2px(context, 4);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        // 2-pixel border width, also used to inset the drawing rectangle.
        strokeWidth = 2;
        paint.setStrokeWidth(strokeWidth);
        rect = new RectF();
        // Attributes by index: 0 checked (default false), 1 subtitle, 2 title.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.WithdrawItemView);

        checked = arr.getBoolean(0, false);
        subText = arr.getString(1);
        title = arr.getString(2);

        arr.recycle();
        // LinearLayout skips onDraw by default, so this call is needed for the card background and
        // border to be drawn.
        setWillNotDraw(false);
        bindText();
    }

    public final void bindText() {
        titleView.setText(title);
        subTitleView.setText(subText);
        // The subtitle takes no space when it is null or empty.
        subTitleView.setVisibility(TextUtils.isEmpty(subText) ? GONE : View.VISIBLE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setStyle(Paint.Style.FILL);

        paint.setColor(fillColor);

        // Fill first, then the border on top using the same rectangle.
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        // The check icon's visibility is set here during drawing rather than in setChecked, so it
        // changes on the redraw that setChecked requests.
        if (checked) {
            paint.setColor(getContext().getResources().getColor(R.color.color_266));
            checkIcon.setVisibility(View.VISIBLE);
        } else {
            checkIcon.setVisibility(INVISIBLE);
            paint.setColor(Color.parseColor("#dddddd"));
        }
        paint.setStyle(Paint.Style.STROKE);

        paint.setStrokeWidth(2);

        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Inset by half the stroke so the 2-pixel border stays inside the view. Example: a 200 x
        // 120 view gets a rectangle from (1, 1) to (199, 119).
        rect.left = strokeWidth / 2f;
        rect.right = width - strokeWidth / 2f;
        rect.top = strokeWidth / 2f;
        rect.bottom = height - strokeWidth / 2f;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        if (this.checked) {
            titleView.setTextColor(getContext().getResources().getColor(R.color.color_266));
            subTitleView.setTextColor(getContext().getResources().getColor(R.color.color_266));
        } else {
            // Unchecking resets only the subtitle color; the title keeps its current color.
            subTitleView.setTextColor(Color.parseColor("#939393"));
        }
        // Requests onDraw, which swaps the border color and the check icon.
        invalidate();
    }

    public void setTexts(String title, String subTitle) {
        // Nulls become empty strings so the subtitle hides for missing text; the stored title and
        // subText fields are left unchanged.
        if (title == null) {
            title = "";
        }
        if (subTitle == null) {
            subTitle = "";
        }
        titleView.setText(title);
        subTitleView.setText(subTitle);
        subTitleView.setVisibility(TextUtils.isEmpty(subTitle) ? GONE : View.VISIBLE);
    }
}
