/*
 * Exposes the device SDK as static calls that forward to one shared DeviceCore held in core. Only
 * init, getLocalID and getWifi create core from a Context; every other call returns an empty
 * string or does nothing until one of them has run. The channel, extra data and the two
 * install-collection flags are read when init forwards them, so they must be set before init to
 * reach the core. Duration overloads turn seconds into milliseconds, pass milliseconds through and
 * replace any other unit with 3000; overloads without a duration pass 9876.
 */
package com.netease.mobsec.device;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class watchman {
    
    /**
     * Created lazily by getInstance; here it serves only to satisfy the non-null checks, as the
     * class has no instance members.
     */
    public static watchman instance;
    /**
     * Shared by all static calls; stays null until init, getLocalID or getWifi obtains it from
     * DeviceCore.getInstance.
     */
    public static DeviceCore core;
    
    /**
     * Unit codes for the timeUnit overloads; any other value sets the duration to 3000, whatever
     * was passed.
     */
    public static final int UNIT_SECONDS  = 1;
    public static final int UNIT_MILLIS   = 2;
    public static String channel = "";
    /**
     * This same map object is handed to core.init on each init call, and setExtraData adds to it.
     */
    public static Map extraData = new HashMap();

    /**
     * Read only when an init overload runs, so set them through the Collect methods before init.
     */
    public static boolean installApkEnabled = true;
    public static boolean installSensorEnabled = true;
    
    public static void CollectInstallApk(boolean enabled) {
        installApkEnabled = enabled;
    }
    
    public static void CollectInstallSensor(boolean enabled) {
        installSensorEnabled = enabled;
    }

    /**
     * Returns an empty string, not null, before core exists; getInstance never returns null, so
     * only the core check decides here and in the matching guards below.
     */
    public static String GetDeviceID() {
        if (getInstance() != null &&
            core != null) {
            return core.getDeviceId();
        } else {
            return "";
        }
    }
    
    public static void cleanSDKCache() {
        if (getInstance() != null &&
            core != null) {
            core.cleanCache();
        }
    }
    
    public static watchman getInstance() {
        // Created on first use; the object holds no state of its own.
        if (instance == null) {
            instance = new watchman();
        }

        return instance;
    }
    
    /**
     * Unlike most calls, this one creates core from the context when it is missing, so it works
     * before init.
     */
    public static String getLocalID(final Context context) {
        if (getInstance() != null) {
            if (core == null) {
                core = DeviceCore.getInstance(context);
            }
            if (core != null) {
                return core.getLocalId();
            }
            
        }
        return "";
    }

    public static String getNdInfo() {
        if (getInstance() != null &&
            core != null) {
            // 9876 is passed unchanged; every overload without a duration uses this same value.
            return core.getNdInfo(9876);
        } else {
            return "";
        }
    }
    
    public static String getNdInfo(int duration) {
        if (getInstance() != null &&
            core != null) {
            // duration is taken as seconds: 5 becomes 5000, and values above 2147483 overflow int
            // and wrap negative.
            return core.getNdInfo(duration * 1000);
        } else {
            return "";
        }
    }
    
    public static String getNdInfo(int duration, int timeUnit) {
        watchman m = getInstance();
        // Example: (2, UNIT_SECONDS) gives 2000, (2, UNIT_MILLIS) stays 2, and (2, 7) becomes
        // 3000.
        if (UNIT_SECONDS == timeUnit) {
            duration = duration * 1000;
        } else if (UNIT_MILLIS != timeUnit) {
            duration = 3000;
        }

        if (m != null &&
            core != null) {
            return core.getNdInfo(duration);
        } else {
            return "";
        }
    }
    
    public static String getToken(String apiID) {
        if (getInstance() != null &&
            core != null) {
            // No callback is given, so null is forwarded along with the default 9876.
            return core.getToken(apiID, 9876, null);
        } else {
            return "";
        }
    }
    
    public static String getToken(String apiID, int duration) {
        if (getInstance() != null &&
            core != null) {
            return core.getToken(apiID, duration * 1000, null);
        } else {
            return "";
        }
    }
    
    public static String getToken(String apiID, int duration, int timeUnit) {
        watchman m = getInstance();
        if (UNIT_SECONDS == timeUnit) {
            duration = duration * 1000;
        } else if (UNIT_MILLIS != timeUnit) {
            duration = 3000;
        }
        if (m != null &&
            core != null) {
            return core.getToken(apiID, duration, null);
        } else {
            return "";
        }
    }
    
    public static String getToken(String apiID, int duration, int timeUnit, final RequestCallback callback) {
        watchman m = getInstance();
        if (UNIT_SECONDS == timeUnit) {
            duration = duration * 1000;
        } else if (UNIT_MILLIS != timeUnit) {
            duration = 3000;
        }
        if (m != null &&
            core != null) {
            // callback is forwarded as given, after the same unit conversion as the three-argument
            // overload.
            return core.getToken(apiID, duration, callback);
        } else {
            return "";
        }
    }
    
    public static String getToken(String apiID, int duration, final RequestCallback callback) {
        if (getInstance() != null &&
            core != null) {
            // Seconds only here: unlike the timeUnit overloads, there is no fallback to 3000.
            return core.getToken(apiID, duration * 1000, callback);
        } else {
            return "";
        }
    }
    
    public static String getToken(String apiID, final RequestCallback callback) {
        if (getInstance() != null &&
            core != null) {
            return core.getToken(apiID, 9876, callback);
        } else {
            return "";
        }
    }
    
    public static String getWifi(final Context context) {
        if (getInstance() != null) {
            if (core == null) {
                core = DeviceCore.getInstance(context);
            }
            if (core != null) {
                return core.getWifi();
            }
        }
        return "";
    }
    
    /**
     * Every init overload follows this pattern: create core if it is missing, then forward appID
     * with fixed defaults for the arguments it lacks, plus the current channel, extraData and
     * install flags.
     */
    public static void init(final Context context, String appID) {
        if (getInstance() != null) {
            if (core == null) {
                core = DeviceCore.getInstance(context);
            }
            if (core != null) {
                // Defaults here: enabled false, no net client, fromStartUp true, no extra app ID
                // and no callback.
                core.init(context, appID, false, null, true, null, channel, extraData, null, installApkEnabled, installSensorEnabled);
            }
        }
    }
    
    public static void init(final Context context, String appID, final AbstractNetClient netclient, boolean fromStartUp) {
        if (getInstance() != null) {
            if (core == null) {
                core = DeviceCore.getInstance(context);
            }
            if (core != null) {
                // fromStartUp comes from the caller here, whereas the overloads without it pass
                // true.
                core.init(context, appID, false, netclient, fromStartUp, null, channel, extraData, null, installApkEnabled, installSensorEnabled);
            }
        }
    }

    public static void init(final Context context, String appID, final AbstractNetClient netclient, boolean fromStartUp, String extraAppId) {
        if (getInstance() != null) {
            if (core == null) {
                core = DeviceCore.getInstance(context);
            }
            if (core != null) {
                core.init(context, appID, false, netclient, fromStartUp, extraAppId, channel, extraData, null, installApkEnabled, installSensorEnabled);
            }
        }
    }
    
    public static void init(final Context context, String appID, final RequestCallback callback) {
        if (getInstance() != null) {
            if (core == null) {
                core = DeviceCore.getInstance(context);
            }
            if (core != null) {
                core.init(context, appID, false, null, true, null, channel, extraData, callback, installApkEnabled, installSensorEnabled);
            }
        }
    }
    
    public static void init(final Context context, String appID, boolean enabled) {
        if (getInstance() != null) {
            if (core == null) {
                core = DeviceCore.getInstance(context);
            }
            if (core != null) {
                // enabled fills the third argument, which the other overloads set to false.
                core.init(context, appID, enabled, null, true, null, channel, extraData, null, installApkEnabled, installSensorEnabled);
            }
        }
    }
    
    public static void init(final Context context, String appID, boolean enabled, String extraAppId) {
        if (getInstance() != null) {
            if (core == null) {
                core = DeviceCore.getInstance(context);
            }
            if (core != null) {
                core.init(context, appID, enabled, null, true, extraAppId, channel, extraData, null, installApkEnabled, installSensorEnabled);
            }
        }
    }
    
    public static void init(final Context context, String appID, String extraAppId) {
        if (getInstance() != null) {
            if (core == null) {
                core = DeviceCore.getInstance(context);
            }
            if (core != null) {
                core.init(context, appID, false, null, true, extraAppId, channel, extraData, null, installApkEnabled, installSensorEnabled);
            }
        }
    }
    
    public static void init(final Context context, String appID, String extraAppId, final RequestCallback callback) {
        if (getInstance() != null) {
            if (core == null) {
                core = DeviceCore.getInstance(context);
            }
            if (core != null) {
                core.init(context, appID, false, null, true, extraAppId, channel, extraData, callback, installApkEnabled, installSensorEnabled);
            }
        }
    }
    
    public static void setChannel(String cnl) {
        // Only later init calls read this; a null value is stored and forwarded as it is.
        channel = cnl;
    }
    
    public static void setExtraData(String key, String value) {
        // A duplicate key overwrites the earlier value; HashMap accepts a null key and null
        // values.
        extraData.put(key, value);
    }
    
    public static void setSeniorStatus(boolean enabled) {
        // Ignored before core exists, so calling it ahead of init has no effect.
        if (getInstance() != null &&
            core != null) {
            core.setSeniorStatus(enabled);
        }
    }
    
    public static void start() {
        // start and stop, like setSeniorStatus, silently do nothing until core has been created.
        if (getInstance() != null &&
            core != null) {
            core.start();
        }
    }
    
    public static void stop() {
        if (getInstance() != null &&
            core != null) {
            core.stop();
        }
    }
}
