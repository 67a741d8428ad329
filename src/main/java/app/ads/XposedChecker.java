/*
 * Looks up the hook framework's bridge class through the system class loader. If it is found, it
 * tries to set the static disableHooks field to true by reflection, and reports presence either
 * way.
 */
package app.ads;

import java.lang.reflect.Field;

/**
 * Finds the Xposed hook framework in the app's process and, where found, switches its hooks off.
 */
public class XposedChecker {
    public static final XposedChecker INSTANCE = new XposedChecker();

    public static XposedChecker getInstance() {
        return INSTANCE;
    }

    /** True when the framework is loaded (its hooks are then disabled). */
    public boolean isXposedExistAndDisableIt() {
        try {
            Class<?> bridge = ClassLoader.getSystemClassLoader().loadClass("de.robv.android.xposed.XposedBridge");
            try {
                Field disableHooks = bridge.getDeclaredField("disableHooks");
                disableHooks.setAccessible(true);
                // The receiver is null because the field is static.
                disableHooks.set(null, true);
            } catch (Exception ignored) {
                // Found but not switched off: still reported.
            }
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
