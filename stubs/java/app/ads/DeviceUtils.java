// Stand-in for the content SDK's device helpers (app.ads.DeviceUtils): a full-screen device is one whose screen is at least
// twice as tall as it is wide (a tall screen without the classic 16:9 shape).
package app.ads;

public class DeviceUtils {
    public static boolean isFullScreenDevice() {
        int shortSide = Math.min(DisplayInfo.screenWidth, DisplayInfo.screenHeight);
        int longSide = Math.max(DisplayInfo.screenWidth, DisplayInfo.screenHeight);
        return shortSide > 0 && longSide >= 2 * shortSide;
    }
}
