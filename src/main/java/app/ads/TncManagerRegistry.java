/*
 * Keeps one TNC manager per string id in a lazily created singleton. init validates the config,
 * chooses an HTTP-backed manager in the main process and a default one elsewhere, and registers it
 * under the config id. filterUrl, onResponse and onError look up the manager by id and forward the
 * call. Any failure, including an id that was never initialized, is swallowed: filterUrl returns
 * the input url unchanged and the callbacks do nothing. Every public method that touches the map
 * except getManager is synchronized on the registry.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class TncManagerRegistry {

    /**
     * Volatile so the double-checked locking in getInstance never returns a partly built instance
     * to another thread.
     */
    public static volatile TncManagerRegistry instance;

    public Map<String, TncManager> managers = new HashMap<>();

    public static TncManagerRegistry getInstance() {
        if (instance == null) {
            synchronized (TncManagerRegistry.class) {
                if (instance == null) {
                    instance = new TncManagerRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * Throws IllegalArgumentException for an empty id or an id with no registered manager. The
     * class's own callers reach it from synchronized methods.
     */
    public final TncManager getManager(String id) {
        checkId(id);
        checkManagerInitialized(id);
        return managers.get(id);
    }

    /**
     * A second init with an id already present returns at once. The first config stays in use, and
     * its debug flag is not applied to TncGlobal.debug.
     */
    public synchronized TncManagerRegistry init(TncConfig depend) {
        checkDepend(depend);
        // 如果已存在对应 ID 的实例，则直接返回
        if (managers.containsKey(depend.getId())) {
            return this;
        }
        TncManager instance;
        if (TncUtils.isMainProcess(depend.getContext())) {
            instance = new HttpTncManager();
        } else {
            instance = new DefaultTncManager();
        }
        instance.init(depend);
        // The global debug flag comes from the most recent config that registered a new id.
        TncGlobal.debug = depend.isDebug();
        managers.put(depend.getId(), instance);
        Logger5.log("AdTNCSdk", "init", depend.getId(), "init success");
        return this;
    }

    public synchronized String filterUrl(final String id, String url) {
        Logger5.log("AdTNCSdk", "filterUrl", id, "start filterUrl");
        try {
            return getManager(id).filterUrl(url);
        } catch (Throwable e) {
            return url;
        }
    }

    public final void checkContext(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not null");
        }
    }

    public synchronized void onResponse(final String id, TncRequest request, TncResponse response) {
        Logger5.log("AdTNCSdk", "onResponse", id, "onResponse start");
        try {
            getManager(id).onResponse(request, response);
        } catch (Throwable ignored) {
        }
    }

    public synchronized void onError(final String id, TncRequest request, Throwable error) {
        Logger5.log("AdTNCSdk", "onError", id, "onError start");
        try {
            getManager(id).onError(request, error);
        } catch (Throwable ignored) {
        }
    }

    public final void checkDepend(TncConfig depend) {
        if (depend == null) {
            throw new IllegalArgumentException("depend must not null");
        }
        checkContext(depend.getContext());
        checkId(depend.getId());
    }

    /**
     * TextUtils.isEmpty rejects both null and "", although the message mentions only null.
     */
    public final void checkId(String id) {
        if (TextUtils.isEmpty(id)) {
            throw new IllegalArgumentException("id must not null");
        }
    }

    public final void checkManagerInitialized(String id) {
        if (managers.get(id) == null) {
            throw new IllegalArgumentException("The manager instance to ID is not initialized");
        }
    }
}
