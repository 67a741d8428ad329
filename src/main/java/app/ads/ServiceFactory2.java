/*
 * Builds Retrofit services lazily through one shared instance and caches them by name in a map.
 * Every service shares one OkHttpClient, with a 5-second connect timeout and a 7-second read
 * timeout. The base URL comes from baseUrl, so a system property can redirect traffic. Callbacks
 * run through MAIN_THREAD.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Retrofit services of the outside APIs by name ("feed": FeedApi). Also holds what the app's
 * Retrofit builders share: the base URL setting and the main-thread callback executor.
 */
public class ServiceFactory2 {
    public static final String FEED_BASE_URL = "https://api.newsfeed.example/";
    /** System property that points the app backend and the feed API at another server. */
    public static final String BACKEND_URL_PROPERTY = "app.backend.url";

    /** Replies reach callbacks on the main thread, as Retrofit does on a phone. */
    public static final Executor MAIN_THREAD = new Executor() {
        // The handler is bound to the main looper once, so posts from any thread run on the main
        // thread.
        public final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    /**
     * Created on the first getInstance call and never replaced.
     */
    public static ServiceFactory2 instance;

    /**
     * Guarded by the lock of getService; a plain HashMap would not be enough without it.
     */
    public final Map<String, Object> services = new HashMap<>();
    public final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(7, TimeUnit.SECONDS)
            .build();

    /**
     * The coded base URL, unless the setting names another server.
     */
    public static String baseUrl(String codedUrl) {
        String url = System.getProperty(BACKEND_URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            return codedUrl;
        }
        // Retrofit rejects a base URL without a trailing slash, so one is added: a value ending in
        // ":8080" becomes ":8080/".
        return url.endsWith("/") ? url : url + "/";
    }

    public static synchronized ServiceFactory2 getInstance() {
        // The method is synchronized, so two threads cannot create two factories.
        if (instance == null) {
            instance = new ServiceFactory2();
        }
        return instance;
    }

    public static ServiceFactory2 getFactory() {
        return getInstance();
    }

    /**
     * The service of that name, built once; null for an unknown name.
     */
    public synchronized Object getService(String name) {
        Object service = services.get(name);
        // Only "feed" can be built; other names return null and nothing is cached for them.
        if (service == null && "feed".equals(name)) {
            service = new Retrofit.Builder()
                    .client(httpClient)
                    .baseUrl(baseUrl(FEED_BASE_URL))
                    .callbackExecutor(MAIN_THREAD)
                    .build()
                    .create(FeedApi.class);
            // Cached so that later calls return the same service object.
            services.put(name, service);
        }
        return service;
    }

    public Object create(String name) {
        return getService(name);
    }
}
