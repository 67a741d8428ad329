/*
 * Gathers device, app and user attributes, mostly from DeviceUtils and the Context, and packs them
 * into one ContentValues. toContentValues builds that object on the first call and returns the
 * same instance afterwards until clearValues drops it. Channel and uid must therefore be set
 * before that first call, or the cached values keep them as null. getTimestamp is not part of the
 * packed values.
 */
package app.ads;

import android.content.ContentValues;
import android.content.Context;

import java.util.TimeZone;

public class DeviceInfoParams {

    public Context context;
    public ContentValues values;
    /**
     * Channel and uid are assigned directly by callers; nothing in this class fills them.
     */
    public String channel;
    public String uid;

    public DeviceInfoParams(Context context) {
        this.context = context;
    }

    /**
     * Forces the next toContentValues call to read every value again.
     */
    public void clearValues() {
        values = null;
    }

    public String getCmid() {
        return "";
    }

    public String getXaid() {
        return DeviceUtils.getXaid(context);
    }

    public short getPlatformId() {
        return 0;
    }

    public short getCarrierCode() {
        return DeviceUtils.getCarrierCode(context);
    }

    public String getSdkVersion() {
        return SdkInfo.getSdkVersion();
    }

    public int getAppVersionCode() {
        return DeviceUtils.getAppVersionCode(context);
    }

    public String getChannel() {
        return channel;
    }

    public String getUid() {
        return uid;
    }

    public String getLanguage() {
        return DeviceUtils.getLanguage(context);
    }

    public String getBrand() {
        return DeviceUtils.getBrand();
    }

    public String getModel() {
        return DeviceUtils.getModel();
    }

    public int getTimestamp() {
        // Milliseconds become whole seconds, truncated and cast to int: 1,234,567,890 ms gives
        // 1,234,567.
        long now = System.currentTimeMillis();
        return (int) (now / 1000);
    }

    public String getTimezone() {
        return TimeZone.getDefault().getID();
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    public String getOsVersion() {
        return DeviceUtils.getOsVersion();
    }

    public byte getOsType() {
        return 1;
    }

    public String getAppName() {
        return AppConfig.getInstance().appName;
    }

    public short getApiLevel() {
        return (short) DeviceUtils.getApiLevel();
    }

    public ContentValues toContentValues() {
        // Every value, including timezone and language, is read only here; later changes show only
        // after clearValues.
        if (values == null) {
            values = new ContentValues();
            values.put("_cmid", getCmid());
            values.put("_xaid", getXaid());
            values.put("", getPlatformId());
            values.put("", getCarrierCode());
            values.put("_version_sdk", getSdkVersion());
            values.put("_version_app", getAppVersionCode());
            values.put("_channel", getChannel());
            values.put("_language", getLanguage());
            values.put("_brand", getBrand());
            values.put("_model", getModel());
            values.put("_timezone", getTimezone());
            values.put("_package", getPackageName());
            values.put("_osver", getOsVersion());
            values.put("", getOsType());
            values.put("_api_level", getApiLevel());
            values.put("_uid", getUid());
        }
        return values;
    }

}
