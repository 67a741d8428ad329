/*
 * Adds a "unique_key" string to crash JSON, built from the device uuid, the crash time and the
 * category.
 */
package app.ads;

import android.text.TextUtils;

import com.apm.insight.entity.Header;

import org.json.JSONException;
import org.json.JSONObject;

public final class CrashKeyUtils {

    public static void addUniqueKey(CrashData crashData, Header header, CrashCategory category) {
        if (crashData != null) {
            addUniqueKey(crashData.getJson(), header, category);
        }

    }

    /**
     * Does nothing unless crash_time is positive and the category name is non-empty. If a header
     * is given, the key goes into the object obtained from that header instead of the crash JSON.
     * Example: crash_time 1700 gives "android__" plus the device id, "_1700_", and then the
     * category's string form.
     */
    public static void addUniqueKey(JSONObject json, Header header, CrashCategory category) {
        if (json != null && category != null) {
            long crashTime = json.optLong("crash_time");
            String deviceId = DeviceInfo.getDeviceUuid();
            if (crashTime > 0L && !TextUtils.isEmpty(category.getName())) {
                String uniqueKey = "android__" + deviceId + "_" + crashTime + "_" + category;
                if (header != null) {
                    json = header.d();
                }

                if (json != null) {
                    try {
                        json.put("unique_key", uniqueKey);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }
}
