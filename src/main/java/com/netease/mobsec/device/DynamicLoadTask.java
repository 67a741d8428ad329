/*
 * Loads dynamic data for one key as a Callable that an executor can run: call delegates to
 * loadData, which may first reset the dynamic state and then loads only when the config approves
 * the key.
 */
package com.netease.mobsec.device;

import java.util.concurrent.Callable;

public class DynamicLoadTask implements Callable {

    public final DeviceCore sdk;
    public String key;
    public boolean forceReset;

    public DynamicLoadTask(final DeviceCore mg, boolean fReset, final String k) {
        this.sdk = mg;
        this.forceReset = fReset;
        this.key = k;
    }

    public TaskResult loadData() {

        TaskResult res = null;

        try {
            if (forceReset) {
                try {
                    // A failed reset is ignored, so the config check and load below still run.
                    DeviceCore.resetDynamic(this.sdk);
                } catch (Exception ex) {
                    // nothing to do here
                }
            }
            if (DeviceCore.getConfig().shouldLoad(this.key)) {
                res = DeviceCore.loadDynamic(this.sdk, this.key);
            }
        } catch (Exception e) {
            // Failures are reported with code "4", and the method then returns null, as it also
            // does when the config declines the key.
            new ErrorReporter(this.sdk, "4", "DynamicTask", String.valueOf(e.getMessage())).start();
        }

        return res;

    }

    @Override
    public Object call() throws Exception {
        return loadData();
    }
}
