/*
 * Draws a horizontally scrolling row of tabs, with a rounded indicator under the selected tab and
 * an optional line along the bottom. setTabs builds plain text tabs, or DotTabView tabs when a
 * ViewPager with an adapter was set through setViewPager, so setViewPager must come first for
 * pager mode. Selection arrives by two paths: tab clicks call setCurrentTab, and pager page
 * changes come through PageChangeForwarder. Both paths animate the indicator, swap the active and
 * normal text styles, scroll the tab toward the middle, and only then store selectedPosition. The
 * animator callback writes the indicator's place into indicatorRect, and dispatchDraw paints it.
 */
package com.app.quba.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.quba.R;

import app.ads.DisplayUtil;

import java.util.List;

public class SlidingTabStrip extends HorizontalScrollView implements ValueAnimator.AnimatorUpdateListener {

    /**
     * 选中标签下面的游标条的偏移
     */
    public int indicatorOffset = 52;
    /**
     * 游标的尺寸
     */
    public int indicatorHeight = 3;
    /**
     * 游标的margin bottom
     */
    public int indicatorMarginBottom = 3;

    /**
     * 游标的宽度
     */
    public int indicatorWidth = 20;

    /**
     * 游标的颜色
     */
    public int indicatorColor = 0xFFFF5033;

    /**
     * 是否有动画效果
     */
    public boolean animateIndicator = true;

    /**
     * 游标圆角
     */
    public float cornerRadius = 1.5f;

    /**
     * 是否绘制底部横线
     */
    public boolean drawBottomLine = true;

    /**
     * tab字体大小
     */
    public int tabTextSize = 16;

    /**
     * 选中tab放大后的字体大小
     */
    public int activeTextSize = 16;

    /**
     * 设置tab字体颜色
     */
    public int tabTextColor = 0xFF8C8C8C;

    /**
     * 设置选中tab放大后的字体颜色
     */
    public int activeTextColor = 0xFF3D3D3D;

    /**
     * tab之间的间距
     */
    public int tabPadding = 10;

    /**
     * 标签的下下面的游标条
     */
    public Paint indicatorPaint;

    /**
     * 页签下方的横线
     */
    public Paint bottomLinePaint;

    /**
     * all caps - 设置文字大小写 Tabs text all caps
     */
    public boolean allCaps = false;


    /**
     * 标签布局
     */
    public LinearLayout tabContainer;

    /**
     * 选中
     */
    public int selectedPosition = 0;

    /**
     * 标签总数
     */
    public int tabCount;

    /**
     * Outside listener that PageChangeForwarder hands every pager event to, after its own
     * handling.
     */
    public ViewPager.OnPageChangeListener pageChangeListener;
    public OnTabClickListener tabClickListener;
    public OnTabTouchListener tabTouchListener;
    /**
     * When set, this pager drives selection: setCurrentTab only moves the pager, and the tab row
     * follows from onPageSelected.
     */
    public ViewPager viewPager;

    /// tab游标动画的 view 的tabrect相关信息
    public Rect selectedTabRect = new Rect();
    /**
     * Screen-space bounds filled by getGlobalVisibleRect in animateIndicatorTo; it is not read
     * after being filled.
     */
    public Rect targetTabRect = new Rect();
    /**
     * 动画对象
     */
    public ValueAnimator scrollAnimator;
    /**
     * 选中的tab view
     */
    public View selectedView;
    /**
     * 滚动的目标view
     */
    public View targetView;

    /**
     * EqualWidth
     */
    public boolean tabsEqualWidth;


    /**
     * Kept from setTabs; in pager mode the adapter count, not this list's size, decides how many
     * tabs are built.
     */
    public List<? extends TabItem> tabItems;
    /**
     * 屏幕宽
     */
    public int screenWidth = 0;

    /**
     * Holds the indicator in this view's content coordinates. It stays empty until the first
     * animation runs, and no code here updates it while animateIndicator is false.
     */
    public RectF indicatorRect = new RectF();
    /**
     * Created in the constructor and added to each pager passed to setViewPager.
     */
    public PageChangeForwarder pageListener;

    /**
     * With a pager, setCurrentItem with smoothScroll false jumps the page, and the strip updates
     * when the pager calls onPageSelected. Without a pager, the strip updates directly, and a
     * position past the last child still becomes selectedPosition.
     */
    public final void setCurrentTab(int position) {



        if (viewPager != null) {
            viewPager.setCurrentItem(position, false);
        } else {
            if (position != selectedPosition) {
                if (position < tabContainer.getChildCount()) {
                    // animateIndicatorTo reads selectedPosition as its start tab, so it must run
                    // before selectedPosition is overwritten below.
                    animateIndicatorTo(tabContainer.getChildAt(position));

                }
                updateTabStyles(position, selectedPosition);
                selectedPosition = position;


            }
        }
    }


    public SlidingTabStrip(Context context) {
        this(context, null);
    }

    public SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageListener = new PageChangeForwarder();

        // Lets the tab container stretch to at least the view's width, which weighted equal-width
        // tabs need in order to fill the row.
        setFillViewport(true);
        setWillNotDraw(false);

        // Screen width in pixels; animateIndicatorTo uses it as the right edge past which a start
        // tab counts as off screen.
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        // 初始化最核心的tab放在其中
        tabContainer = new LinearLayout(context);
        // The only child of this scroll view; every tab is added to it, so child indices equal tab
        // positions.
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams containLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        containLp.gravity = Gravity.CENTER_VERTICAL;
        tabContainer.setLayoutParams(containLp);
        addView(tabContainer);

        // The field defaults are in dp and become whole pixels here, before the XML attributes
        // below may replace them; for example, an indicatorWidth of 20 becomes 60 at density 3.
        indicatorOffset = DisplayUtil.dpToPx(context, (float) indicatorOffset);
        indicatorHeight = DisplayUtil.dpToPx(context, (float) indicatorHeight);
        indicatorMarginBottom = DisplayUtil.dpToPx(context, (float) indicatorMarginBottom);
        cornerRadius = DisplayUtil.dpToPx(context, (float) cornerRadius);
        indicatorWidth = DisplayUtil.dpToPx(context, (float) indicatorWidth);
        tabTextSize = DisplayUtil.dpToPx(context, (float) tabTextSize);
        activeTextSize = DisplayUtil.dpToPx(context, (float) activeTextSize);
        tabPadding = DisplayUtil.dpToPx(context, (float) tabPadding);

        // Each attribute falls back to the pixel value just computed, and text sizes are later
        // applied in pixel units. The bottom-line default is true regardless of the field's value.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabStrip);
        indicatorOffset = a.getDimensionPixelOffset(R.styleable.SlidingTabStrip_tab_indicatorOffset, indicatorOffset);
        indicatorHeight = a.getDimensionPixelSize(R.styleable.SlidingTabStrip_tab_indicatorHeight, indicatorHeight);
        indicatorWidth = a.getDimensionPixelSize(R.styleable.SlidingTabStrip_tab_indicatorWidth, indicatorWidth);
        indicatorColor = a.getColor(R.styleable.SlidingTabStrip_tab_indicatorColor, indicatorColor);

        tabTextSize = a.getDimensionPixelSize(R.styleable.SlidingTabStrip_tab_TextSize, tabTextSize);
        activeTextSize = a.getDimensionPixelSize(R.styleable.SlidingTabStrip_tab_ActiveTextSize, activeTextSize);

        tabTextColor = a.getColor(R.styleable.SlidingTabStrip_tab_textColor, tabTextColor);
        activeTextColor = a.getColor(R.styleable.SlidingTabStrip_tab_activeTextColor, activeTextColor);

        tabPadding = a.getDimensionPixelSize(R.styleable.SlidingTabStrip_tab_padding, tabPadding);
        tabsEqualWidth = a.getBoolean(R.styleable.SlidingTabStrip_tab_equalWidth, tabsEqualWidth);
        allCaps = a.getBoolean(R.styleable.SlidingTabStrip_tab_tabAllCaps,allCaps);
        animateIndicator = a.getBoolean(R.styleable.SlidingTabStrip_tab_animateToPosition, animateIndicator);
        drawBottomLine = a.getBoolean(R.styleable.SlidingTabStrip_tab_drawBottomLine, true);

        // Recycled once all attributes are read; nothing may read from it after this.
        a.recycle();


        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setColor(indicatorColor);
        bottomLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bottomLinePaint.setStyle(Paint.Style.FILL);
        // The bottom line's color comes from a color resource, not from an attribute.
        bottomLinePaint.setColor(context.getResources().getColor(R.color.background_color_oprate));

        // Installed in the constructor, so touch callbacks need only setOnTabTouchListener.
        setupTouchListener();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the indicator and the line are painted on top of the tabs.
        super.dispatchDraw(canvas);
        // indicatorRect is drawn even before any animation has run, while it is still an empty
        // rectangle.
        if(tabContainer.getChildCount() > 0){
            canvas.drawRoundRect(indicatorRect, cornerRadius, cornerRadius, indicatorPaint);
        }

        if(drawBottomLine){
            // Spans the wider of this view and the container, so the line reaches tabs beyond the
            // visible width; its y is the view's bottom edge.
            canvas.drawLine(0, getHeight(), Math.max(getWidth(), tabContainer.getWidth()), getHeight(), bottomLinePaint);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is a tab's horizontal center. For example, center 300.0 with
        // indicatorWidth 60 gives left 270 and right 330. The bar's bottom sits
        // indicatorMarginBottom above the view's bottom, and it is indicatorHeight thick.
        // indicatorWidth / 2 is integer division.
        indicatorRect.left = (int) ((float) animation.getAnimatedValue() - indicatorWidth / 2);
        indicatorRect.right = indicatorRect.left + indicatorWidth;
        indicatorRect.bottom = getHeight() - indicatorMarginBottom;
        indicatorRect.top = indicatorRect.bottom - indicatorHeight;
        invalidate();
        // At the final frame, the animator lets go of this view as its update listener.
        if(animation.getAnimatedFraction() == 1.0f) {
            animation.removeAllUpdateListeners();
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public void setOnTabTouchListener(OnTabTouchListener tabTouchListener){
        this.tabTouchListener = tabTouchListener;
    }

    public void setTabClickListener(OnTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    /**
     * Call before setTabs, since setTabs checks this pager and its adapter to choose the tab kind
     * and the tab count.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageListener);
        }
    }

    public void setTabs(List<? extends TabItem> tabAlbumItems) {

        // A null list, or an empty list with no pager adapter, leaves the existing tabs untouched.
        if (!hasTabData(tabAlbumItems)) {
            return;
        }
        tabContainer.removeAllViews();
        this.tabItems = tabAlbumItems;
        tabCount = 0;

        // In pager mode the adapter's count wins, so the list must hold at least that many items
        // or get(i) below throws.
        if (viewPager != null && viewPager.getAdapter() != null) {
            tabCount = viewPager.getAdapter().getCount();

        } else {
            tabCount = tabAlbumItems.size();
        }

        for (int i = 0; i < tabCount; i++) {
            if (viewPager != null && viewPager.getAdapter() != null) {
                addDotTab(i, tabAlbumItems.get(i));
            } else {
                addTextTab(i, tabItems.get(i).getName());
            }
        }

        // Tab positions are known only after layout, so the indicator and the scroll wait for the
        // next global layout; the listener removes itself so it runs once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Takes the pager's page in pager mode, or keeps the stored selection otherwise,
                // so the indicator starts and ends on that same tab.
                selectedPosition = getCurrentItem();
                animateIndicatorTo(tabContainer.getChildAt(selectedPosition));
                scrollToTab(selectedPosition);
            }
        });

        // Styles are applied at once, before layout, with the current tab getting the active
        // style.
        updateTabTextStyles();

        if (viewPager != null && viewPager.getAdapter() != null) {
            // Tells the pager's adapter to refresh after the tabs are rebuilt.
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    public final void setupTouchListener(){
        this.setOnTouchListener(new OnTouchListener(){

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                    // DOWN and every MOVE both call onTouchStart, so it fires many times during
                    // one drag.
                    case MotionEvent.ACTION_MOVE:
                        if(tabTouchListener != null){
                            tabTouchListener.onTouchStart();
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    {
                        if(tabTouchListener != null){
                            tabTouchListener.onTouchEnd();
                        }
                        break;
                    }
                }
                // Returning false leaves the touch to the scroll view, so scrolling still works.
                return false;
            }
        });
    }

    /**
     * In pager mode the pager's page decides the current tab; otherwise selectedPosition does.
     */
    private int getCurrentItem() {
        if (viewPager != null) {
            return viewPager.getCurrentItem();
        }
        return selectedPosition;
    }

    public final boolean hasTabData(List<? extends TabItem> tabItems) {

        // With a pager adapter present, an empty list still counts as data; a null list never does.
        if (tabItems != null && ((viewPager != null && viewPager.getAdapter() != null) || tabItems.size() > 0)) {
            return true;
        }

        return false;
    }

    /**
     * The dot is shown or hidden from the item, and the title set, before the view is added.
     */
    public final void addDotTab(final int position,TabItem tabAlbumItem){
        DotTabView dotTabView = new DotTabView(getContext());
        if(tabAlbumItem.isDot()){
            dotTabView.showDot();
        }else{
            dotTabView.hideDot();
        }
        dotTabView.setText(tabAlbumItem.getName());
        addTabView(position,dotTabView);
    }

    public final void addTextTab(final int position, String title) {
        TextView textView = new TextView(getContext());
        textView.setText(title);
        textView.setGravity(Gravity.CENTER);

        // Keeps a long title on one line inside its tab.
        textView.setSingleLine();
        addTabView(position,textView);
    }

    public final void addTabView(final int position, final View view){
        view.setFocusable(true);
        // Each handler captures its own position; a click notifies tabClickListener first, then
        // selects the tab.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabClickListener != null) {
                    tabClickListener.onTabSelected(position);
                }
                setCurrentTab(position);
            }
        });

        LinearLayout.LayoutParams tabLayoutParams;
        // Equal-width tabs share the row with weight 1 each at full height. Otherwise tabs wrap
        // their content, are centered, and get 2dp of padding above and below.
        if (tabsEqualWidth) {
            tabLayoutParams = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        }else{
            tabLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tabLayoutParams.gravity = Gravity.CENTER;
            view.setPadding(0, DisplayUtil.dpToPx(getContext(), 2),0,DisplayUtil.dpToPx(getContext(), 2));
        }

        // Relies on tabCount, which setTabs sets before adding tabs, so the first and last tabs
        // get their edge margins at creation.
        applyTabMargins(position, view, tabLayoutParams);

        tabContainer.addView(view);
    }

    public void updateTabTextStyles() {
        for (int i = 0; i < tabCount; i++) {
            // The tabs are either all TextViews or all DotTabViews, since one setTabs call builds
            // a single kind.
            View tab = tabContainer.getChildAt(i);
            boolean isTextView = tab instanceof TextView;

            if (isTextView || tab instanceof DotTabView) {
                TextView tab_text = null;
                if (isTextView) {
                    tab_text = (TextView) tab;
                    LinearLayout.LayoutParams tabLayoutParams = (LinearLayout.LayoutParams) tab_text.getLayoutParams();
                    // Sets the normal style and reapplies margins; the current tab's style is then
                    // overridden just below.
                    setupTabTextStyle(tab_text);
                    applyTabMargins(i,tab_text,tabLayoutParams);
                } else {
                    DotTabView dotTabView = (DotTabView) tab;
                    tab_text = dotTabView.getTitleTextView();
                    LinearLayout.LayoutParams tabLayoutParams = (LinearLayout.LayoutParams) dotTabView.getLayoutParams();
                    setupTabTextStyle(tab_text);
                    applyTabMargins(i,dotTabView,tabLayoutParams);
                }
                if(getCurrentItem() == i){
                    setupActiveTextStyle(tab_text);
                }else{
                    setupTabTextStyle(tab_text);
                }
                tab_text.setAllCaps(allCaps);

            }

        }

    }

    public final void applyTabMargins(int position, View tab, LinearLayout.LayoutParams tabLayoutParams) {
        // Positions outside 0 to tabCount - 1 leave the layout params untouched.
        if (position >= 0 && position < tabCount) {
            TabMargins margins = computeTabMargins(position);
            tabLayoutParams.leftMargin = margins.leftMargin;
            tabLayoutParams.rightMargin = margins.rightMargin;
            tab.setLayoutParams(tabLayoutParams);
        }
    }

    public final TabMargins computeTabMargins(int position) {
        TabMargins margins = new TabMargins();

        // The last tab gets 18dp on the right only. The first gets 18dp on the left and 2 *
        // tabPadding on the right, and every other tab gets 2 * tabPadding on the right. With one
        // tab, position 0 is also the last, so it gets no left margin. With the default tabPadding
        // of 10dp, tabs are 20dp apart.
        if (position == tabCount - 1) {
            margins.rightMargin = DisplayUtil.dpToPx(getContext(), 18);
        } else {
            if (position == 0) {
                margins.leftMargin = DisplayUtil.dpToPx(getContext(), 18);
                margins.rightMargin = tabPadding * 2;
            } else {
                margins.rightMargin = tabPadding * 2;
            }
        }
        return margins;
    }


    public static class TabMargins {
        public int leftMargin = 0;
        public int rightMargin = 0;
    }


    private void setupActiveTextStyle(TextView tab_text) {
        tab_text.setTextSize(TypedValue.COMPLEX_UNIT_PX,activeTextSize);
        // Thickens the drawn glyphs through the paint instead of switching typeface.
        tab_text.getPaint().setFakeBoldText(true);
        tab_text.setTextColor(activeTextColor);

    }

    private void setupTabTextStyle(TextView tab_text) {
        tab_text.setTextSize(TypedValue.COMPLEX_UNIT_PX,tabTextSize);
        tab_text.getPaint().setFakeBoldText(false);
        tab_text.setTextColor(tabTextColor);

    }

    public void scrollToTab(int position) {
        LinearLayout tabStrip = tabContainer;
        if (tabStrip == null) {
            return;
        }
        // Returns early unless a child exists at the position.
        if (tabStrip.getChildCount() == 0) {
            return;
        }
        if (position >= tabStrip.getChildCount()) {
            return;
        }
        final View selectedChild = tabStrip.getChildAt(position);
        int childWidth = selectedChild.getMeasuredWidth();
        // Animates scrollX over 300 ms toward putting the tab's center at the view's center; for
        // example, tab left 400, width 100 and view width 360 give a target of 450 - 180 = 270.
        ObjectAnimator anim = ObjectAnimator.ofInt(this,
                "scrollX", selectedChild.getLeft() + childWidth / 2 - getWidth() / 2);
        anim.setDuration(300);
        anim.start();

    }

    public final void animateIndicatorTo(View target) {

        // Checks the current item rather than the target, stopping when that index has no child or
        // there are no tabs.
        if (getCurrentItem() >= tabContainer.getChildCount() || tabContainer.getChildCount() == 0) {
            return;
        }

        // A running animation is cancelled first, so two animators never write indicatorRect at
        // once.
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }

        // With animation turned off, returns here, so indicatorRect is not updated at all.
        if (!animateIndicator) {
            return;
        }

        selectedView = tabContainer.getChildAt(selectedPosition);
        targetView = target;

        // Both centers are in container coordinates: each tab's left plus half its measured width.
        final int startLeft = (selectedView.getLeft() + (selectedView.getMeasuredWidth() / 2));
        final int stopLeft = (targetView.getLeft() + (targetView.getMeasuredWidth() / 2));

        selectedView.getGlobalVisibleRect(selectedTabRect);
        targetView.getGlobalVisibleRect(targetTabRect);
        int left = startLeft;
        // A start tab scrolled fully off the left starts the bar just left of the edge, and one
        // whose left lies past screenWidth starts it at screenWidth.
        if (selectedTabRect.right < 0) {
            //说明左滑，左侧的tab完全不可见了
            left = -(selectedView.getMeasuredWidth() / 2);

        }
        int start = left;
        if (selectedTabRect.left > screenWidth) {
            start = screenWidth;
            //说明右滑，右侧tab完全不可见
        }
        scrollAnimator = ValueAnimator.ofFloat(start, stopLeft);

        // Runs 200 ms, shorter than the 300 ms scroll in scrollToTab.
        scrollAnimator.setDuration(200);
        scrollAnimator.addUpdateListener(this);
        scrollAnimator.start();


    }

    public final void updateTabStyles(int new_position, int prev_position) {

        // The new tab is cast to the same kind as the previous one, which holds because all tabs
        // in a set are built alike. Out-of-range positions skip restyling but still scroll.
        if (new_position < tabContainer.getChildCount() && prev_position < tabContainer.getChildCount()) {
            View tab = tabContainer.getChildAt(prev_position);
            boolean isTextView = tab instanceof TextView;
            if (isTextView) {
                TextView prevTab = (TextView) tab;
                this.setupActiveTextStyle((TextView) tabContainer.getChildAt(new_position));
                setupTabTextStyle(prevTab);
            }else if(tab instanceof  DotTabView){
                DotTabView dotTabView = (DotTabView) tab;
                TextView prevTab = dotTabView.getTitleTextView();
                this.setupActiveTextStyle(((DotTabView) tabContainer.getChildAt(new_position)).getTitleTextView());
                setupTabTextStyle(prevTab);
            }
        }

        scrollToTab(new_position);

    }

    /**
     * Keeps the strip in step with the pager and passes each event on to pageChangeListener.
     */
    public class PageChangeForwarder implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {


            // Same order as in setCurrentTab: the indicator and styles use the old
            // selectedPosition, which is replaced last.
            if (selectedPosition != position) {
                animateIndicatorTo(tabContainer.getChildAt(position));
                updateTabStyles(position, selectedPosition);
                selectedPosition = position;

            }

            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

    }

    /**
     * Supplies each tab's title and whether a DotTabView tab shows its dot.
     */
    public interface TabItem {
        String getName();
         String getSubtitle();
        boolean isDot();
    }

    public interface OnTabClickListener {
        void onTabSelected(int position);
    }

    /**
     * Called from the strip's own touch listener; see setupTouchListener for when each fires.
     */
    public interface OnTabTouchListener{
        void onTouchStart();
        void onTouchEnd();
    }


}
