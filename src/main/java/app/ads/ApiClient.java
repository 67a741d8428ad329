/*
 * Builds one shared HTTP stack for the app: an OkHttpClient with three interceptors, a Retrofit on
 * top of it, and a map of typed service proxies keyed by name. The constructor runs initClient
 * before initRetrofit because Retrofit is built around the finished client. initRetrofit then
 * registers the "default" ApiService that the getter aliases return. Every request passes
 * ContentEncodingInterceptor, then HeaderInterceptor, then SignInterceptor, in the order they were
 * added, so signing runs last and its rewritten URL and body are what go on. addCommonParams
 * supplies the device and signature fields that SignInterceptor merges into JSON bodies.
 */
package app.ads;

import android.os.Build;
import android.text.TextUtils;

import com.app.quba.base.QubaApplication;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

import retrofit2.Retrofit;

public class ApiClient {


    public Retrofit retrofit;
    public OkHttpClient httpClient;
    /**
     * Cleared to an empty string by every getInstance call, so a value set on the instance lasts
     * only until the next lookup.
     */
    public String sessionId;


    /**
     * Returns at once if a client already exists, so repeated calls keep the first client and its
     * interceptors. The connect timeout is 5 000 ms, the read timeout 7 000 ms, and failed
     * connections are retried.
     */
    public void initClient() {
        if (httpClient != null) {
            return;
        }

        httpClient = new OkHttpClient.Builder()
                .connectTimeout(5 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(7 * 1000, TimeUnit.MILLISECONDS)
                .addInterceptor(new ContentEncodingInterceptor())
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new SignInterceptor())
                .retryOnConnectionFailure(true)
                .build();
    }

    /**
     * Must run after initClient, since Retrofit's builder rejects a null client. Callbacks are
     * delivered on ServiceFactory2.MAIN_THREAD, and services registered later inherit that
     * executor and the client through retrofit.newBuilder().
     */
    public final void initRetrofit() {
        retrofit = new Retrofit.Builder()
                .client(httpClient)
                .baseUrl(ServiceFactory2.baseUrl("https://api.app-host.example/"))
                .callbackExecutor(ServiceFactory2.MAIN_THREAD)
                .build();

        registerService("default", ServiceFactory2.baseUrl("https://api.app-host.example/"), ApiService.class);
    }

    /**
     * Adds device fields, a timestamp, a random nonce and a signature to the query string, and
     * also to the body when the body can be read and rebuilt as a JSON map.
     */
    public class SignInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Only the path, without host or query, is passed to computeDeviceHash, here and in
            // addCommonParams.
            String apiPath = request.url().url().getPath();
            // Seconds since the epoch as a string: a clock reading of 1,234,567 ms gives "1234".
            String et = (System.currentTimeMillis() / 1000) + "";
            String oldUrl = request.url().url().toString();

            HttpUrl.Builder httpBuilder = request.url().newBuilder()
                    .scheme(request.url().scheme())
                    .host(request.url().host());
            // A fresh nonce for each request. The same et and nonce go into both the query and the
            // body, so both signatures are computed from identical inputs.
            String nonceStr = UUID.randomUUID().toString();
            // addQueryParameter appends, so a parameter the caller already put in the URL under
            // the same name is sent twice.
            httpBuilder.addQueryParameter("version_name", DeviceInfo.getInstance().getAppVersion())
                    .addQueryParameter("device_id", DeviceInfo.getInstance().getDeviceUuid())
                    .addQueryParameter("channel_name", DeviceInfo.getInstance().getChannel())
                    .addQueryParameter("et", et)
                    .addQueryParameter("device_serial", DeviceInfo.getInstance().getSerial())
                    .addQueryParameter("nonce_str", nonceStr)
                    .addQueryParameter("phone_brand", Build.BRAND)
                    .addQueryParameter("phone_model", Build.MODEL)
                    .addQueryParameter("width", DisplayUtil.getScreenWidth(QubaApplication.getContext()) + "")
                    .addQueryParameter("height", DisplayUtil.getScreenHeight(QubaApplication.getContext()) + "")
                    .addQueryParameter("oaid", DeviceInfo.getInstance().getOaid())
                    .addQueryParameter("qu_pkg_name", QubaApplication.getContext().getPackageName())
                    .addQueryParameter("sign", DeviceInfo.getInstance().computeDeviceHash(apiPath, et, nonceStr));

            Request jsonRequest;
            try {
                // a request without body fails here and falls back to the original body
                Buffer body = new Buffer();
                request.body().writeTo(body);
                String oldBodyJson = body.readUtf8();

                // Keys already in the caller's JSON body are overwritten by addCommonParams when
                // names collide. A null parse result starts from an empty map, so the common
                // fields are still sent.
                HashMap<String, Object> params = JsonParser.getParser().fromJson(oldBodyJson, HashMap.class);
                if (params == null) {
                    params = new HashMap<>();
                }

                // Only the map branch runs, because no FormBody builder is passed.
                addCommonParams(null, params, et, nonceStr, apiPath, "");
                String newContentEncoding = JsonParser.getParser().toJson(params);

                // The body is replaced by the re-serialized map, sent as application/json under
                // the same HTTP method, and the URL now carries the added query parameters.
                jsonRequest = request.newBuilder()
                        .method(
                                request.method(),
                                RequestBody.create(
                                        MediaType.parse("application/json;charset=utf-8"),
                                        newContentEncoding
                                )
                        )
                        .url(httpBuilder.build())
                        .build();
            } catch (Exception ex) {
                Logger.d("newOKHTTPDebug", request.method() + request.body());
                // Any exception from reading, parsing or re-encoding ends up here. The request
                // still gets the signed URL but keeps its original body unchanged.
                Request.Builder requestBuild = request.newBuilder();
                requestBuild.method(
                        request.method(),
                        request.body()
                );
                requestBuild.url(httpBuilder.build());
                Request newRequest = requestBuild.build();
                Logger.d("newOKHTTPDebug", "" + httpBuilder.build().url());
                return chain.proceed(newRequest);
            }
            return chain.proceed(jsonRequest);
        }
    }

    /**
     * The instance is created once, when InstanceHolder is first initialized. getInstance and d()
     * both read it.
     */
    public static class InstanceHolder {
        public static ApiClient instance = new ApiClient();
    }

    public static ApiClient getInstance() {
        ApiClient e = InstanceHolder.instance;
        e.sessionId = "";
        return e;
    }

    /**
     * services is already non-null here: instance field initializers run before the constructor
     * body, even though the field is declared below it.
     */
    public ApiClient() {
        initClient();
        initRetrofit();
    }

    public Map<String, Object> services = new HashMap<>();

    /**
     * An empty key, or one already present, is ignored, so the first registration for a key wins
     * and later base URLs for it are dropped. The new Retrofit is a copy of the shared one with a
     * different base URL, so it uses the same client, interceptors and callback executor.
     */
    public void registerService(String clientType, String baseUrl, Class<?> service) {
        if (TextUtils.isEmpty(clientType) || services.containsKey(clientType)) {
            return;
        }
        Object clientService = retrofit.newBuilder()
                .baseUrl(baseUrl)
                .build()
                .create(service);
        services.put(clientType, clientService);
    }

    public ApiService getDefaultService() {
        // The cast yields null if "default" is absent, since getService(String) returns null for
        // unknown keys.
        return (ApiService) getService("default");
    }

    /**
     * getApi, getService() and d().a() are other names callers use for the default service.
     */
    public ApiService getApi() {
        return getDefaultService();
    }

    public ApiService getService() {
        return getDefaultService();
    }

    public ApiService a() {
        return getDefaultService();
    }

    public static ApiClient d() {
        return getInstance();
    }

    public Object getService(String clientType) {
        return services.get(clientType);
    }


    public class HeaderInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // addHeader appends rather than replaces, so a header of the same name set by the
            // caller is sent alongside these. OkHttp rejects a null header value, so
            // getEscapedUserAgent and getCookie must not return null.
            Request.Builder requestBuilder = request.newBuilder()
                    .addHeader("User-Agent", DeviceInfo.getInstance().getEscapedUserAgent())
                    .addHeader("Accept-Charset", "UTF-8")
                    .addHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8")
                    .addHeader("Connection", "keep-alive")
                    .addHeader("Accept", "*/*")
                    .addHeader("Cookie", SharedPrefs2.getCookie());


            // Authorization is sent only when the token is non-empty. Otherwise the header is
            // simply left out.
            if (!TextUtils.isEmpty(AccountManager.token)) {
                requestBuilder.addHeader("Authorization", AccountManager.token);
            }

            return chain.proceed(requestBuilder.build());
        }
    }

    public final class ContentEncodingInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();

            // Requests with no body, or that already declare a Content-Encoding, go on untouched.
            if (originalRequest.body() == null || originalRequest.header("Content-Encoding") != null) {
                return chain.proceed(originalRequest);
            }

            // Otherwise the request is rebuilt with its own method and body, so the content sent
            // is unchanged.
            Request compressedRequest = originalRequest.newBuilder()
                    .method(originalRequest.method(), originalRequest.body())
                    .build();
            return chain.proceed(compressedRequest);
        }
    }


    /**
     * Writes the same fourteen fields into a FormBody builder, a map, or both; a null target is
     * skipped. Map entries overwrite existing keys, while FormBody.add appends. The package fields
     * here are a fixed literal, whereas SignInterceptor's query uses the runtime package name.
     */
    public final void addCommonParams(FormBody.Builder builder, HashMap<String, Object> map, String et, String nonceStr, String oldPath, String oldUrl) {
        if (builder != null) {
            builder.add("version_name", DeviceInfo.getInstance().getAppVersion())
                    .add("device_id", DeviceInfo.getInstance().getDeviceUuid())
                    .add("channel_name", DeviceInfo.getInstance().getChannel())
                    .add("et", et)
                    .add("device_serial", DeviceInfo.getInstance().getSerial())
                    .add("nonce_str", nonceStr)
                    .add("qu_pkg_name", "com.app.quba")
                    .add("sign", DeviceInfo.getInstance().computeDeviceHash(oldPath, et, nonceStr))
                    .add("platform_name", "com.app.quba")
                    .add("platform_version", DeviceInfo.getInstance().getAppVersion())
                    .add("os_version", DeviceInfo.getInstance().getOsVersion())
                    .add("os_name", "android")
                    .add("device_type", DeviceInfo.getInstance().getBrand())
                    .add("network_type", NetworkUtils.getNetworkType(QubaApplication.getContext()));
        }
        // This branch repeats the builder branch field for field, so a change to one list needs
        // the same change in the other.
        if (map != null) {
            map.put("version_name", DeviceInfo.getInstance().getAppVersion());
            map.put("device_id", DeviceInfo.getInstance().getDeviceUuid());
            map.put("channel_name", DeviceInfo.getInstance().getChannel());
            map.put("et", et);
            map.put("device_serial", DeviceInfo.getInstance().getSerial());
            map.put("nonce_str", nonceStr);
            map.put("qu_pkg_name", "com.app.quba");
            map.put("sign", DeviceInfo.getInstance().computeDeviceHash(oldPath, et, nonceStr));
            map.put("platform_name", "com.app.quba");
            map.put("platform_version", DeviceInfo.getInstance().getAppVersion());
            map.put("os_version", DeviceInfo.getInstance().getOsVersion());
            map.put("os_name", "android");
            map.put("device_type", DeviceInfo.getInstance().getBrand());
            map.put("network_type", NetworkUtils.getNetworkType(QubaApplication.getContext()));
        }
    }
}
