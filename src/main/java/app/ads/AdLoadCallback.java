/*
 * Receives a feed ad that arrives after insertAdsIntoList has already returned. It inserts the ad
 * into the shared list at the slot's position, then makes sure the cache callback runs on the main
 * thread, either directly or by posting AdLoadPostTask.
 */
package app.ads;

import android.os.Looper;

import java.util.List;

/**
 * 信息流广告加载回调
 */
public class AdLoadCallback implements AdCallbacks.FeedLoadCallback {

  public AdLoadCallback(AdCallbacks owner, AdConfigs.AdSlot2 slot,
    List list, AdCallbacks.CacheCallback callback) {
    this.slot = slot;
    this.list = list;
    this.callback = callback;
  }

  public final AdConfigs.AdSlot2 slot;
  public final List list;
  public final AdCallbacks.CacheCallback callback;

  @Override
  public void onAdLoaded(FeedItemWrapper feedItemWrapper) {
    if (feedItemWrapper != null) {
      // Tags the wrapper with its config slot id.
      feedItemWrapper.adSlotId = slot.getSlotId();
      int pos = slot.getPosition();
      Logger.log("AdManager", "resultList.size()" + ":" + list.size());
      // Same rule as insertAdsIntoList: insert at the position when it is inside the list,
      // otherwise append.
      if (list.size() > pos) {
        list.add(pos, feedItemWrapper);
      } else {
        list.add(feedItemWrapper);
      }
      // Calls back directly when already on the main thread; otherwise posts to the main handler.
      if (Thread.currentThread()
        == Looper.getMainLooper().getThread()) {
        if (callback != null) {
          callback.onLoaded();
        }
      } else {
        AdCallbacks.getMainHandler()
          .post(new AdLoadPostTask(this));
      }
    }
  }
}
