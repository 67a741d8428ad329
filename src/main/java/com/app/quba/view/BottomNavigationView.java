/*
 * Bottom tab bar made of equal-share inflated cells, one per TabItem. The constructor fills items
 * with the feed, video, optional red-packet and person tabs. buildViews then inflates a cell per
 * item, binds its views into the item and selects the feed tab. Taps, selectTab and clickTabByText
 * all end in updateTabs, which restyles every cell, while showSignAnimation decorates the
 * red-packet cell. Child positions and the items list share one index, so items must not change
 * without rebuilding.
 */
package com.app.quba.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.quba.R;

import app.ads.Logger;
import app.ads.AdConfigLoader;
import app.ads.AccountManager;

import java.util.ArrayList;
import java.util.List;

public class BottomNavigationView extends LinearLayout {
    /**
     * Tabs in display order; position i matches child view i after buildViews.
     */
    public List<TabItem> items = new ArrayList<>();
    /**
     * Optional; when null, every click moves the highlight.
     */
    public OnTabClickListener listener;
    public ObjectAnimator scaleXAnimator;
    public ObjectAnimator scaleYAnimator;
    public AnimatorSet animatorSet;

    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        int colorSelected = getContext().getResources().getColor(R.color.bottom_text_selected);
        int colorUnselect = getContext().getResources().getColor(R.color.bottom_text_unselect);
        // Items must exist before buildViews, which iterates them to create the cells.
        addDefaultItems();
        buildViews();
    }

    public void buildViews() {
        // Clears old cells, so calling this again rebuilds from items without duplicating them.
        removeAllViews();
        int index = 0;
        for (final TabItem item : items) {
            // Inflated with no parent; the layout params are supplied at addView.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_bottom_tab_item, null);
            item.icon = (ImageView) view.findViewById(R.id.icon);
            item.label = (TextView) view.findViewById(R.id.label);
            item.signLayout = (LinearLayout) view.findViewById(R.id.layout_sign);
            item.signText = (TextView) view.findViewById(R.id.sign_text);

            ((TextView) view.findViewById(R.id.label)).setText(item.title);
            item.dot = view.findViewById(R.id.dot);
            // Records the cell position that the click handler passes to the listener and to
            // updateTabs.
            item.index = index;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener always receives the click and can veto the highlight by
                    // returning false.
                    boolean click = true;
                    if (listener != null) {
                        click = listener.onTabClick(item.index, item);
                    }
                    if (click) {
                        updateTabs(item.index, true);
                    }

                }
            });
            // MATCH_PARENT with weight 1 on every cell gives each an equal share of the bar: four
            // tabs get a quarter each, three tabs a third.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lp.weight = 1;
            // Disabling clipping here and on the bar lets content draw past cell bounds, such as
            // the sign badge scaled to 115%.
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).setClipChildren(false);
            }
            addView(view, lp);
            index++;
        }
        setClipChildren(false);

        // The feed tab is selected first, without animation. It still passes updateTabs' login
        // check, which only blocks the red-packet and person tabs.
        selectTab("key_feed_flow", false);
    }

    /**
     * Scans only as many items as there are child cells, so it reports false before buildViews has
     * added any.
     */
    public boolean hasVideoTab() {
        int size = getChildCount();
        for (int i = 0; i < size; i++) {
            if (items.get(i).key.equals("key_video_page")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds three or four tabs. The red-packet tab is left out while AdConfigLoader.checkMode is
     * true, which moves the person tab from index 3 to 2.
     */
    public void addDefaultItems() {
        // The feed tab reuses its normal selected icon as its special selected icon.
        TabItem item0 = new TabItem(getContext().getString(R.string.bottom_tab_feed),
                R.drawable.recommend_selected,
                R.drawable.recommend_unselected, R.drawable.recommend_selected, R.drawable.recommend_unselected_white, false);
        item0.key = "key_feed_flow";
        items.add(item0);

        TabItem item1 = new TabItem(getContext().getString(R.string.bottom_tab_all_media),
                R.drawable.article_selected, R.drawable.article_unselected,
                R.drawable.article_selected_white, R.drawable.article_unselected_white, false);
        item1.key = "key_video_page";
        items.add(item1);

        if (!AdConfigLoader.checkMode) {
            TabItem item2 = new TabItem(getContext().getString(R.string.bottom_tab_red_packet),
                    R.drawable.hongbao_selected, R.drawable.hongbao_unselected,
                    R.drawable.hongbao_selected_white, R.drawable.hongbao_unselected_white, false);
            item2.key = "key_red_packet";
            items.add(item2);
        }

        TabItem item3 = new TabItem(getContext().getString(R.string.bottom_tab_person),
                R.drawable.mine_selected, R.drawable.mine_unselected,
                R.drawable.mine_selected_white, R.drawable.mine_unselected_white, false);
        item3.key = "key_person_center";
        items.add(item3);

    }

    /**
     * An unknown key, or a key whose tab has no built cell, leaves the selection unchanged.
     */
    public void selectTab(String key, boolean anim) {
        int size = getChildCount();
        for (int i = 0; i < size; i++) {
            if (items.get(i).key.equals(key)) {
                updateTabs(i, anim);
                return;
            }
        }
    }

    /**
     * Restyles every cell for the newly selected index. byUser only decides whether the animation
     * drawable may play.
     */
    public void updateTabs(int index, boolean byUser) {
        // When logged out, selecting the red-packet or person tab is ignored entirely, so the
        // current highlight stays.
        if (!AccountManager.getInstance().isLoggedIn() && (items.get(index).key.equals("key_red_packet")
                || items.get(index).key.equals("key_person_center"))) {
            return;
        }
        int tabCount = getChildCount();
        if (tabCount > 0) {

            for (int i = 0; i < tabCount; i++) {

                TabItem item = items.get(i);

                // Stops any running view animation and clears the tag on every icon before
                // restyling.
                item.icon.clearAnimation();
                item.icon.setTag("");

                // Only the first tab, the feed, swaps its label to the refresh text while
                // selected; moving away restores its title.
                if (index == 0 && i == index) {
                    item.label.setText("刷新");
                } else {
                    item.label.setText(item.title);
                }

                if (item.key.equals("key_video_page") || item.key.equals("key_feed_flow")) {
                    ColorStateList colorStateList = getResources().getColorStateList(R.color.bottom_text_selector_white);
                    item.label.setTextColor(colorStateList);
                } else {
                    ColorStateList colorStateList = getResources().getColorStateList(R.color.bottom_text_selector);
                    item.label.setTextColor(colorStateList);
                }

                // The selected tab picks the palette for all cells. If it is feed or video, every
                // cell uses its special icons and white colors, so selecting video shows the
                // person tab as mine_unselected_white. Selecting person gives normal icons
                // throughout.
                if (isRefreshTab(index)) {
                    if (i == index) {
                        // animRes is never assigned in this class and defaults to 0, so this
                        // branch and its twin below run only if a caller sets it. The resource
                        // must then be an AnimationDrawable, or the cast throws.
                        if (byUser && item.animRes != 0) {
                            item.icon.setImageResource(item.animRes);
                            AnimationDrawable anim = (AnimationDrawable) item.icon.getDrawable();
                            anim.start();
                            item.label.setTextColor(getResources().getColor(R.color.bottom_text_selected_white));
                        } else {
                            item.icon.setImageResource(item.selectedSpecialIcon);
                            item.label.setTextColor(getResources().getColor(R.color.bottom_text_selected_white));
                        }
                    } else {
                        item.icon.setImageResource(item.unselectedSpecialIcon);
                        item.label.setTextColor(getResources().getColor(R.color.bottom_text_unselect_white));
                    }
                } else {
                    if (i == index) {
                        if (byUser && item.animRes != 0) {
                            item.icon.setImageResource(item.animRes);
                            AnimationDrawable anim = (AnimationDrawable) item.icon.getDrawable();
                            anim.start();
                            item.label.setTextColor(getResources().getColor(R.color.bottom_text_selected));
                        } else {
                            item.icon.setImageResource(item.selectedIcon);
                            item.label.setTextColor(getResources().getColor(R.color.bottom_text_selected));
                        }
                    } else {
                        item.icon.setImageResource(item.unselectedIcon);
                        item.label.setTextColor(getResources().getColor(R.color.bottom_text_unselect));
                    }
                }

            }

        }
    }

    /**
     * Clicks the first cell whose label equals text, running the same listener and highlight path
     * as a tap. Matching uses the visible label, so the feed title does not match while the feed
     * is selected and shows the refresh text.
     */
    public void clickTabByText(String text) {
        int size = getChildCount();
        for (int j = 0; j < size; j++) {
            View tabItem = getChildAt(j);
            TextView topText = tabItem.findViewById(R.id.label);
            if (topText instanceof TextView) {
                String tpText = ((TextView) topText).getText().toString();
                if (TextUtils.equals(tpText, text)) {
                    tabItem.performClick();
                    break;
                }
            }
        }
    }

    /**
     * Shows a badge on the tab titled with the red-packet string and pulses it. When that tab is
     * absent, nothing happens.
     */
    public void showSignAnimation(int status, int coins) {

        Logger.log("Sign", status + ":" + coins);
        int size = getChildCount();
        for (int j = 0; j < size; j++) {
            TabItem item = items.get(j);
            if (item.title.equals(getResources().getString(R.string.bottom_tab_red_packet))) {
                item.signLayout.setVisibility(VISIBLE);
                // Status 1 or zero coins sets the withdrawal text, which stays visible only if
                // AccountManager.checking was raised; the flag is cleared here, so it shows once.
                // Otherwise the coin count is shown, so 30 coins gives 签到+30.
                if (status == 1 || coins == 0) {
                    item.signText.setText("提现机会");
                    if (AccountManager.checking) {
                        AccountManager.checking = false;
                        item.signLayout.setVisibility(VISIBLE);
                    } else {
                        item.signLayout.setVisibility(GONE);
                    }
                } else {
                    item.signLayout.setVisibility(VISIBLE);
                    item.signText.setText("签到+" + coins);

                }
                // Each axis scales from 1 to 1.15 and back in 500 ms cycles without end. The
                // animation starts even when the badge was hidden above.
                animatorSet = new AnimatorSet();
                scaleXAnimator = ObjectAnimator.ofFloat(item.signLayout, "scaleX", 1f, 1.15f, 1f);
                scaleYAnimator = ObjectAnimator.ofFloat(item.signLayout, "scaleY", 1f, 1.15f, 1f);
                scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                animatorSet.setDuration(500);
                animatorSet.setInterpolator(new DecelerateInterpolator());
                animatorSet.play(scaleXAnimator).with(scaleYAnimator);
                animatorSet.start();
                break;
            }
        }
    }

    public void setOnItemClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the position of key among the built cells, falling back to 1 when none matches.
     */
    public int indexOfKey(String key) {
        int size = getChildCount();
        for (int i = 0; i < size; i++) {
            if (items.get(i).key.equals(key)) {
                return i;
            }
        }
        return 1;
    }

    /**
     * Bounds-checked, so a negative or too large index is treated as not a refresh tab.
     */
    public boolean isRefreshTab(int index) {
        if (index < 0 || items == null || index >= items.size()) {
            return false;
        }
        TabItem item = items.get(index);
        return (item.key.equals("key_video_page")
                || item.key.equals("key_feed_flow"));
    }

    /**
     * Inner class holding one tab's resources and the views that buildViews binds to it; those
     * views stay null until then.
     */
    public class TabItem {
        public int animRes;
        public ImageView icon;
        public TextView label;
        public String title;
        public int selectedIcon;
        public int unselectedIcon;
        public int selectedSpecialIcon;
        public int unselectedSpecialIcon;
        public View dot;
        public int index;
        public String key;
        public LinearLayout signLayout;
        public TextView signText;

        public TabItem(String title,
                       int selectedIcon,
                       int unselectedIcon,
                       int selectedSpecialIcon,
                       int unselectedSpecialIcon,
                       boolean isVideo) {
            this.title = title;

            this.selectedIcon = selectedIcon;
            this.unselectedIcon = unselectedIcon;
            this.selectedSpecialIcon = selectedSpecialIcon;
            this.unselectedSpecialIcon = unselectedSpecialIcon;
        }
    }

    /**
     * Return true to let the bar move the highlight to the clicked tab, or false to keep the
     * current one.
     */
    public interface OnTabClickListener {
        boolean onTabClick(int index, TabItem tab);
    }

}
