/*
 * Requests one video card through RequestManager and hands the first returned item, wrapped in a
 * VideoCardView, to the caller's callback. setParams must run first, since loadCards reads the
 * scene and cover size from cardParams. The requesting flag blocks overlapping requests and is
 * cleared on every reply path. The listener inside cardParams, when present, is told of the start
 * and of the outcome through reportSuccess and reportFailure, except when the reply holds no
 * cards.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.bytedance.sdk.dp.DPWidgetVideoSingleCardParams;
import com.bytedance.sdk.dp.IDPWidgetFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoSingleCardPresenter {
    /**
     * 0 selects the video_pop tab; any other value selects video_single_card.
     */
    public int cardType = 0;
    public boolean requesting = false;
    public DPWidgetVideoSingleCardParams cardParams;
    public String channel;

    public void requestData(IDPWidgetFactory.Callback callback) {
        loadCards(true, callback);
    }

    public final void loadCards(boolean refresh, IDPWidgetFactory.Callback callback) {
        if (callback == null) {
            Logger.log("VideoSingleCardPresenter", "VideoSingleCardPresenter IDPWidgetFactory.Callback is null");
            return;
        }
        // A call made while a request is in flight returns silently, so that callback is never
        // invoked.
        if (requesting) {
            return;
        }
        requesting = true;
        if (cardParams != null && cardParams.mListener != null) {
            cardParams.mListener.onDPRequestStart(null);
            Logger.log("VideoSingleCardPresenter", "onDPRequestStart");
        }
        String tab = "video_single_card";
        if (cardType == 0) {
            tab = "video_pop";
        }
        RequestManager requestManager = RequestManager.getInstance();
        RequestCallback<VideoCardResponse> requestCallback = new RequestCallback<VideoCardResponse>() {
            @Override
            public void onSuccess(VideoCardResponse response) {
                List<FeedItem> cards = response.getFeedList();
                Logger.log("VideoSingleCardPresenter", "video single card response: " + cards.size());
                // An empty list reports error -3 to the callback only; reportSuccess is not
                // reached, so the cardParams listener is not told.
                if (cards.size() == 0) {
                    requesting = false;
                    callback.onError(-3, ErrorMessages.getMessage(-3));
                    return;
                }
                // The flag is cleared before the callback runs so the callback can start a new
                // request.
                requesting = false;
                // Only the first card is shown, while reportSuccess describes every card in the
                // response.
                callback.onSuccess(new VideoCardView(cardType, cards.get(0), cardParams, channel));
                reportSuccess(response);
            }

            @Override
            public void onError(int code, String message, @Nullable VideoCardResponse response) {
                Logger.log("VideoSingleCardPresenter", "video single card error: " + code + ", " + message);
                requesting = false;
                callback.onError(code, message);
                // Passing the response lets reportFailure add its request id.
                reportFailure(code, message, response);
            }
        };
        RequestParams params = RequestParams.create();
        params.setTab(tab);
        params.setChannel(channel);
        // Reading cardParams here requires setParams to have supplied it.
        params.setScene(cardParams.mScene);
        params.setCoverWidth(cardParams.mCoverWidth);
        params.setCoverHeight(cardParams.mCoverHeight);
        requestManager.request(requestCallback, params, null);
    }

    public void setParams(int cardType, DPWidgetVideoSingleCardParams cardParams, String s) {
        this.cardType = cardType;
        this.cardParams = cardParams;
        this.channel = s;
    }

    public final void reportFailure(int code, String message, VideoCardResponse response) {
        if (cardParams != null && cardParams.mListener != null) {
            // Without a response the extra map is null; with one, it holds only req_id.
            if (response == null) {
                cardParams.mListener.onDPRequestFail(code, message, null);
                Logger.log("VideoSingleCardPresenter", "onDPRequestFail: code = " + code + ", msg = " + message);
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put("req_id", response.getRequestId());
                cardParams.mListener.onDPRequestFail(code, message, map);
                Logger.log("VideoSingleCardPresenter", "onDPRequestFail: code = " + code + ", msg = " + message + ", map = " + map.toString());
            }
        }
    }

    public final void reportSuccess(VideoCardResponse response) {
        if (cardParams != null && cardParams.mListener != null) {
            // A null or empty response is reported to the listener as failure -3 rather than
            // success.
            if (response == null) {
                cardParams.mListener.onDPRequestFail(-3, ErrorMessages.getMessage(-3), null);
                Logger.log("VideoSingleCardPresenter", "onDPRequestFail: code = -3, msg = " + ErrorMessages.getMessage(-3));
            } else {
                List<FeedItem> cardList = response.getFeedList();
                if (cardList == null || cardList.isEmpty()) {
                    cardParams.mListener.onDPRequestFail(-3, ErrorMessages.getMessage(-3), null);
                    Logger.log("VideoSingleCardPresenter", "onDPRequestFail: code = -3, msg = " + ErrorMessages.getMessage(-3));
                } else {
                    // The listener gets one map per card in response order, and every map repeats
                    // the same req_id.
                    List<Map<String, Object>> list = new ArrayList<>();
                    // Each card gets a fresh map. Reusing one map would make every list entry
                    // point at the last card's values. "author_name" is present only when the card
                    // has an author.
                    Map<String, Object> map = new HashMap<>();
                    for (FeedItem item : cardList) {
                        map.put("req_id", response.getRequestId());
                        map.put("group_id", item.getGroupId());
                        map.put("title", item.getTitle());
                        map.put("video_duration", item.getDuration());
                        map.put("video_size", item.getHeight());
                        map.put("category", item.getCategory());
                        if (item.getAuthorName() != null) {
                            map.put("author_name", item.getAuthorName());
                        }
                        map.put("content_type", item.getMediaType());
                        map.put("is_stick", item.isExpanded());
                        map.put("cover_list", item.getBadges());

                        list.add(map);
                        map = new HashMap<>();
                    }
                    cardParams.mListener.onDPRequestSuccess(list);
                    // Logging comes after the listener call, one line per card index.
                    for (int i = 0; i < list.size(); i++) {
                        Logger.log("VideoSingleCardPresenter", "onDPRequestSuccess i = " + i + ", map = " + list.get(i).toString());
                    }
                }
            }
        }
    }
}
