/*
 * Static helpers that read device facts from Settings, TelephonyManager, PackageManager, resources
 * and Build. Each reader that can fail swallows the error and returns an empty or zero value
 * instead of throwing.
 */
package app.ads;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * What the report parameters say about the device: its ids, carrier, language and system.
 */
public class DeviceUtils {

    /** The Android id, or "" when it cannot be read. */
    public static String getXaid(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The carrier of the SIM by its operator code: 1 China Mobile, 2 China Unicom, 3 China
     * Telecom, 0 none or another.
     */
    public static short getCarrierCode(Context context) {
        String operator = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getSimOperator gives the MCC and MNC as one string. An exception leaves operator
            // null, and the result is 0.
            operator = tm.getSimOperator();
        } catch (Exception e) {
        }
        if (operator == null) {
            return 0;
        }
        // An empty or unknown code falls through to default and gives 0.
        switch (operator) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return 1;
            case "46001": case "46006": case "46009":
                return 2;
            case "46003": case "46005": case "46011":
                return 3;
            default:
                return 0;
        }
    }

    /** The installed version code of this app, or 0 when the package cannot be read. */
    @SuppressWarnings("deprecation")
    public static int getAppVersionCode(Context context) {
        try {
            // versionCode is the int form. A missing package raises NameNotFoundException, which
            // the catch below handles.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getLanguage(Context context) {
        // The first locale of the resource configuration is the primary one, so the result is a
        // code such as zh.
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * A full-screen device has a screen at least twice as tall as it is wide (a tall screen
     * without the classic 16:9 shape).
     */
    public static boolean isFullScreenDevice() {
        // Uses the cached DisplayInfo sizes, so orientation does not matter: 1080x2340 gives 2340
        // >= 2160, which is true, and 1080x1920 gives false.
        int shortSide = Math.min(DisplayInfo.screenWidth, DisplayInfo.screenHeight);
        int longSide = Math.max(DisplayInfo.screenWidth, DisplayInfo.screenHeight);
        // shortSide > 0 keeps unset 0x0 sizes from passing, since 0 >= 0 would be true.
        return shortSide > 0 && longSide >= 2 * shortSide;
    }
}
