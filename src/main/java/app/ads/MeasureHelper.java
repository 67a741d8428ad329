/*
 * Computes the on-screen size of a video view and chooses gravity for its FrameLayout params. The
 * size comes from the measure specs, the video size set through setVideoSize and the screen's
 * height-to-width ratio. Wide videos are fitted to one side. Portrait videos are stretched to
 * cover the available height, with the navigation bar taken off on screens at least twice as tall
 * as wide when tall-screen adaption is on. shouldUseFullScreen changes the outcome in both
 * methods.
 */
package app.ads;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.quba.base.QubaApplication;

public class MeasureHelper {
    /**
     * Zero until setVideoSize is called; while either size is 0, measure returns the spec sizes
     * unchanged.
     */
    public int videoWidth;
    public int videoHeight;

    public MeasureHelper(){}

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    public int[] measure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);
        int screenWidth = ScreenUtils.getScreenWidth(QubaApplication.getContext());
        int screenHeight = ScreenUtils.getScreenHeight(QubaApplication.getContext());
        // Screen height over width, e.g. 1920/1080 = 1.78; below 1 means landscape, and 2 or more
        // means a tall screen.
        float a = (float) screenHeight / Float.valueOf(screenWidth);
        if (videoWidth > 0 && videoHeight > 0) {
           // Example: specs 1080x1920, video 1280x720 and a = 1.78 keep width 1080 and set height
           // to 1080*720/1280 = 607.
           if (videoWidth >= videoHeight) {
                Logger.d("MeasureHelper", "videoWidth>videoHeight: " + videoWidth + "," + videoHeight);
                if (a < 1) {
                    float base = Float.valueOf(height).floatValue() / (float) videoHeight;
                    width = Float.valueOf(base * (float) videoWidth).intValue();
                }
                else {
                    float widthRatio = Float.valueOf(width).floatValue() / (float) videoWidth;
                    height = Float.valueOf(widthRatio * (float) videoHeight).intValue();
                }
            }
            else {
                int maxHeight = 0;
                if (a < 2 || !SettingsFacade.getInstance().isTallScreenAdaptEnabled()) {
                    Logger.d("MeasureHelper", "screen<2: " + screenWidth + "," + screenHeight);
                    if (a < 1) {
                        float widthRatio = Float.valueOf(height).floatValue() / (float) videoHeight;
                        width = Float.valueOf(widthRatio * (float) videoWidth).intValue();
                    }
                    else {
                        // Example: specs 1080x1920 with video 720x1280 give width 1079 and
                        // maxHeight 1280*1079/720 - 1 = 1917; since 1917 < 1920 on a
                        // non-full-screen device, width becomes 1079*1920/1917 = 1080 and height
                        // stays 1920.
                        width = width - 1;
                        maxHeight = ((videoHeight * width) / videoWidth) - 1;
                        // Cover: width grows so the scaled height fills the whole space; on
                        // full-screen devices the height shrinks to the fitted value instead.
                        if(maxHeight < height && !shouldUseFullScreen()){
                            int trueHeight = maxHeight;
                            width = (width * height) / trueHeight;
                        }
                        else {
                            height = maxHeight;
                        }
                    }
                }
                else {
                    if (a >= 2) {
                        // Leave room for the navigation bar on tall screens
                        int bar = ScreenUtils.getNavigationBarHeight(QubaApplication.getContext());
                        Logger.d("MeasureHelper", "screen>=2: " + screenWidth + "," + screenHeight + ", bar: " + bar);
                        width = width - 1;
                        // Example: specs 1080x2340 with a 130 px bar and video 720x1280 give
                        // height 2210, maxHeight 1917 and width 1079*2210/1917 = 1243.
                        height = height - bar;
                        maxHeight = ((videoHeight * width) / videoWidth) - 1;
                        if (maxHeight < height) {
                            width = (width * height) / maxHeight;
                        }
                        else {
                            height = maxHeight;
                        }
                    }
                }
            }
        }

        return new int[]{width, height};
    }

    public ViewGroup.LayoutParams applyLayoutGravity(ViewGroup.LayoutParams lp) {
        // Only FrameLayout params are changed, and in place; other params, and null, come back
        // untouched.
        if (lp == null) {
            return lp;
        } else {
            if (lp instanceof FrameLayout.LayoutParams) {
                int width = ScreenUtils.getScreenWidth(QubaApplication.getContext());
                int height = ScreenUtils.getScreenHeight(QubaApplication.getContext());
                float a = (float) height / Float.valueOf(width);
                FrameLayout.LayoutParams flayout = (FrameLayout.LayoutParams) lp;
                flayout.gravity = Gravity.CENTER;
                // A portrait video on a tall screen sits at the bottom.
                if (a >= 2 && videoWidth < videoHeight) {
                    flayout.gravity = Gravity.BOTTOM | Gravity.CENTER;
                }

                // Overrides the choices above: if the video at full screen width would be shorter
                // than the screen it is centred, otherwise it is pinned to the top.
                if (shouldUseFullScreen() && videoWidth > 0 && videoHeight > 0) {
                    int wouldHeight = (videoHeight * width) / videoWidth;
                    if (wouldHeight < height) {
                        flayout.gravity = Gravity.CENTER;
                    } else {
                        flayout.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                    }
                }
            }

            return lp;
        }
    }

    public static boolean shouldUseFullScreen() {
        int width = DisplayInfo.screenWidth;
        int height = DisplayInfo.screenHeight;
        // && binds tighter than ||, so this is true for any device DeviceUtils flags, or for a
        // 1080x1920 display.
        return  DeviceUtils.isFullScreenDevice() || height == 1920 && width == 1080;
    }
}
