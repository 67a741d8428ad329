/*
 * Renders a settings-style row with a title on the left, either tips text or an avatar image on
 * the right, an optional arrow, and optional divider lines along the top and bottom edges. The
 * constructor inflates the layout, binds the child views, then reads the XML attributes and
 * applies them, so the views must be bound before initAttributes runs. The lines are painted in
 * dispatchDraw after the children. Each setter updates both the stored field and the matching
 * child view.
 */
package com.app.quba.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.quba.R;

import app.ads.AccountManager;
import app.ads.DisplayUtil;
import app.ads.ImageLoader2;

public class PageItemShowView extends RelativeLayout {
    public TextView titleView;  //标题
    public TextView tipsView;   //提示语
    public ImageView avatarView;   //个人头像
    public ImageView arrowView;  //右箭头

    public String title; //标题
    public int titleColor; //标题颜色
    public float titleSize; //标题按大小
    public String tips;//提示语
    public int tipsColor; //提示语颜色
    public float tipsSize; //提示语按大小
    public int contentType; //右侧类型:1-头像,0-提示语
    public Drawable avatar;  //头像
    public boolean showArrow;  //显示右侧箭头
    public boolean showBottomLine;  //显示底边线
    public boolean showTopLine; //显示顶边线
    public float lineStartX;  //线的起始x坐标
    public float lineEndOffset;  //线的结束x偏移量
    public Paint linePaint; //线画笔

    public PageItemShowView(Context context) {
        this(context, null);
    }

    public PageItemShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_page_item, this);
        bindViews();
        initAttributes(context, attrs);
        // The divider color comes from the cor26 resource, and this one paint is reused for both
        // lines.
        this.linePaint = new Paint(1);
        this.linePaint.setStyle(Paint.Style.FILL);
        this.linePaint.setColor(context.getResources().getColor(R.color.cor26));
    }

    public final void bindViews() {
        this.titleView = findViewById(R.id.page_item_title_tv);
        this.tipsView = findViewById(R.id.page_item_tips_tv);
        this.avatarView = findViewById(R.id.page_item_head_iv);
        this.arrowView = findViewById(R.id.page_item_arrow_iv);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        // Without attrs, as with the one-argument constructor, every field keeps its Java default:
        // null title, color 0, size 0, contentType 0, and false for the arrow and both lines. Such
        // a row therefore draws no arrow and no dividers.
        if (attrs != null) {
            // Attributes are read by their index in the PageItemShowView styleable, and the three
            // booleans default to true when an attribute is absent.
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.PageItemShowView);
            this.title = arr.getString(9);
            this.titleColor = arr.getColor(10, Color.parseColor("#000000"));
            this.titleSize =
                    arr.getDimension(11, DisplayUtil.dp2px(context, 18.0f));
            this.tips = arr.getString(6);
            this.tipsColor = arr.getColor(7, Color.parseColor("#000000"));
            this.tipsSize = arr.getDimension(8, DisplayUtil.dp2px(context, 14.0f));
            this.contentType = arr.getInteger(5, 0);
            this.avatar = arr.getDrawable(0);
            this.showArrow = arr.getBoolean(2, true);
            this.showTopLine = arr.getBoolean(12, true);
            this.showBottomLine = arr.getBoolean(1, true);
            this.lineStartX = arr.getDimension(3, 0.0f);
            this.lineEndOffset = arr.getDimension(4, 0.0f);
            arr.recycle();
        }

        this.titleView.setText(this.title);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.titleSize);
        this.titleView.setTextColor(this.titleColor);

        // contentType 0 fills and styles the tips text, and any other value only sets the avatar
        // drawable. Neither branch changes which child is visible; that comes from the layout.
        if (this.contentType == 0) {
            this.tipsView.setText(this.tips);
            this.tipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.tipsSize);
            this.tipsView.setTextColor(this.tipsColor);
        } else {
            this.avatarView.setImageDrawable(this.avatar);
        }

        // INVISIBLE rather than GONE keeps the arrow's layout space reserved.
        this.arrowView.setVisibility(this.showArrow ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Drawing after super puts the lines on top of the children. For example, width 1080 with
        // lineStartX 48 and lineEndOffset 0 gives a line from x 48 to x 1080.
        super.dispatchDraw(canvas);
        if (showBottomLine) {
            canvas.drawLine(lineStartX, getHeight(), getWidth() - lineEndOffset, getHeight(), linePaint);
        }
        if (showTopLine) {
            canvas.drawLine(lineStartX, 0, getWidth() - lineEndOffset, 0, linePaint);
        }
    }

    public void setAvator(Drawable drawable) {
        // The drawable is set whatever contentType is.
        this.avatar = drawable;
        this.avatarView.setImageDrawable(this.avatar);
    }

    public void setTips(String tips) {
        this.tips = tips;
        this.tipsView.setText(tips);
    }

    public void setTitle(String title) {
        this.title = title;
        this.titleView.setText(title);
    }

    public void refreshAvatar() {
        String headUrl = null;
        // When logged out, headUrl stays null, and page_item_head is passed to ImageLoader2
        // alongside it.
        if (AccountManager.isLoggedIn()) {
            headUrl = AccountManager.userInfo.headImgUrl;
        }
        ImageLoader2.load(this.avatarView, headUrl, R.drawable.page_item_head);
    }
}
