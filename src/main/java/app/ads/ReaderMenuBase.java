/*
 * Base for the reader's menu panel. Subclasses supply layout bindings, icons and theme reactions
 * through the abstract methods, while this class maps numeric settings to selected views and
 * drawables. The value of Q() picks every colour resource: 1 to 5 select the white, yellow, green,
 * blue and black resources, and any other value falls back to white. Page-turning mode and lock
 * state come from i.u(). Progress changes are delayed through progressSubscription before they
 * reach seekToChapterProgress, and theme clicks pass through createThemeClickListener into
 * onThemeChanged.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.bytedance.novel.pangolin.R;
import com.bytedance.novel.proguard.pc;
import com.bytedance.novel.proguard.sc;
import com.bytedance.novel.proguard.sh;
import com.bytedance.novel.proguard.sw;
import com.bytedance.novel.proguard.tp;
import com.bytedance.novel.proguard.ts;
import com.bytedance.novel.proguard.uc;
import com.bytedance.novel.proguard.ug;

import java.util.concurrent.TimeUnit;

public abstract class ReaderMenuBase extends sh {

    public ViewGroup topPanel;
    public ViewGroup bottomPanel;
    /**
     * rootView must be assigned before applyPageTurningMode or applyThemeSelection runs, because
     * both look up their button groups through it and would throw on null.
     */
    public ViewGroup rootView;

    public abstract void bindTopPanel(ViewGroup parent);

    public abstract void bindBottomPanel(ViewGroup parent);

    public abstract void bindSettingPanel(ViewGroup parent);

    public abstract void bindContent(View content, ViewGroup parent);

    public abstract void bindTexts(TextView menuCatalog, TextView menuDayMode, int theme, boolean isFreePageRead);

    public abstract void bindImages(ImageView menuDayModeIcon, ImageView menuSettingIcon);

    public abstract View.OnClickListener createTabClickListener(int tabId);

    public abstract void bindOverlay(View content);

    public abstract Drawable getCatalogIcon(Context context);

    public abstract Drawable getDayModeIcon(Context context);

    public abstract Drawable getSettingIcon(Context context);

    public abstract Drawable getSeekBarBackgroundDrawable();

    public abstract void dismissPanel();

    public abstract void setNightMode(boolean nightMode);

    public abstract void onThemeChanged(int theme);

    public abstract void refreshPage();

    /**
     * Holds the pending delayed seek from onProgressChanged; each new call cancels it if it is
     * still active and then replaces it.
     */
    public ts progressSubscription;

    public ReaderMenuBase(@NonNull Activity activity, ReaderClient readerClient) {
        super(activity, readerClient);
    }

    @Override
    public void b() {
        // Delegates to the subclass's refreshPage.
        refreshPage();
    }

    @Override
    public void c() {
        // Re-applies the page-turning buttons, including their theme background and lock state.
        applyPageTurningMode();
    }

    @Override
    public abstract int a();

    /**
     * The value from i.u().p() selects one button: 1 simulation, 2 sliding, 3 translation, 4
     * up-down, and anything else falls back to simulation. For example, 3 selects
     * page_turning_mode_translation and deselects the other buttons.
     */
    public void applyPageTurningMode() {
        int page_turning_mode = i.u().p();
        @IdRes int pageModeId;
        switch (page_turning_mode) {
            case 1:
                pageModeId = R.id.page_turning_mode_simulation;
                break;
            case 2:
                pageModeId = R.id.page_turning_mode_sliding;
                break;
            case 3:
                pageModeId = R.id.page_turning_mode_translation;
                break;
            case 4:
                pageModeId = R.id.page_turning_mode_up_down;
                break;
            default:
                pageModeId = R.id.page_turning_mode_simulation;
                break;
        }
        // While r() is true, every mode button is disabled and drawn at half opacity, so the
        // current mode stays visible but cannot be changed by tapping.
        final boolean screenLocked = i.u().r();
        final ViewGroup page_turning_group = rootView.findViewById(R.id.page_turning_group);
        for (int i = 0, size = page_turning_group.getChildCount(); i < size; i++) {
            View child = page_turning_group.getChildAt(i);
            // Each child gets a fresh background for the current Q() value, so a theme change
            // shows on these buttons only once this method runs again.
            ViewCompat.setBackground(child, getPageTurningBackground(child.getContext()));
            child.setSelected(child.getId() == pageModeId);
            child.setEnabled(!screenLocked);
            child.setAlpha(screenLocked ? 0.5f : 1f);
        }
    }

    public void applyThemeSelection() {
        @IdRes int themeId;
        // Only the selected state changes here; for example, Q()==4 selects theme_blue and clears
        // the other four.
        switch (Q()) {
            case 1:
                themeId = R.id.theme_white;
                break;
            case 2:
                themeId = R.id.theme_yellow;
                break;
            case 3:
                themeId = R.id.theme_green;
                break;
            case 4:
                themeId = R.id.theme_blue;
                break;
            case 5:
                themeId = R.id.theme_black;
                break;
            default:
                themeId = R.id.theme_white;
                break;
        }
        final ViewGroup theme_group = rootView.findViewById(R.id.theme_group);
        for (int i = 0, size = theme_group.getChildCount(); i < size; i++) {
            View child = theme_group.getChildAt(i);
            child.setSelected(child.getId() == themeId);
        }
    }

    public Drawable getPageTurningBackground(Context context) {
        switch (Q()) {
            case 1:
                return ContextCompat.getDrawable(context, R.drawable.bg_page_turning_mode_white);
            case 2:
                return ContextCompat.getDrawable(context, R.drawable.bg_page_turning_mode_yellow);
            case 3:
                return ContextCompat.getDrawable(context, R.drawable.bg_page_turning_mode_green);
            case 4:
                return ContextCompat.getDrawable(context, R.drawable.bg_page_turning_mode_blue);
            case 5:
                return ContextCompat.getDrawable(context, R.drawable.bg_page_turning_mode_black);
            default:
                return ContextCompat.getDrawable(context, R.drawable.bg_page_turning_mode_white);
        }
    }

    public Drawable getSeekBarThumb() {
        Context context = getContext();
        switch (Q()) {
            case 1:
                return ContextCompat.getDrawable(context, R.drawable.seek_bar_thumb_white);
            case 2:
                return ContextCompat.getDrawable(context, R.drawable.seek_bar_thumb_yellow);
            case 3:
                return ContextCompat.getDrawable(context, R.drawable.seek_bar_thumb_green);
            case 4:
                return ContextCompat.getDrawable(context, R.drawable.seek_bar_thumb_blue);
            case 5:
                return ContextCompat.getDrawable(context, R.drawable.seek_bar_thumb_black);
            default:
                return ContextCompat.getDrawable(context, R.drawable.seek_bar_thumb_white);
        }
    }

    /**
     * True only when g() exceeds i() by at least b(). For example, g()=10, i()=4, b()=5 gives
     * 10-5=5 >= 4, so true, while g()=8 gives 3 >= 4, so false.
     */
    public boolean canGoNextPage() {
        pc pageReader = i.u();
        final int gravity = pageReader.g();
        final int chapter = pageReader.i();
        final int pageCount = pageReader.b();
        return gravity > chapter && gravity - pageCount >= chapter;
    }

    /**
     * Mirrors canGoNextPage against d(): g()=2, d()=10, b()=5 gives 2+5=7 <= 10, so true, while
     * g()=6 gives 11 <= 10, so false.
     */
    public boolean canGoPrevPage() {
        pc pageReader = i.u();
        final int gravity = pageReader.g();
        final int chapter = pageReader.d();
        final int pageCount = pageReader.b();
        return gravity < chapter && gravity + pageCount <= chapter;
    }

    /**
     * The overlay must contain back_button and more_button; otherwise findViewById returns null
     * and setting the drawable throws.
     */
    public void bindToolbarIcons(View overlay) {
        final ImageView back_button = overlay.findViewById(R.id.back_button);
        final ImageButton more_button = overlay.findViewById(R.id.more_button);
        back_button.setImageDrawable(getBackIcon(getContext()));
        more_button.setImageDrawable(getMoreIcon(getContext()));
    }

    /**
     * Each icon is set as the top drawable of its TextView and comes from an abstract getter, so
     * the subclass decides which theme variant is shown.
     */
    public void bindBottomIcons(View overlay) {
        final TextView catalog = overlay.findViewById(R.id.catalog);
        final TextView day_mode = overlay.findViewById(R.id.day_mode);
        final TextView setting = overlay.findViewById(R.id.setting);
        catalog.setCompoundDrawablesWithIntrinsicBounds(null, getCatalogIcon(getContext()), null, null);
        day_mode.setCompoundDrawablesWithIntrinsicBounds(null, getDayModeIcon(getContext()), null, null);
        setting.setCompoundDrawablesWithIntrinsicBounds(null, getSettingIcon(getContext()), null, null);
    }

    /**
     * There is no case 1, so Q()==1 and unknown values both get the white icon.
     */
    public Drawable getBackIcon(Context context) {
        switch (Q()) {
            case 2:
                return ContextCompat.getDrawable(context, R.drawable.icon_back_yellow);
            case 3:
                return ContextCompat.getDrawable(context, R.drawable.icon_back_green);
            case 4:
                return ContextCompat.getDrawable(context, R.drawable.icon_back_blue);
            case 5:
                return ContextCompat.getDrawable(context, R.drawable.icon_back_black);
            default:
                return ContextCompat.getDrawable(context, R.drawable.icon_back_white);
        }
    }

    /**
     * Only Q()==5 gets the dark-theme icon; the four light themes and unknown values share the
     * normal one.
     */
    public Drawable getMoreIcon(Context context) {
        if (Q() != 5) {
            return ContextCompat.getDrawable(context, R.drawable.icon_more_normal_theme);
        } else {
            return ContextCompat.getDrawable(context, R.drawable.icon_more_dark_theme);
        }
    }

    public void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * 修改章节的阅读进度
     */
    public void onProgressChanged(final int progress) {
        //修改章节进度时，用一个定时器，如果200ms 内再次发生了改变 进度的事件则会取消当前事件
        if (progressSubscription != null && !progressSubscription.b()) {
            // Cancelling comes before the equality check, so moving back to the current U() value
            // still drops the pending seek. For example, with 30 pending, a call with U()'s own
            // value of 20 cancels 30 and schedules nothing.
            progressSubscription.a();
        }
        //修改章节进度
        if (progress == U()) {
            return;
        }
        // Each call schedules its own 200 ms delay, so a burst of 40, 41 and 42 inside that window
        // reaches seekToChapterProgress only with 42; the second callback only logs a failure.
        progressSubscription = sw.a().a(200L, TimeUnit.MILLISECONDS)
                .a(tp.a()).a(new uc() {
                    @Override
                    public void a() {
                        sc.b("  change chapter progress = " + progress);
                        // progress is a final parameter captured by this callback, so the delayed
                        // seek uses this call's value.
                        seekToChapterProgress(progress);
                    }


                }, new ug<Throwable>() {
                    @Override
                    public void a(Throwable throwable) {
                        sc.f("fail to change chapter error = " + throwable);
                    }
                });

    }

    /**
     * Does nothing in this class: the delayed value arrives here, so only a subclass override
     * makes the seek take effect.
     */
    public void seekToChapterProgress(int progress) {

    }

    /**
     * This hook and the two below do nothing here unless a subclass overrides them.
     */
    public void onScreenLockChanged(boolean locked) {

    }

    public void onFullScreenChanged(boolean fullScreen) {

    }

    public void onBrightnessChanged(boolean autoBrightness) {

    }

    /**
     * A missing id, or a view that is not a TextView, is skipped without error.
     */
    public void setTextColorById(View parent, @IdRes int id, @ColorInt int color) {
        final View childView = parent.findViewById(id);
        if (childView instanceof TextView) {
            ((TextView) childView).setTextColor(color);
        }
    }

    public View.OnClickListener createThemeClickListener(final int theme) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ignore clicks on the theme that is already active
                if (theme == ReaderMenuBase.this.Q()) {
                    return;
                }
                // l(theme) is called before onThemeChanged, so the subclass hook runs only after
                // that call with the new value.
                ReaderMenuBase.this.l(theme);
                ReaderMenuBase.this.onThemeChanged(theme);
            }
        };
    }

}
