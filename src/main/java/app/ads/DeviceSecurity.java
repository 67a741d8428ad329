/*
 * Gathers device integrity signals and reports them to a server. The signals are root, emulator,
 * hooking frameworks, virtual-app sandboxes, ADB, SIM state, the last touch tool type and which
 * apps from a fixed package list are installed. TouchListener records each touch and, on
 * ACTION_DOWN, posts a Boolean to a background HandlerThread, whose handler calls reportStatus, so
 * all probing and the network call run off the touching thread. reportStatus fills a key-sorted
 * map, hashes it through signParams and sends that signature together with the same values.
 * hookPackages and sandboxPaths are shared static lists that setters can replace at runtime, and
 * the installed-app scan runs only until the initialized flag is set.
 */
package app.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import com.app.quba.base.QubaApplication;
import com.app.quba.utils.Encrypto;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONObject;

public class DeviceSecurity {
    /**
     * Both are created by initWorker; sendCheckMessage treats a null handler as a worker not yet
     * started.
     */
    public static HandlerThread workerThread;
    public static Handler workerHandler;

    /**
     * Starts a new HandlerThread on every call, but only the first call creates workerHandler, so
     * later calls leave the handler bound to the first thread's looper.
     */
    public static void initWorker() {
        workerThread = new HandlerThread("handlerThread");
        workerThread.start();

        if (workerHandler == null) {
            workerHandler = new Handler(workerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    try {
                        // msg.obj must be a Boolean, as sendCheckMessage posts; any exception from
                        // the whole report, including a failed cast, is caught here so the worker
                        // thread keeps processing messages.
                        reportStatusAsync((Boolean) msg.obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };
        }
    }

    /**
     * Runs on whichever thread calls it; when reached through workerHandler, that is the worker
     * thread.
     */
    public static void reportStatusAsync(boolean success) {
        reportStatus(success);
    }

    /**
     * the list of physical paths files that indicate root
     */
    public static final String[] rootPaths = {
            "/su",
            "/su/bin/su",
            "/sbin/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/data/local/su",
            "/system/xbin/su",
            "/system/bin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/system/bin/cufsdosck",
            "/system/xbin/cufsdosck",
            "/system/bin/cufsmgr",
            "/system/xbin/cufsmgr",
            "/system/bin/cufaevdd",
            "/system/xbin/cufaevdd",
            "/system/bin/conbb",
            "/system/xbin/conbb"};
    //虚拟应用管理包名
    public static List<String> hookPackages = new ArrayList<String>();

    public static MotionEvent lastMotionEvent;

    /**
     * Returns its argument so a caller can store and use the event in one expression; the stored
     * event later feeds getToolType in reportStatus.
     */
    public static MotionEvent setLastMotionEvent(MotionEvent lastMotionEvent) {
        DeviceSecurity.lastMotionEvent = lastMotionEvent;
        return lastMotionEvent;
    }

    /**
     * Replaces the contents rather than the reference, so the same list object that
     * hasHookMappedInMaps iterates sees the new entries.
     */
    public static void setHookPackages(List<String> hookPackages) {
        DeviceSecurity.hookPackages.clear();
        DeviceSecurity.hookPackages.addAll(hookPackages);
    }

    static {
        // Default entries, present until setHookPackages replaces them.
        hookPackages.add("com.droi.adocker.pro");
        hookPackages.add("com.bly.dkplat");
    }

    public static List<String> sandboxPaths = new ArrayList<String>();

    /**
     * Same in-place replacement as setHookPackages, for the list isInUnexpectedDataDir compares
     * against.
     */
    public static void setSandboxPaths(List<String> sandboxPaths) {
        DeviceSecurity.sandboxPaths.clear();
        DeviceSecurity.sandboxPaths.addAll(sandboxPaths);
    }

    static {
        // Accepted files directories; the comparison is exact string equality against
        // getFilesDir().getPath().
        sandboxPaths.add("/data/data/com.app.quba/files");
        sandboxPaths.add("/data/user/0/com.app.quba/files");
    }


    /**
     * Short-circuits, so hasSuBinary runs only when VirtualApkManager.checkRoot returns false.
     */
    public static boolean isRooted() {
        return VirtualApkManager.checkRoot() || hasSuBinary();
    }

    public static boolean hasSuBinary() {
        // A build whose TAGS contain "test-keys" counts as rooted before any file path is checked.
        String system_pro_tags = android.os.Build.TAGS;

        if (system_pro_tags != null && system_pro_tags.contains("test-keys")) {
            return true;
        }

        // Stops at the first path that exists; File.exists also returns false when the file cannot
        // be examined, so such a path reads as absent.
        for (String path : rootPaths) {
            if ((new File(path)).exists()) {
                return true;
            }
        }

        return false;
    }

    public static boolean isHooked(Context context) {
        // Returns true at the first positive check, in this order: installed packages, loaded
        // libraries, then the current call stack.
        if (detectXposedInstaller(context)) {
            return true;
        }
        if (hasSubstrateLoaded()) {
            return true;
        }
        if (hasHookInStackTrace()) {
            return true;
        }

        return false;
    }

    public static boolean detectXposedInstaller(Context context) {
        // Lists every installed application and matches two exact package names; a similar but
        // different name does not match.
        final PackageManager pm = context.getPackageManager();
        final List<ApplicationInfo> packages = pm
                .getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName
                    .equals("de.robv.android.xposed.installer")) {
                return true;
            } else if (packageInfo.packageName
                    .equals("com.saurik.substrate")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans this process's memory map line by line; a line containing any hookPackages entry as a
     * substring returns true, and read errors are printed and give false.
     */
    public static boolean hasHookMappedInMaps() {
        String line;
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new FileReader("/proc/self/maps"));
            while ((line = reader.readLine()) != null) {
                for (String pkg : hookPackages) {
                    if (line.contains(pkg)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the reader on every exit, including the early return from
            // inside the loop.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
            }
        }
        return false;
    }

    /**
     * Throws and immediately catches an exception only to capture the current call stack.
     */
    public static boolean hasHookInStackTrace() {
        try {
            throw new Exception("findhook");
        } catch (Exception e) {
            // The count lets one ZygoteInit frame pass; a second one in the same stack returns
            // true.
            int zygoteInitCount = 0;
            StackTraceElement[] stackTrace = e.getStackTrace();
            for (StackTraceElement stackTraceElement : stackTrace) {
                if (stackTraceElement.getClassName().equals("com.android.internal.os.ZygoteInit")) {
                    zygoteInitCount++;
                    if (zygoteInitCount == 2) {
                        return true;
                    }
                }

                // The three checks below match frames from hooking framework dispatch code by
                // exact class name plus method name, so a class match alone is not enough.
                if (stackTraceElement.getClassName().equals("com.saurik.substrate.MS$2")
                        && stackTraceElement.getMethodName().equals("invoked")) {
                    return true;
                }


                if (stackTraceElement.getClassName().equals("de.robv.android.xposed.XposedBridge")
                        && stackTraceElement.getMethodName().equals("main")) {
                    return true;
                }

                if (stackTraceElement.getClassName().equals("de.robv.android.xposed.XposedBridge")
                        && stackTraceElement.getMethodName().equals("handleHookedMethod")) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean hasSubstrateLoaded() {
        try {
            Set<String> libraryNames = new HashSet<String>();
            // Builds the maps path from the process id returned by myPid, the same file that
            // /proc/self/maps names.
            int uid = android.os.Process.myPid();
            String mapsFilename = "/proc/" + uid + "/maps";
            BufferedReader reader = new BufferedReader(new FileReader(mapsFilename));
            String line;
            while ((line = reader.readLine()) != null) {
                // Keeps only lines ending in .so or .jar and takes the text after the last space
                // as the path, e.g. "... 00:05 123  /system/lib/libc.so" yields
                // "/system/lib/libc.so"; the set collapses duplicate mappings.
                if (line.endsWith(".so") || line.endsWith(".jar")) {
                    int n = line.lastIndexOf(" ");
                    libraryNames.add(line.substring(n + 1));
                }
            }
            reader.close();
            // Substring match, so a library anywhere under a matching directory counts.
            for (String library : libraryNames) {
                if (library.contains("com.saurik.substrate")) {
                    return true;
                }

                if (library.contains("XposedBridge.jar")) {
                    return true;
                }

            }

            return false;
        } catch (Exception e) {
        }

        return false;
    }

    public static Boolean isEmulator(Context context) {
        // The error callback discards messages, so a failing emulator check contributes only its
        // boolean; the light-sensor probe runs only if checkEmulator returns false.
        return VirtualApkManager.checkEmulator(context, new ErrorCallback() {
            @Override
            public void onError(String error) {
            }
        }) || isMissingLightSensor(context);
    }

    /**
     * A device with no default light sensor counts as emulator evidence; an exception, such as a
     * null SensorManager, gives false.
     */
    public static Boolean isMissingLightSensor(Context context) {
        try {
            SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            Sensor lightSensor = sm.getDefaultSensor(Sensor.TYPE_LIGHT);
            if (lightSensor == null) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public static boolean isDebuggable() {
        // Tests the FLAG_DEBUGGABLE bit of the application's flags.
        return (QubaApplication.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Reads the JVM system property rather than a device setting, and does not use the context
     * argument; an empty host counts as no proxy.
     */
    public static boolean isProxySet(Context context) {
        String host = System.getProperty("http.proxyHost");
        return host != null && !host.isEmpty();
    }

    public static boolean isAdbEnabled() {
        // Reads the ADB_ENABLED key through Settings.Secure with default 0, so a missing setting
        // reads as disabled.
        return Settings.Secure.getInt(QubaApplication.getSafeContext().getContentResolver(),
                Settings.Global.ADB_ENABLED, 0) > 0;
    }

    /**
     * Returns at the first positive check; isInUnexpectedDataDir runs last and, when it fires,
     * also reports the directory.
     */
    public static boolean isRunningInVirtualApp() {
        // getSafeContext must return the QubaApplication instance, or this cast throws
        // ClassCastException.
        if (((QubaApplication) QubaApplication.getSafeContext()).isVirtualApk()) {
            return true;
        }

        if (hasHookMappedInMaps()) {
            return true;
        }

        if (isVirtualEnvironment(QubaApplication.getContext())) {
            return true;
        }

        if (isInUnexpectedDataDir()) {
            return true;
        }

        return false;
    }

    public static boolean isVirtualEnvironment(Context context) {
        return false;
    }

    /**
     * Any files directory not in sandboxPaths counts, e.g. "/data/data/other.pkg/files" returns
     * true and is sent to Analytics.reportDataDir on that call.
     */
    public static boolean isInUnexpectedDataDir() {
        boolean unexpected = false;
        String checkDir = QubaApplication.getContext().getFilesDir().getPath();
        Logger3.log("quba", "filesDir=" + checkDir);
        if (!sandboxPaths.contains(checkDir)) {
            unexpected = true;
            Logger3.log("quba", "checkDir=true");

            Analytics.reportDataDir(checkDir);
        }

        return unexpected;
    }

  
    public static boolean isXposedDetected() {
        return XposedChecker.getInstance().isXposedExistAndDisableIt();
    }

    /**
     * Check if sim card exist
     *
     * @return true unless the sim state is unknown or absent
     */
    public static boolean hasSimCard() {
        TelephonyManager tm = (TelephonyManager) QubaApplication.getSafeContext().getSystemService(Context.TELEPHONY_SERVICE);
        int simState = tm.getSimState();
        return simState != TelephonyManager.SIM_STATE_UNKNOWN && simState != TelephonyManager.SIM_STATE_ABSENT;
    }

    /**
     * Joins the six flags with distinct separators, e.g. 1,0,0,0,1,0 becomes "1+0-0*0/1&0", then
     * returns its MD5 digest as 32 lowercase hex characters.
     */
    public static String computeSignature(int flagHasSuBinary, int hasHookInStackTrace, int hasSubstrateLoaded
            , int hasHookMappedInMaps, int hasXposedInstalled, int isVirtualApp) {
        String str = flagHasSuBinary + "+" + hasHookInStackTrace
                + "-" + hasSubstrateLoaded + "*" + hasHookMappedInMaps +
                "/" + hasXposedInstalled + "&" + isVirtualApp;


        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] array = md.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < array.length; ++i) {
                // toHexString sign-extends negative bytes, e.g. (byte)0xAB gives "ffffffab", so
                // only the last two characters are kept; a value below 16 such as 5 gives "5" and
                // is padded to "05".
                String item = Integer.toHexString((int) array[i]);
                if (item.length() == 1) {
                    sb.append('0').append(item);
                } else if (item.length() == 2) {
                    sb.append(item);
                } else {
                    sb.append(item.substring(item.length() - 2));
                }
            }

            Logger3.log("getSigNature", str);
            Logger3.log("getSigNature md5", sb.toString());
            return sb.toString();

        } catch (Throwable e) {
        }

        // Reached when the digest or the UTF-8 encoding throws, so callers get an empty string
        // instead of an exception.
        return "";
    }

    /**
     * Reads only pointer index 0; with no recorded event it reports TOOL_TYPE_FINGER.
     */
    public static int getToolType(MotionEvent event) {
        int type = MotionEvent.TOOL_TYPE_FINGER;
        if (event != null) {
            type = event.getToolType(0);
        }

        return type;
    }

    /**
     * Posts the flag to the worker thread; when no handler exists yet, it only calls initWorker
     * and queues nothing for this call.
     */
    public static void sendCheckMessage(boolean showVerifyDialog) {
        if (workerHandler != null) {
            Message message = Message.obtain();
            // Autoboxed to Boolean, which handleMessage casts back.
            message.obj = showVerifyDialog;
            workerHandler.sendMessage(message);
        } else {
            if (workerHandler == null || workerHandler == null) {
                initWorker();
            }
        }
    }


    /**
     * Runs every probe and the package scan synchronously on the calling thread; sendCheckMessage
     * is the path that moves it to the worker thread.
     */
    public static void reportStatus(boolean showVerifyDialog) {
        // TreeMap keeps keys in natural order, so signParams concatenates them in the same
        // sequence whatever the insertion order.
        Map<String, Object> createParams = new TreeMap<>();
        // Must run before makeMoneyAppCount and makeMoneyAppList are read below; once it has run
        // fully, it returns at once and the stored values are reused.
        refreshMakeMoneyApps(QubaApplication.getContext());
        createParams.put("isRoot", isRooted() ? 1 : 0);
        createParams.put("isEmulator", isEmulator(QubaApplication.getContext()) ? 1 : 0);
        createParams.put("isRunningInVirtualApk", isRunningInVirtualApp() ? 1 : 0);
        createParams.put("isXposedExistAndDisableIt", isXposedDetected() ? 1 : 0);
        createParams.put("isAccessibilityActionClick", showVerifyDialog ? 1 : 0);
        createParams.put("isHook", isHooked(QubaApplication.getContext()) ? 1 : 0);
        createParams.put("a_s_info", DeviceInfo.getInstance().getServiceInfo());
        createParams.put("a_s_count", DeviceInfo.getInstance().getServiceCount());
        createParams.put("isOpenedUSBDebug", isAdbEnabled() ? 1 : 0);
        createParams.put("motionEventToolType", getToolType(lastMotionEvent));
        createParams.put("isInstallSimCard", hasSimCard() ? 1 : 0);
        createParams.put("makeMoneyAppCounts", makeMoneyAppCount);
        try {
            // The signed map holds the URL-encoded list while the request below carries the raw
            // list; if encoding throws, this key is left out of the signature input.
            createParams.put("makeMoneyAppLists", URLEncoder.encode(makeMoneyAppList, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Passes the signature first, then each value as its own argument; the call is enqueued,
        // and this method returns without waiting for the response.
        ApiClient.getInstance().getService().reportDeviceStatus(


                signParams(createParams),
                isRooted() ? 1 : 0,
                isEmulator(QubaApplication.getContext()) ? 1 : 0,
                isRunningInVirtualApp() ? 1 : 0,
                isXposedDetected() ? 1 : 0,
                showVerifyDialog ? 1 : 0,
                isHooked(QubaApplication.getContext()) ? 1 : 0,
                DeviceInfo.getInstance().getServiceInfo(),
                DeviceInfo.getInstance().getServiceCount(),
                isAdbEnabled() ? 1 : 0,
                getToolType(lastMotionEvent),
                hasSimCard() ? 1 : 0,
                makeMoneyAppCount,
                makeMoneyAppList
        ).enqueue(new ApiCallback() {
            @Override
            public void onFailure(int code, String message) {
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // Parses the response and reads code and message without acting on them; a
                    // non-JSON body is caught and logged.
                    JSONObject json = new JSONObject(result);
                    json.optInt("code");
                    json.optString("message");
                } catch (Exception e) {
                    Logger3.log("quba", "smsLogin error=" + e.getMessage());
                }
            }
        });
    }

    /**
     * Maps package name to display name; refreshMakeMoneyApps reports the display names of the
     * installed ones.
     */
    public static HashMap<String, String> makeMoneyApps = new HashMap<>();
    /**
     * Results of the last scan, 0 and empty until refreshMakeMoneyApps completes.
     */
    public static int makeMoneyAppCount = 0;
    public static String makeMoneyAppList = "";
    /**
     * While true, refreshMakeMoneyApps returns immediately; resetting it to false allows a rescan.
     */
    public static boolean initialized = false;

    static {
        makeMoneyApps.put("com.jifen.qukan", "趣头条");
        makeMoneyApps.put("com.coohua.xinwenzhuan", "淘新闻");
        makeMoneyApps.put("cn.youth.news", "中青看点");
        makeMoneyApps.put("com.cashtoutiao", "惠头条");
        makeMoneyApps.put("com.songheng.eastnews", "东方头条");
        makeMoneyApps.put("me.mizhuan", "米赚");
        makeMoneyApps.put("com.expflow.reading", "悦头条");
        makeMoneyApps.put("com.huolea.bull", "牛牛头条");
        makeMoneyApps.put("com.dpwgts.dpwgts", "火勺看点");
        makeMoneyApps.put("c.l.a", "闪电盒子");
        makeMoneyApps.put("com.ldzs.zhangxin", "蚂蚁看点");
        makeMoneyApps.put("com.yanhui.qktx", "趣看天下");
        makeMoneyApps.put("com.xiangzi.jukandian", "聚看点");
        makeMoneyApps.put("com.xiangkan.android", "想看资讯");
        makeMoneyApps.put("com.ys.news", "趣新闻");
        makeMoneyApps.put("cn.weli.story", "微鲤看看");
        makeMoneyApps.put("com.yuncheapp.android.pearl", "快看点");
        makeMoneyApps.put("com.bang.redbox", "红包盒子");
        makeMoneyApps.put("com.zheyun.bumblebee", "趣铃声");
        makeMoneyApps.put("com.popnews2345", "趣看看");
        makeMoneyApps.put("com.cashnews.spicy", "蚂蚁头条");
        makeMoneyApps.put("com.ldzs.zhangxin", "蚂蚁看点");
        makeMoneyApps.put("com.yj.kankanzhuan", "看看赚钱头条赚钱");
        makeMoneyApps.put("com.im.todayz", "今日赚");
        makeMoneyApps.put("com.ss.android.article.lite", "今日头条极速版");
        makeMoneyApps.put("com.zx.mj.qwz", "趣闻赚");


    }

    /**
     * getPackageInfo throwing NameNotFoundException is what marks a package as absent; a null
     * context or name returns false without querying.
     */
    public static boolean isPackageInstalled(Context mContext, String packageName) {
        if (mContext == null || packageName == null) {
            return false;
        }
        try {
            PackageManager pm = mContext.getPackageManager();
            pm.getPackageInfo(packageName, PackageManager.GET_GIDS);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

    }

    public static void refreshMakeMoneyApps(Context context) {
        // Skips the scan once it has run or when there is nothing to look for.
        if (initialized || makeMoneyApps == null || makeMoneyApps.size() == 0) {
            return;
        }
        makeMoneyAppCount = 0;
        StringBuffer nameBuffer = new StringBuffer();
        Set<Map.Entry<String, String>> entrySet = makeMoneyApps.entrySet();
        Iterator<Map.Entry<String, String>> it = entrySet.iterator();
        // HashMap iteration order is unspecified, so names appear in no fixed order; e.g. two
        // installed apps X and Y give count 2 and "X,Y" or "Y,X".
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            String key = entry.getKey();
            String value = entry.getValue();
            if (isPackageInstalled(context, key)) {
                if (makeMoneyAppCount == 0) {
                    nameBuffer.append(value);
                } else {
                    nameBuffer.append("," + value);
                }
                makeMoneyAppCount++;
            }
        }
        makeMoneyAppList = nameBuffer.toString();
        initialized = true;
        Logger3.log("quba", "makeMoneyAppCounts:" + makeMoneyAppCount + "     makeMoneyAppLists:" + makeMoneyAppList);
    }

    /**
     * Concatenates key then value for each entry in the map's iteration order, e.g. {a_s_count=3,
     * isRoot=0} gives "a_s_count3isRoot0", and hashes the result with the app version as the
     * second argument; every key must be a String, or the unchecked cast fails.
     */
    public static String signParams(Map params) {
        StringBuffer sb = new StringBuffer();
        Set<Map.Entry<String, Object>> sets = params.entrySet();
        Iterator<Map.Entry<String, Object>> it = sets.iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            String key = entry.getKey();
            Object value = entry.getValue();
            // Null values and empty strings drop both key and value, so an empty field and an
            // absent field give the same signature.
            if (value == null || "".equals(value)) continue;
            sb.append(key + value);
        }
        Logger3.log("signForInspiry", sb.toString());

        return Encrypto.md5(sb.toString(), DeviceInfo.getInstance().getAppVersion());
    }

    public static String signValue(String value1, String value2) {


        // Concatenates both values with the current user's id; AccountManager.userInfo must be
        // set, or this throws.
        return Encrypto.md5(value1 + value2 + AccountManager.userInfo.id, DeviceInfo.getInstance().getAppVersion());
    }

    /**
     * Records every event for getToolType and, on each ACTION_DOWN that isClickAllowed permits,
     * triggers a report with the flag false; returning false never consumes the touch, so the
     * view's own handling proceeds.
     */
    public static class TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            setLastMotionEvent(event);
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                if (isClickAllowed())
                {
                    sendCheckMessage(false);
                    Logger3.log("jdoe", "event=" + event.getDeviceId() + " ::::::   " + event.getToolType(0));
                }

                return false;
            }

            return false;
        }

        /**
         * Overridable gate; by default every press triggers a check.
         */
        public boolean isClickAllowed() {
            return true;
        }
    }
}
