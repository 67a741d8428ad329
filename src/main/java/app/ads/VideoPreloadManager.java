/*
 * Keeps one preloaded video detail item and persists it so it outlives the process until it
 * expires. The singleton's constructor restores a still-valid item from the store. requestPreload
 * fetches a new item when none is valid, and takeCachedDetail hands the item out once and then
 * clears it. Both restoring and fetching start a video preload, using a value chosen by network
 * type. The store keys "data" and "time" written after a fetch are the ones the constructor reads
 * back.
 */
package app.ads;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.app.quba.base.QubaApplication;
import com.bytedance.sdk.dp.core.vod.DPVodManager;

import org.json.JSONObject;

/**
 *   视频预加载管理类
 */
public class VideoPreloadManager {

    public FeedItem cachedDetail;
    /**
     * 0 means no valid item; otherwise an epoch time in milliseconds after which the item is
     * stale.
     */
    public long expireTime = 0l;
    /**
     * Set while a request is in flight so repeated requestPreload calls do not start a second one;
     * both callbacks reset it.
     */
    public boolean loading = false;
    public static volatile VideoPreloadManager INSTANCE;
    public KeyValueStore preloadStore;

    public VideoPreloadManager() {
        preloadStore = StoreProvider.getPreloadStore();
        try {
            long time = preloadStore.getLong("time");
            // Restores only when the stored expiry is positive and still in the future; otherwise
            // the store is cleared.
            if (time > 0l && System.currentTimeMillis() < time) {
                //存在数据
                String jsonStr = preloadStore.getString("data");
                if (!TextUtils.isEmpty(jsonStr)) {
                    // The stored data is Base64 of the item's raw JSON text, so it is decoded
                    // before parsing.
                    JSONObject jsonObject = JsonUtils.parse(new String(Base64.decode(jsonStr, Base64.DEFAULT)));
                    if (jsonObject != null) {
                        //存在数据
                        cachedDetail = FeedParser.parseFeed(jsonObject);
                        //设置了新的过期时间
                        expireTime = time;
                        //恢复为详情后预加载视频
                        DPVodManager.preload(cachedDetail, getPreloadDelay());
                    }
                }
            } else {
                preloadStore.clear();
                expireTime = 0l;
            }

        } catch (Throwable error) {
            preloadStore.clear();
            expireTime = 0l;
        }
    }

    public static VideoPreloadManager getInstance() {
        // Double-checked locking; the volatile field makes the instance built inside the lock
        // visible to threads that pass the first check.
        if (INSTANCE == null) {
            synchronized (VideoPreloadManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new VideoPreloadManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 获取预加载的详情结果
     */
    @Nullable
    public FeedItem takeCachedDetail() {
        // Hands the item out only once: a valid item is removed from memory and from the store
        // before it is returned, and a stale or absent one gives null.
        if (cachedDetail != null && expireTime > 0l && System.currentTimeMillis() < expireTime) {
            //结果取出后清除缓存
            FeedItem tempData = cachedDetail;
            cachedDetail = null;
            expireTime = 0l;
            preloadStore.clear();
            return tempData;
        }
        return null;
    }

    public long getPreloadDelay() {
        String netSpeed = NetworkUtils.getNetworkType(QubaApplication.getContext());
        // 4g and 5g share one setting; any other network type string falls through to the default
        // setting.
        switch (netSpeed) {
            case "mobile":
                return SettingsFacade.getInstance().getPreloadMobile();
            case "3g":
                return SettingsFacade.getInstance().getPreload3g();
            case "wifi":
                return SettingsFacade.getInstance().getPreloadWifi();
            case "4g":
            case "5g":
                return SettingsFacade.getInstance().getPreload4g();
        }
        return SettingsFacade.getInstance().getPreloadDefault();
    }

    /**
     * 请求预加载
     */
    public void requestPreload() {
        if (cachedDetail != null && expireTime > 0l && System.currentTimeMillis() < expireTime) {
            return;
        }
        if (loading) {
            return;
        }
        loading = true;

        RequestManager requestManager = RequestManager.getInstance();
        RequestCallback<VideoCardResponse> callback = new RequestCallback<VideoCardResponse>() {
            @Override
            public void onSuccess(VideoCardResponse response) {
                loading = false;
                if (response == null || !response.isSuccess() || response.getFeedList() == null || response.getFeedList().isEmpty()) {
                    return;
                }

                try {
                    // The first item's raw JSON is kept next to the parsed item so the same text
                    // can be persisted and parsed again on restore.
                    JSONObject jsonObject = response.getRawData().optJSONObject(0);
                    if (jsonObject != null) {
                        //存在数据
                        cachedDetail = response.getFeedList().get(0);
                        if (cachedDetail != null) {
                            //获取过期分钟数
                            long minutes = SettingsFacade.getInstance().getPreloadExpireMinutes();
                            //设置了新的过期时间
                            expireTime = System.currentTimeMillis() + minutes * 60L * 1000L;
                            //持久化存储
                            preloadStore.putString("data", Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT));
                            preloadStore.putLong("time", expireTime);
                            DPVodManager.preload(cachedDetail, getPreloadDelay());
                        }
                    }
                } catch (Throwable error) {

                }

            }

            @Override
            public void onError(int errCode, String errMsg, @Nullable VideoCardResponse response) {
                // 预加载的结果不处理
                loading = false;
            }
        };

        RequestParams requestParams = RequestParams.create();
        requestParams.setCategory("hotsoon_video_detail_draw");
        requestParams.setPreload(true);
        requestManager.request(callback, requestParams, null);
    }

}
