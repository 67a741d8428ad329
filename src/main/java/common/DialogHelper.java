/*
 * Each dialog is a bottomDialog of a layout whose views are wired to the caller's listeners; the
 * helper keeps no state of its own. The caller owns the reading state: the menu receives it as
 * arguments, and the settings dialog reads ReaderSettings back after each tap so its labels show
 * what the caller's listeners changed. The menu and settings dialogs are shown before being
 * returned, so callers can dismiss them themselves.
 */
package common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.quba.R;

/**
 * The reader's dialogs: the menu (chapters, night mode, settings, progress, cache), the page
 * settings (theme, text size, simplified or traditional, auto scroll) and a confirmation.
 */
public class DialogHelper {

    public interface NightModeListener {
        /**
         * themeDialog receives the menu's root view, so the listener can restyle the open menu for
         * the new mode.
         */
        void onNightModeChanged(Dialog dialog, View themeDialog, boolean isNight);
    }

    public interface CacheListener {
        /**
         * Receives the cache size label so the listener can update it in place.
         */
        void onCacheClick(Dialog dialog, View themeDialog, TextView cacheSize);
    }

    public interface ThemeListener {
        void onThemeSelected(ThemeType themeType);
    }

    /** A dialog of the layout along the bottom of the screen. */
    public static Dialog bottomDialog(Activity activity, int layout) {
        Dialog dialog = new Dialog(activity);
        // The no-title feature must be requested before setContentView; Android rejects a feature
        // request once content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        // Gravity and size are set on the window after the content, stretching the dialog to full
        // width against the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * Shows the menu; progress (0 to 100) places the seek bar. The night button says what a tap
     * switches to. moreListener is an entry this menu leaves out.
     */
    public static Dialog showMenuDialog(Activity activity, boolean isDayMode, int progress,
                                        View.OnClickListener backListener, View.OnClickListener prevListener,
                                        View.OnClickListener nextListener, View.OnClickListener chaptersListener,
                                        final NightModeListener nightModeListener, View.OnClickListener settingListener,
                                        SeekBar.OnSeekBarChangeListener seekBarListener, View.OnClickListener moreListener,
                                        final CacheListener cacheListener) {
        final Dialog dialog = bottomDialog(activity, R.layout.dialog_read_menu);
        final View root = dialog.findViewById(R.id.read_menu_root);
        dialog.findViewById(R.id.read_menu_back).setOnClickListener(backListener);
        dialog.findViewById(R.id.read_menu_prev).setOnClickListener(prevListener);
        dialog.findViewById(R.id.read_menu_next).setOnClickListener(nextListener);
        dialog.findViewById(R.id.read_menu_chapters).setOnClickListener(chaptersListener);
        dialog.findViewById(R.id.read_menu_setting).setOnClickListener(settingListener);
        SeekBar seekBar = dialog.findViewById(R.id.read_menu_seek);
        // The progress is set before the listener is attached, so placing the bar does not reach
        // seekBarListener.
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        final TextView night = dialog.findViewById(R.id.read_menu_night);
        // The button's selected state holds night mode for as long as the dialog lives; isDayMode
        // only seeds it.
        night.setSelected(!isDayMode);
        night.setText(isDayMode ? "夜间" : "日间");
        night.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the stored state and reports the new value; starting in day mode,
                // the first tap passes true and changes the label to the day text.
                boolean isNight = !night.isSelected();
                night.setSelected(isNight);
                night.setText(isNight ? "日间" : "夜间");
                nightModeListener.onNightModeChanged(dialog, root, isNight);
            }
        });
        final TextView cacheSize = dialog.findViewById(R.id.read_menu_cache_size);
        dialog.findViewById(R.id.read_menu_cache).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cacheListener.onCacheClick(dialog, root, cacheSize);
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Shows the page settings of settings; the text size and variant labels follow the changes the
     * listeners make to it.
     */
    public static Dialog showSettingDialog(Activity activity, final ReaderSettings settings,
                                           final ThemeListener themeListener,
                                           final View.OnClickListener decreaseListener,
                                           final View.OnClickListener increaseListener,
                                           final View.OnClickListener variantListener,
                                           View.OnClickListener fontListener, View.OnClickListener autoScrollListener) {
        Dialog dialog = bottomDialog(activity, R.layout.dialog_read_setting);
        // Index i of this array is paired with ThemeType.values()[i], so these views must follow
        // the enum's declaration order, and ThemeType needs at least five constants.
        int[] themeViews = {R.id.read_theme_common, R.id.read_theme_leather, R.id.read_theme_eye,
                R.id.read_theme_breen, R.id.read_theme_blue};
        for (int i = 0; i < themeViews.length; i++) {
            final ThemeType type = ThemeType.values()[i];
            dialog.findViewById(themeViews[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    themeListener.onThemeSelected(type);
                }
            });
        }
        final TextView size = dialog.findViewById(R.id.read_setting_size);
        final TextView variant = dialog.findViewById(R.id.read_setting_variant);
        // One listener serves the two size buttons and the variant label: it forwards the tap to
        // the matching caller listener, then refreshes both labels from settings, so that listener
        // must update settings before it returns.
        View.OnClickListener labels = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.read_setting_smaller) {
                    decreaseListener.onClick(v);
                } else if (v.getId() == R.id.read_setting_larger) {
                    increaseListener.onClick(v);
                } else if (v == variant) {
                    variantListener.onClick(v);
                }
                // The cast truncates, so a text size of 18.5 shows as 18.
                size.setText(String.valueOf((int) settings.getTextSize()));
                variant.setText(settings.getChineseVariant() == ChineseVariant.simplified ? "简体" : "繁體");
            }
        };
        // The size label matches none of the branches, so this first call only fills both labels
        // with the current values.
        labels.onClick(size);
        dialog.findViewById(R.id.read_setting_smaller).setOnClickListener(labels);
        dialog.findViewById(R.id.read_setting_larger).setOnClickListener(labels);
        variant.setOnClickListener(labels);
        dialog.findViewById(R.id.read_setting_font).setOnClickListener(fontListener);
        dialog.findViewById(R.id.read_setting_auto).setOnClickListener(autoScrollListener);
        dialog.show();
        return dialog;
    }

    /** An OK/cancel dialog. */
    public static void showConfirmDialog(Context context, String title, String message, boolean cancelable,
                                         DialogInterface.OnClickListener okListener,
                                         DialogInterface.OnClickListener cancelListener) {
        // setCancelable(false) keeps the back key and outside taps from dismissing it, leaving
        // only the two buttons.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, okListener)
                .setNegativeButton(android.R.string.cancel, cancelListener).show();
    }
}
