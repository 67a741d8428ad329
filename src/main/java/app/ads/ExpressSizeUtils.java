/*
 * Gives the screen's width and height in dp: the width comes directly in dp, the height as pixels
 * converted to dp.
 */
package app.ads;

import android.content.Context;

/**
 * Size, in dp, that full-screen template (draw) ads are requested at: the whole screen.
 */
public class ExpressSizeUtils {

    public static float getExpressWidth(Context context) {
        return DisplayUtils.getScreenWidthDp(context);
    }

    public static float getExpressHeight(Context context) {
        return DisplayUtils.pxToDp(context, DisplayUtils.getScreenHeight(context));
    }
}
