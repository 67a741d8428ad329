/*
 * Tab label built in code: a single-line, centered 13dp title in the middle of this
 * RelativeLayout, plus a red dot to its right. The dot stays hidden until showDot is called, and
 * hideDot hides it again.
 */
package com.app.quba.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.quba.R;

import app.ads.DisplayUtil;

public class DotTabView extends RelativeLayout{

    public TextView titleView;
    public ImageView dotView;

    public DotTabView(Context context){
        this(context, null);
    }

    public DotTabView(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
    }

    public void showDot(){
        dotView.setVisibility(VISIBLE);
    }

    public void hideDot(){
        dotView.setVisibility(GONE);
    }

    public TextView getTitleTextView(){
        return titleView;
    }

    public void setText(String tabText){
        titleView.setText(tabText);
    }

    public final void init(Context context){
        int padding = DisplayUtil.dpToPx(context, 5);
        int dotSize = DisplayUtil.dpToPx(context, 2);
        titleView = new TextView(context);
        // A generated id lets the dot's RIGHT_OF rule refer to the title.
        titleView.setId(View.generateViewId());
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        titleView.setMaxLines(1);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = padding;
        lp.topMargin = padding;
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        // addViewInLayout appends (index -1) without requesting a layout pass, since both children
        // are added during construction.
        addViewInLayout(titleView, -1, lp, true);

        // 红点位于标题右上方
        dotView = new ImageView(context);
        dotView.setImageResource(R.drawable.circle_red);
        dotView.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The negative left margin pulls the dot back over the title's right edge by the 5dp
        // padding, and the 2dp top margin sets it just below the tab's top.
        lp.leftMargin = -padding;
        lp.topMargin = dotSize;
        lp.addRule(RelativeLayout.RIGHT_OF, titleView.getId());
        addViewInLayout(dotView, -1, lp, false);
        dotView.setVisibility(GONE);
    }
}
