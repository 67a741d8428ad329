/*
 * Grid container for single-choice withdraw options that sizes every visible child the same.
 * Column count, initial checked index and spacing come from XML. When a SelectableItem child is
 * added, it gets a click handler that records its index, updates the checked state of the
 * selectable children and notifies the item click listener. onMeasure derives one cell width and
 * height from the available width, and onLayout places children row by row by index.
 */
package com.app.quba.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.app.quba.R;

import app.ads.DisplayUtil;

public class WidthdrawView extends ViewGroup {

    public int columnCount;
    /**
     * Index of the checked child; -1, the XML default, means none.
     */
    public int checkIndex;
    public OnItemClickListener itemClickListener;
    public int spacing;

    public WidthdrawView(Context context) {
        this(context, null);
    }

    public WidthdrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WidthdrawView);
        // Styleable entries by index: 0 checked index (default -1), 1 column count (default 3), 2
        // spacing (default 13 dp converted to pixels).
        checkIndex = typedArray.getInteger(0, -1);
        columnCount = typedArray.getInteger(1, 3);
        spacing = (int) typedArray.getDimension(2, DisplayUtil.dp2px(getContext(), 13));

        typedArray.recycle();

    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof WidthdrawView.SelectableItem) {
            // -1 means the child was appended, so its position is the last slot after
            // super.addView.
            if (index == -1) {
                index = getChildCount() - 1;
            }

            // Captured once at add time; a later insertion before this child does not update it.
            final int position = index;
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int count = getChildCount();
                    checkIndex = position;
                    for (int i = 0; i < count; i++) {
                        View item = getChildAt(i);
                        if (item instanceof SelectableItem) {
                            ((WithdrawItemView) item).setChecked(i == position);
                        }
                    }
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
            ((WithdrawItemView) child).setChecked(index == checkIndex);
        }
    }


    /**
     * Marker interface; only children implementing it get click handling and checked state from
     * this group.
     */
    public interface SelectableItem {

    }

    public int getCheckIndex() {
        return checkIndex;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view == null || view.getVisibility() == View.GONE) {
                continue;
            }
            // Row and column come from the child index, so a GONE child leaves its grid slot
            // empty; positions start at this view's top-left corner. Example: with 3 columns,
            // child 4 sits at row 1, column 1.
            int row = i / columnCount;
            int column = i % columnCount;
            int top = row * (view.getMeasuredHeight() + spacing);
            int left = column * (view.getMeasuredWidth() + spacing);
            view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Splits the width, minus the gaps between columns, evenly. Example: width 360, spacing 13
        // and 3 columns give (360 - 26) / 3 = 111 pixels wide and 111 * 3 / 5 = 66 high, with
        // integer division throughout.
        int getWidth = (width - spacing * Math.max(0, (columnCount - 1))) / columnCount;
        int getHeight = getWidth * 3 / 5;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            child.measure(MeasureSpec.makeMeasureSpec(getWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight, MeasureSpec.EXACTLY));
        }
        // Ceiling of children divided by columns, counting GONE children too. Example: 7 children
        // in 3 columns make 3 rows, so the height is 66 * 3 + 2 * 13 = 224.
        int rows = childCount % columnCount != 0 ?
                childCount / columnCount + 1 :
                childCount / columnCount;
        setMeasuredDimension(width, getHeight * rows + Math.max(0, rows - 1) * spacing);
    }

    public void setCheckIndex(int checkIndex) {
        int childCount = getChildCount();
        // Values not below the child count are ignored: with 6 children, setCheckIndex(6) changes
        // nothing, while a negative value passes and unchecks every item.
        if (childCount > checkIndex) {
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child instanceof WithdrawItemView) {
                    ((WithdrawItemView) child).setChecked(checkIndex == i);
                }
            }
            this.checkIndex = checkIndex;
        }
    }

    public interface OnItemClickListener {
        /**
         * Receives the clicked child's index.
         */
        void onItemClick(int i);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
