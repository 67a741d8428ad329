// Stand-in for the NetEase device-risk SDK's internal core (DeviceCore). The risk service is not
// rebuilt: this core keeps the settings it is given, makes a local id for the install and answers
// every risk question with "nothing found" (empty token, no dynamic data, status 0).
package com.netease.mobsec.device;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

public class DeviceCore {
    private static DeviceCore instance;
    private static final Config config = new Config();

    private final Context context;
    private String appId = "";

    /** Which keys are loaded and how a status reply is read. */
    public static class Config {
        public boolean shouldLoad(String key) {
            return key != null && !key.isEmpty();
        }

        public int parseStatus(JSONObject reply) {
            return reply.optInt("status", 0);
        }
    }

    private DeviceCore(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DeviceCore getInstance(Context context) {
        if (instance == null && context != null) {
            instance = new DeviceCore(context);
        }
        return instance;
    }

    public static Config getConfig() {
        return config;
    }

    public static String getPackageName(DeviceCore core) {
        return core.context.getPackageName();
    }

    public static void resetDynamic(DeviceCore core) {
    }

    /** No dynamic data exists on this device. */
    public static TaskResult loadDynamic(DeviceCore core, String key) {
        return new TaskResult(0, "");
    }

    public static boolean needsRefresh(DeviceCore core) {
        return false;
    }

    public static void refreshConfig(DeviceCore core) {
    }

    public static void refreshDynamic(DeviceCore core) {
    }

    public void init(Context context, String appId, boolean enabled, AbstractNetClient netClient,
            boolean fromStartUp, String extraAppId, String channel, Map extraData,
            RequestCallback callback, boolean collectApk, boolean collectSensor) {
        this.appId = appId != null ? appId : "";
        if (callback != null) {
            callback.onResult(200, "");
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("device_core", Context.MODE_PRIVATE);
    }

    /** A random id made once for this install and kept in preferences. */
    public String getLocalId() {
        String id = prefs().getString("local_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs().edit().putString("local_id", id).apply();
        }
        return id;
    }

    public String getDeviceId() {
        return getLocalId();
    }

    public void cleanCache() {
        prefs().edit().clear().apply();
    }

    public String getNdInfo(int timeoutMillis) {
        return "";
    }

    /** No risk token: the service found nothing to report. */
    public String getToken(String apiId, int timeoutMillis, RequestCallback callback) {
        if (callback != null) {
            callback.onResult(200, "");
        }
        return "";
    }

    public String getWifi() {
        return "";
    }

    public void setSeniorStatus(boolean enabled) {
    }

    public void start() {
    }

    public void stop() {
    }
}
