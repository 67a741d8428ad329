/*
 * Reflection helpers that, outside the main process, swap the framework's static
 * preloaded-drawable cache for an empty one and later put the old one back. A third routine, for
 * rebuilding resources, returns early. clearPreloadedDrawables returns the old cache, and the
 * caller hands that value to restorePreloadedDrawables later. Each method first asks isMainProcess
 * and returns at once in the main process. Reflection failures are printed and sent to the crash
 * reporter.
 */
package app.ads;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.app.quba.base.QubaApplication;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ResourcePatcher {

    public static void patchResources(Context ctx) {
        if (isMainProcess()) {
            return;
        }

        Resources resources = ctx.getResources();
        // the patch is disabled: this always returns, the code below never runs
        if (0 == 0) {
            return;
        }
        Object resourceImpl = null;
        try {
            AssetManager newAssetManager = AssetManager.class.getConstructor().newInstance();
            Method mAddAssetPath = AssetManager.class.getDeclaredMethod("addAssetPath", String.class);
            mAddAssetPath.setAccessible(true);
            Method ensureStringBlocks = AssetManager.class.getDeclaredMethod("ensureStringBlocks");
            ensureStringBlocks.setAccessible(true);
            mAddAssetPath.invoke(newAssetManager, ctx.getApplicationInfo().sourceDir);
            ensureStringBlocks.invoke(newAssetManager);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Field resourcesImplField = Resources.class.getDeclaredField("mResourcesImpl");
                resourcesImplField.setAccessible(true);
                resourceImpl = resourcesImplField.get(resources);
                Field implAssets = Class.forName("android.content.res.ResourcesImpl", false,
                        resources.getClass().getClassLoader()).getDeclaredField("mAssets");
                implAssets.setAccessible(true);
                implAssets.set(resourceImpl, newAssetManager);
            } else {
                Field mAssets = Resources.class.getDeclaredField("mAssets");
                mAssets.setAccessible(true);
                mAssets.set(resources, newAssetManager);
            }
            resources.updateConfiguration(resources.getConfiguration(), resources.getDisplayMetrics());
            ctx.setTheme(0);
            Field mBase = Class.forName("android.content.ContextWrapper", true, ctx.getClassLoader())
                    .getDeclaredField("mBase");
            mBase.setAccessible(true);
            Object mBaseInstance = mBase.get(ctx);
            Field mTheme = mBaseInstance.getClass().getDeclaredField("mTheme");
            mTheme.setAccessible(true);
            mTheme.set(mBaseInstance, null);

            if (Build.VERSION.SDK_INT >= 21) {
                Field mTypedArrayPool = Resources.class.getDeclaredField("mTypedArrayPool");
                mTypedArrayPool.setAccessible(true);
                Object origTypedArrayPool = mTypedArrayPool.get(resources);
                Field mPool = origTypedArrayPool.getClass().getSuperclass().getDeclaredField("mPool");
                mPool.setAccessible(true);

                Constructor<?> constructor = origTypedArrayPool.getClass().getConstructor(int.class);
                constructor.setAccessible(true);
                Object newTypedArrayPool = constructor.newInstance(((Object[]) mPool.get(origTypedArrayPool)).length);
                mTypedArrayPool.set(resources, newTypedArrayPool);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Reads the static cache field, which lives on ResourcesImpl from API 24 and on Resources
     * before that. It replaces the field with an array of two empty sparse arrays and returns the
     * old value. It returns null in the main process or on any reflection error.
     */
    public static Object clearPreloadedDrawables(Resources resources) {
        if (isMainProcess()) {
            return null;
        }
        try {
            Field field;
            if (Build.VERSION.SDK_INT >= 24) {
                field = Class.forName("android.content.res.ResourcesImpl", false,
                        resources.getClass().getClassLoader()).getDeclaredField("sPreloadedDrawables");
            } else {
                field = Resources.class.getDeclaredField("sPreloadedDrawables");
            }
            field.setAccessible(true);
            Object oldPreloadedDrawables = field.get(null);
            LongSparseArray[] lss = new LongSparseArray[2];
            // Below API 16 both slots stay null.
            if (Build.VERSION.SDK_INT >= 16) {
                lss[0] = new LongSparseArray<>();
                lss[1] = new LongSparseArray<>();
            }
            field.set(null, lss);
            return oldPreloadedDrawables;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
        return null;
    }

    /**
     * Finds this pid among the running processes and compares that process's name with the package
     * name. An empty list, no match or an exception gives false, which lets the other methods go
     * ahead.
     */
    public static boolean isMainProcess() {
        try {
            int myPid = android.os.Process.myPid();
            String processName = "";
            ActivityManager manager = (ActivityManager) QubaApplication.getContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == myPid) {
                    processName = process.processName;
                }
            }
            return TextUtils.equals(processName, "com.app.quba");
        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;
    }

    /**
     * Writes back whatever clearPreloadedDrawables returned, including null, using the same field
     * lookup by API level and the same main-process skip.
     */
    @SuppressWarnings("unchecked")
    public static void restorePreloadedDrawables(Resources resources, Object drawables) {
        if (isMainProcess()) {
            return;
        }
        try {
            Field field;
            if (Build.VERSION.SDK_INT >= 24) {
                field = Class.forName("android.content.res.ResourcesImpl", false,
                        resources.getClass().getClassLoader()).getDeclaredField("sPreloadedDrawables");
            } else {
                field = Resources.class.getDeclaredField("sPreloadedDrawables");
            }
            field.setAccessible(true);
            field.set(null, drawables);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }
}
