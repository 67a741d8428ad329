/*
 * Every conversion reads the density of the given context's resources. dp2px without a context
 * uses the application context, so it works where no view is at hand.
 */
package app.ads;

import android.content.Context;
import android.util.DisplayMetrics;

import com.app.quba.base.QubaApplication;

/**
 * Screen size and dp/px conversion from the display metrics. The code also reaches it as
 * DisplayUtils, ScreenUtils, UiUtils and DensityUtil.
 */
public class DisplayUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For example, 1080 px at density 3.0 is 360 dp.
        return metrics.widthPixels / metrics.density;
    }

    public static float pxToDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values: 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** dp to pixels on the application's display. */
    public static int dp2px(float dp) {
        return dpToPx(QubaApplication.getContext(), dp);
    }

    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // The system dimen is read whether or not a bar is shown; the result is 0 when the
        // resource does not exist.
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }
}
