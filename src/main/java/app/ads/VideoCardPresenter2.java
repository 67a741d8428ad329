/*
 * Loads pages of video cards and sends them to the caller with ad placeholders mixed in at
 * configured gaps. After a successful request, if the first ad is not ready yet, the result is
 * held and a main-thread message 1 is scheduled. That message fires when the wait time ends or
 * when a bus event with a matching ad code name arrives, and it sends the held cards. The position
 * and flags that decide where placeholders go survive across load-more pages and are reset only on
 * refresh. Request and fill outcomes are also reported to listeners held in the card params.
 */
package app.ads;

import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

import com.bytedance.sdk.dp.DPWidgetVideoCardParams;
import com.bytedance.sdk.dp.IDPWidgetFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoCardPresenter2 implements SafeHandler.MessageCallback{
    /**
     * Blocks overlapping requests; it is cleared on error, on empty results, on direct delivery
     * and whenever message 1 is handled.
     */
    private boolean loading = false;
    private String channel;
    private DPWidgetVideoCardParams params;

    private IDPWidgetFactory.Callback callback;
    private int count;
    /**
     * The first and second placeholder slots each clear once per refresh cycle, whether or not an
     * ad was placed there.
     */
    private boolean firstInsertPending = true;
    private boolean secondInsertPending = true;
    /**
     * Cards counted since the last placeholder, or since refresh; addPlaceholder sets it back to
     * zero.
     */
    private int position = 0;
    private AdModel adModel;
    private AdModel feedAdModel;
    /**
     * Running index into the combined card-and-placeholder stream, starting at -1 so the first
     * card is 0. It is never reset and is sent with fill-failure reports.
     */
    private int dataIndex = -1;
    private String adCodeId;
    private boolean firstLoad = true;

    private PendingResult pendingResult;
    /**
     * Message 1 is the only message handled, and it means deliver the held result now.
     */
    private SafeHandler handler = new SafeHandler(Looper.getMainLooper(), this);

    /**
     * Holds a response between the success callback and the delayed delivery; the isRefresh
     * argument is not stored.
     */
    public static class PendingResult {
        public VideoCardResponse response;

        public PendingResult(boolean isRefresh, VideoCardResponse response) {
            this.response = response;
        }
    }

    /**
     * Always a refresh, which resets placement state; only the first call after construction is
     * sent with load type "open".
     */
    public void load(IDPWidgetFactory.Callback callback, int count) {
        requestCards(true, callback, count);
    }

    public void setParams(DPWidgetVideoCardParams params) {
        this.params = params;
        // The ad code id is matched against bus event names to detect that the first ad has
        // arrived.
        adCodeId = params == null ? "" : params.mVideoCardAdCodeId;
    }

    public void setAdModels(AdModel adModel, AdModel feedAdModel) {
        this.adModel = adModel;
        this.feedAdModel = feedAdModel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    private void release() {
        EventBus2.getDefault().unregister(listener);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Requires setParams with non-null params before the first call, because params.mScene is read
     * without a null check.
     */
    private void requestCards(final boolean isRefresh, final IDPWidgetFactory.Callback callback, final int count) {
        if (callback == null) {
            Logger.log("VideoCardPresenter", "IDPWidgetFactory.Callback is null");
            return;
        }

        // Registration happens before the loading check, so the bus listener is registered even
        // for a call that is then dropped.
        EventBus2.getDefault().register(listener);

        // The newest callback and count are stored even when a request is already running, so
        // delivery goes to the latest caller.
        this.count = count;
        this.callback = callback;

        if (loading) {
            return;
        }

        loading = true;
        if (params != null && params.mListener != null) {
            params.mListener.onDPRequestStart(null);
            Logger.log("VideoCardPresenter", "onDPRequestStart");
        }
        // For example, the first load is "open", a later load() is "refresh", and a non-refresh
        // request would be "loadmore".
        String loadType = firstLoad ? "open" : (isRefresh ? "refresh" : "loadmore");
        String firstInsertAdCodeId = AdInsertController.getInstance().getAdCodeId(feedAdModel);
        RequestParams requestParams = RequestParams.create();
        requestParams.setLoadType(loadType);
        requestParams.setChannel(channel);
        requestParams.setAdCodeId(firstInsertAdCodeId);
        requestParams.setScene(params.mScene);
        RequestManager.getInstance().request(new RequestCallback<VideoCardResponse>() {
            @Override
            public void onSuccess(final VideoCardResponse response) {
                firstLoad = false;
                List<FeedItem> cards = response.getFeedList();

                Logger.log("VideoCardPresenter", "video card response: " + cards.size());

                // An empty page ends the request as error -3, and no pending result is created.
                if (cards.size() == 0) {
                    loading = false;
                    release();
                    callback.onError(-3, ErrorMessages.getMessage(-3));
                    return;
                }

                if (isRefresh) {
                    firstInsertPending = true;
                    secondInsertPending = true;
                    position = 0;
                    pendingResult = null;
                }

                // The wait happens only while the first slot is still open and ad 0 is missing;
                // otherwise the cards are sent at once.
                if (firstInsertPending && !AdInsertController.getInstance().hasAd(adModel, 0)) {
                    // the first ad is not ready yet: deliver the cards once it arrives or the wait time ends
                    pendingResult = new PendingResult(isRefresh, response);
                    // The wait is the configured load timeout plus 500 ms; the bus listener can
                    // send the message sooner.
                    handler.sendEmptyMessageDelayed(1, AdLoadConfig.getInstance().getLoadTimeout() + 500L);
                } else {
                    release();
                    loading = false;
                    // The callback receives an untouched copy of all cards together with the
                    // filtered list that has placeholders inserted.
                    callback.onSuccess(new VideoCardItem(new ArrayList<>(cards), insertAds(filterAds(cards)), params, count, adModel, channel));
                }
                // Runs in both branches, so request listeners hear of success before a held result
                // is delivered.
                notifyDrawSuccess(response);
            }

            @Override
            public void onError(int errCode, String errMsg, @Nullable VideoCardResponse response) {
                Logger.log("VideoCardPresenter", "video card error: " + errCode + ", " + errMsg);
                loading = false;
                release();
                callback.onError(errCode, errMsg);
                reportFail(errCode, errMsg, response);
            }
        }, requestParams, null);
    }

    /**
     * Drops null entries and any card whose isCode1871 returns true; a null or empty list is
     * returned as is.
     */
    private List<FeedItem> filterAds(List<FeedItem> cards) {
        if (cards == null || cards.isEmpty()) {
            return cards;
        }

        List<FeedItem> newList = new ArrayList<>();

        for (FeedItem card : cards) {
            if (card != null && !card.isCode1871()) {
                newList.add(card);
            }
        }
        return newList;
    }

    /**
     * Example with firstPos 3, followPos 5, followSep 4, and ads always ready after a refresh:
     * placeholders go before cards 3, 7 and 10. The first slot opens when position reaches 3, the
     * second after position reaches 4 again, and every later one after position reaches 3. If a
     * slot has no ad, position is not reset, so the next slot is tried on the very next card.
     * insertCount, the ad index passed to hasAd, advances only when a placeholder is added.
     */
    private List<Object> insertAds(List<FeedItem> models) {
        if (models == null) {
            return null;
        }

        int firstPos = SettingsFacade.getInstance().getAdFirstPos();
        int followSep = SettingsFacade.getInstance().getAdFollowSep();
        int followPos = SettingsFacade.getInstance().getAdFollowPos();
        int insertCount = 0;

        List<Object> dataList = new ArrayList<>();
        for (FeedItem model : models) {
            position++;
            dataIndex++;
            if (firstInsertPending && position >= firstPos) {
                firstInsertPending = false;

                if (AdInsertController.getInstance().hasAd(adModel, insertCount)) {
                    addPlaceholder(dataList);
                    insertCount++;
                    // The placeholder takes its own index in the combined stream, so dataIndex
                    // moves forward a second time.
                    dataIndex++;
                } else {
                    reportAdFillFail(firstPos, followSep, followPos);
                }
            } else if (!firstInsertPending && secondInsertPending && position >= followPos - 1) {
                secondInsertPending = false;
                if (AdInsertController.getInstance().hasAd(adModel, insertCount)) {
                    addPlaceholder(dataList);
                    insertCount++;
                    dataIndex++;
                } else {
                    reportAdFillFail(firstPos, followSep, followPos);
                }
            } else if (!firstInsertPending && !secondInsertPending && position >= followSep - 1) {
                if (AdInsertController.getInstance().hasAd(adModel, insertCount)) {
                    addPlaceholder(dataList);
                    insertCount++;
                    dataIndex++;
                } else {
                    reportAdFillFail(firstPos, followSep, followPos);
                }
            }
            dataList.add(model);
        }
        return dataList;
    }

    private void addPlaceholder(List<Object> dataList) {
        // Resetting here measures each gap from the last placeholder, not from the start of the
        // page.
        position = 0;
        dataList.add(new PlaceholderItem());
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // Removing queued copies stops a second delivery when both the bus event and the wait
            // time produce message 1.
            handler.removeMessages(1);
            loading = false;
            if (pendingResult != null) {
                Logger.log("VideoCardPresenter", "video card msg: first ad come");
                if (callback != null) {
                    release();
                    // Ads are inserted at delivery time, so hasAd is checked again after the wait.
                    callback.onSuccess(new VideoCardItem(new ArrayList<>(pendingResult.response.getFeedList()), insertAds(filterAds(pendingResult.response.getFeedList())), params, count, adModel, channel));
                }
                pendingResult = null;
            }
        }
    }

    private void reportFail(int code, String msg, VideoCardResponse response) {
        if (params != null && params.mListener != null) {
            if (response == null) {
                params.mListener.onDPRequestFail(code, msg, null);
                Logger.log("VideoCardPresenter", "onDPRequestFail: code = " + code + ", msg = " + msg);
            } else {
                Map<String, Object> map = new HashMap<>();
                // When the error carries a response, its request id is passed along in a map.
                map.put("req_id", response.getRequestId());
                params.mListener.onDPRequestFail(code, msg, map);
                Logger.log("VideoCardPresenter", "onDPRequestFail: code = " + code + ", msg = " + msg + ", map = " + map.toString());
            }
        }
    }

    private void notifyDrawSuccess(VideoCardResponse response) {
        if (params != null && params.mListener != null) {
            if (response == null) {
                params.mListener.onDPRequestFail(-3, ErrorMessages.getMessage(-3), null);
                Logger.log("VideoCardPresenter", "onDPRequestFail: code = -3, msg = " + ErrorMessages.getMessage(-3));
            } else {
                List<FeedItem> datas = response.getFeedList();
                if (datas == null || datas.isEmpty()) {
                    params.mListener.onDPRequestFail(-3, ErrorMessages.getMessage(-3), null);
                    Logger.log("VideoCardPresenter", "onDPRequestFail: code = -3, msg = " + ErrorMessages.getMessage(-3));
                } else {
                    List<Map<String, Object>> mapList = new ArrayList<>();
                    Map<String, Object> map = new HashMap<>();
                    // A fresh map is made after each item is added, so every card gets its own
                    // entry in the list.
                    for (FeedItem data : datas) {
                        map.put("req_id", response.getRequestId());
                        map.put("group_id", data.getGroupId());
                        map.put("title", data.getTitle());
                        map.put("video_duration", data.getDuration());
                        map.put("video_size", data.getHeight());
                        map.put("category", data.getCategory());
                        // author_name is left out of the entry for cards without an author.
                        if (data.getAuthorName() != null) {
                            map.put("author_name", data.getAuthorName());
                        }
                        map.put("content_type", data.getContentType());
                        map.put("is_stick", data.isExpanded());
                        map.put("cover_list", data.getBadges());

                        mapList.add(map);
                        map = new HashMap<>();
                    }

                    params.mListener.onDPRequestSuccess(mapList);
                    for (int i = 0; i < mapList.size(); i++) {
                        Logger.log("VideoCardPresenter", "onDPRequestSuccess i = " + i + ", map = " + mapList.get(i).toString());
                    }
                }
            }
        }
    }

    /**
     * An event named like adCodeId means the awaited ad is available, so the wait is cut short and
     * message 1 is sent at once.
     */
    private BusListener listener = new BusListener() {
        @Override
        public void onEvent(BaseModel event) {
            if (event instanceof NamedParams) {
                NamedParams namedParams = (NamedParams) event;
                if (adCodeId != null && adCodeId.equals(namedParams.getName())) {
                    handler.removeMessages(1);
                    // Unregisters itself so that later events with the same name do not trigger
                    // another delivery.
                    EventBus2.getDefault().unregister(this);
                    handler.sendEmptyMessage(1);
                }
            }
        }
    };

    /**
     * The stats report is always sent; the ad listener callback needs params, its ad listener and
     * adModel all to be non-null.
     */
    private void reportAdFillFail(int firstPos, int followSep, int followPos) {
        AdStatsReporter.getInstance().reportFillFail(adModel, firstPos, followSep, followPos, dataIndex);

        if (params != null && params.mAdListener != null && adModel != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("ad_id", adModel.getAdId());
            map.put("ad_first_pos", firstPos);
            map.put("ad_follow_sep", followSep);
            map.put("ad_follow_pos", followPos);
            params.mAdListener.onDPAdFillFail(map);
        }
    }
}
