/*
 * Title bar with a back button, title text, an optional divider, an action text and a container
 * for extra views. The constructor inflates the layout first and then reads the XML attributes,
 * because applying them writes into the inflated views. Theme, title and back text can later be
 * changed through applyTheme, setTitle and setBackDesc.
 */
package com.app.quba.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.quba.R;

public class TitleBar extends RelativeLayout {
    public LinearLayout backButton;
    public TextView backText;
    public ImageView backIcon;
    public String backDesc;
    public View divider;
    public TextView actionText;
    public String title;
    public TextView titleView;
    public LinearLayout contentContainer;
    /**
     * Mirrors whether the back button is shown; the click handler finishes the screen only when it
     * is true.
     */
    public boolean backVisible;

    public boolean lightTheme;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // Must follow initView, since initAttrs uses titleView, backText, backButton and the theme
        // views.
        initAttrs(context, attrs);
    }

    /**
     * 初始化布局
     */
    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.view_title_bar, this);
        backButton = contentView.findViewById(R.id.title_back_button);
        contentContainer = contentView.findViewById(R.id.content_container);
        titleView = contentView.findViewById(R.id.title);
        backText = (TextView) contentView.findViewById(R.id.back_desc);
        backIcon = contentView.findViewById(R.id.iv_back_arrow);
        divider = contentView.findViewById(R.id.title_divider);
        actionText = (TextView) contentView.findViewById(R.id.action_text);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backVisible) {
                    goBack();
                }
            }
        });

    }

    public void addContent(View view) {
        contentContainer.addView(view);
    }

    public void clearContent() {
        contentContainer.removeAllViews();
    }

    /**
     * Finishes the hosting screen only when the context is an Activity; with any other context the
     * click has no effect.
     */
    public final void goBack() {
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }


    public void setTitle(String title) {
        // Keeps the stored title in step with the shown text.
        this.title = title;
        titleView.setText(title);
    }

    public void setBackDesc(String backDesc) {
        this.backDesc = backDesc;
        backText.setText(backDesc);
    }

    /**
     * 获取xml文件属性
     */
    public final void initAttrs(Context context, AttributeSet attrs) {
        // Attributes are read by index in the styleable array: 3 title, 1 back visibility (default
        // true), 0 back text, 2 light theme (default true).
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        if (arr != null) {
            title = arr.getString(3);
            backVisible = arr.getBoolean(1, true);
            backDesc = arr.getString(0);
            lightTheme = arr.getBoolean(2, true);
            arr.recycle();
        }


        // Runs after the attributes are read, so the XML theme, or the light default, is applied.
        applyTheme(lightTheme);
        titleView.setText(title);
        // Keeps the layout's own back text when no text was set in XML.
        if (!TextUtils.isEmpty(backDesc)) {
            backText.setText(backDesc);
        }
        // GONE rather than INVISIBLE, so a hidden back button takes no space.
        backButton.setVisibility(backVisible ? View.VISIBLE : View.GONE);
    }

    public void applyTheme(boolean lightTheme) {

        this.lightTheme = lightTheme;

        // Only the light branch sets a background color; the dark branch leaves the background as
        // it is.
        if (lightTheme) {
            titleView.setTextColor(getResources().getColor(R.color.title_text_color));
            setBackgroundColor(Color.parseColor("#FAFAFA"));
            backText.setTextColor(Color.parseColor("#606060"));
            divider.setVisibility(View.VISIBLE);
            backIcon.setImageResource(R.drawable.icon_back_32);
        } else {
            titleView.setTextColor(getResources().getColor(R.color.white));
            backText.setTextColor(Color.parseColor("#FFFFFF"));
            divider.setVisibility(View.GONE);
            backIcon.setImageResource(R.drawable.icon_back_white_32);
        }

    }


}
