/*
 * Connects the host app's own feed views to the content SDK. It loads video and news data through
 * NativeDataLoader. When the user taps an item, it turns the item's encoded payload back into a
 * FeedItem and opens the matching SDK page. Every tap goes through decodeItem, which checks a
 * trailing signature against the item id before it decrypts and parses the JSON; if the check
 * fails, the tap opens nothing. Video taps pick the page by channel name and news taps by feed
 * status, and the class keeps no state between calls.
 */
package app.ads;

import android.text.TextUtils;

import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.DPWidgetVideoParams;
import com.bytedance.sdk.dp.IDPNativeData;
import com.bytedance.sdk.dp.act.DPDrawPlayActivity;
import com.bytedance.sdk.dp.act.DPNewsDetailActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NativeDataManager {


    public static NativeDataManager create() {
        return  new NativeDataManager();
    }

   /**
    * Each request builds a new NativeDataLoader, so results arrive only through the listener
    * passed in.
    */
   public void requestVideoData(DPWidgetVideoParams dpWidgetVideoParams,IDPNativeData.DPNativeDataListener listener) {
      NativeDataLoader nativeData =   new NativeDataLoader();
      nativeData.loadVideoData(listener,dpWidgetVideoParams);
   }
    public void onVideoItemClick(DPWidgetVideoParams dpWidgetVideoParams,long itemId,String dpData) {
        FeedItem feed = decodeItem(itemId,dpData);
         if(feed==null)return;
        // Only these three channels open a page and report an event, and all three take the draw
        // ad IDs from AdCodeSettings rather than from the params. Any other channel opens nothing
        // and reports nothing, and a null mChannel would throw in the string switch.
        switch (dpWidgetVideoParams.mChannel) {
            case "channel_inner_push":
                DPDrawPlayActivity.c(feed, AdCodeSettings.getInstance().getDrawAdCodeId(), AdCodeSettings.getInstance().getDrawNativeAdCodeId(), dpWidgetVideoParams.mScene, dpWidgetVideoParams.mListener,dpWidgetVideoParams.mAdListener);
                EventReporter.report("video_inner_push", dpWidgetVideoParams.mComponentPosition, dpWidgetVideoParams.mScene, feed, null);
                break;
            case "channel_text_chain":
                DPDrawPlayActivity.a(feed, AdCodeSettings.getInstance().getDrawAdCodeId(), AdCodeSettings.getInstance().getDrawNativeAdCodeId(), dpWidgetVideoParams.mScene, dpWidgetVideoParams.mListener,dpWidgetVideoParams.mAdListener);
                EventReporter.report("video_text_chain", dpWidgetVideoParams.mComponentPosition, dpWidgetVideoParams.mScene, feed, null);
                break;
            case "channel_banner":
                DPDrawPlayActivity.b(feed, AdCodeSettings.getInstance().getDrawAdCodeId(), AdCodeSettings.getInstance().getDrawNativeAdCodeId(), dpWidgetVideoParams.mScene, dpWidgetVideoParams.mListener,dpWidgetVideoParams.mAdListener);
                EventReporter.report("video_banner", dpWidgetVideoParams.mComponentPosition, dpWidgetVideoParams.mScene, feed, null);
                break;
        }
    }

    public void requestNewsData(DPWidgetNewsParams dpWidgetNewsParams,IDPNativeData.DPNativeDataListener listener) {
        NativeDataLoader nativeData =   new NativeDataLoader();
        nativeData.loadNewsData(listener,dpWidgetNewsParams);

    }
    public void onNewsItemClick(DPWidgetNewsParams dpWidgetNewsParams,long itemId,String data) {
        FeedItem feed = decodeItem(itemId,data);
           if(feed==null)return;
        // Status 0 opens the article detail page and status 49 opens the vertical video page; any
        // other status does nothing.
        if (feed.getStatus() == 0) {
            openNewsDetail(dpWidgetNewsParams, feed);
        } else if (feed.getStatus() == 49) {
            openNewsDrawVideo(dpWidgetNewsParams, feed);
        }
    }

    // The last 16 characters carry the signature, the rest is the encrypted item
    public final FeedItem decodeItem(long itemId,String dpData) {
        // Input of 16 characters or fewer leaves no room for a payload, so it yields null. For
        // example, a 40-character string splits into a 24-character payload and a 16-character
        // signature.
        if (TextUtils.isEmpty(dpData) || dpData.length() <= 16) {
            return null;
        }
        String adId = String.valueOf(itemId);
        String signEnd = dpData.substring(dpData.length() - 16);
        // The decoded signature must equal the CryptoHelper digest of the item id as a decimal
        // string (itemId 123 becomes "123"). An empty decode or a mismatch returns null before any
        // decryption.
        String signEndMd5 = SignDecoder.decode(signEnd);
        String signEndOriginMd5 = CryptoHelper.digest(adId);
        if (TextUtils.isEmpty(signEndMd5) || !signEndMd5.equals(signEndOriginMd5)) {
            return null;
        }
        String adSource = dpData.substring(0, dpData.length() - 16);
        // The same decimal id string is passed as the key when decrypting the payload.
        String adSourceReal = CryptoHelper.decrypt(adSource, adId);
        JSONObject jsonRoot = JsonHelper.parse(adSourceReal);
        boolean isLike = JsonHelper.getBoolean(jsonRoot, "is_like");
        boolean isFavor = JsonHelper.getBoolean(jsonRoot, "is_favor");
        String categoryName = JsonHelper.getString(jsonRoot, "category");
        // The feed itself is nested as a JSON string under feed_original, so it is parsed a second
        // time. The like, favourite and category values come from the outer object and are laid
        // over the parsed feed.
        String adMsg = JsonHelper.getString(jsonRoot, "feed_original");
        JSONObject jsonAdMsg = JsonHelper.parse(adMsg);
        FeedItem feed = FeedParser.parse(jsonAdMsg);
        feed.setLiked(isLike);
        feed.setFavored(isFavor);
        // An empty category keeps whatever category FeedParser set on the feed.
        if (!TextUtils.isEmpty(categoryName)) {
            feed.setCategory(categoryName);
        }
        return feed;
    }

    public final void openNewsDetail(DPWidgetNewsParams params, FeedItem feed) {
        if(feed == null){
            return;
        }
        DebugLog.log("DPNativeDataManager", "click native news item, start news detail page");
        NewsDetailRequest request = NewsDetailRequest.obtain();
        // The request is marked as not coming from a push before the feed, its category and the
        // widget params are attached.
        request.setPushInfo(false, 0);
        request.setFeed(feed);
        request.setCategory(feed.getCategory());
        request.setNewsParams(params);
        DPNewsDetailActivity.a(request);
    }

    public final void openNewsDrawVideo(DPWidgetNewsParams params, FeedItem feed) {
        DebugLog.log("DPNativeDataManager", "click native news draw video item, start draw video page");
        // With no params, the video page opens with empty ad IDs and an empty scene, no listeners,
        // no extras and a fixed top padding of 64.
        if (params == null) {
            DPDrawPlayActivity.a(feed, "", "", "", null,null, 64.0F, null);
            return;
        }
        Map<String, Object> adExtra = new HashMap<>();
        // end_type passes mIsOutside to the video page as the string outside or inside.
        adExtra.put("end_type", params.mIsOutside ? "outside" : "inside");
        DPDrawPlayActivity.a(feed, params.mNewsDrawAdCodeId, params.mNewsDrawNativeAdCodeId, params.mScene,
                params.mListener, params.mAdListener, params.mReportTopPadding, adExtra);
    }
}
