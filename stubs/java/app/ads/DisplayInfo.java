// Stand-in for the content SDK's display size (app.ads.DisplayInfo): the screen size in pixels, read when first used.
package app.ads;

import com.app.quba.base.QubaApplication;

public class DisplayInfo {
    public static int screenWidth = ScreenUtils.getScreenWidth(QubaApplication.getContext());
    public static int screenHeight = ScreenUtils.getScreenHeight(QubaApplication.getContext());
}
