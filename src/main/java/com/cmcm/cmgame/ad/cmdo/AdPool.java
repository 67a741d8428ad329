/*
 * Caches up to three ads of one type in insertion order, with each ad's insertion time kept in a
 * map keyed by its hashCode. acquire first evicts ads older than 35 minutes and then returns the
 * oldest one left without removing it, so callers must release an ad once they use it. All public
 * methods are synchronized on the pool, and the release call inside eviction re-enters the same
 * lock.
 */
package com.cmcm.cmgame.ad.cmdo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AdPool<T> {

    public static final long TIMEOUT_MILLIS =
            TimeUnit.MINUTES.toMillis(35L);

    public List<T> pool = new ArrayList<>();

    /**
     * Ads with equal hash codes share one timestamp entry, so a later add overwrites the earlier
     * time and a release drops it for both.
     */
    public Map<Integer, Long> timestamps = new HashMap<>();

    public synchronized void release(T ad) {
        if (ad == null) {
            return;
        }
        pool.remove(ad);
        timestamps.remove(Integer.valueOf(ad.hashCode()));
    }

    public synchronized void add(T ad) {
        // Since only a size above 2 is refused, adds at sizes 0, 1 and 2 succeed and the pool
        // holds at most three ads; extra ads are silently dropped.
        if (ad == null || pool.size() > 2) {
            return;
        }

        pool.add(ad);
        timestamps.put(ad.hashCode(), System.currentTimeMillis());
    }


    public synchronized T acquire() {
        evictExpired();

        // The ad stays in the pool, so two acquire calls without a release return the same ad.
        return pool.size() > 0 ? pool.get(0) : null;
    }

    // 移除缓存超时的广告
    private void evictExpired() {
        if (pool == null || pool.size() == 0) {
            return;
        }

        // Expired ads are collected first and released afterwards, because removing from the list
        // while iterating over it would throw ConcurrentModificationException.
        List<T> removes = new ArrayList<>();
        for (T ad : pool) {
            Long timestamp = timestamps.get(ad.hashCode());
            // An ad with no timestamp never expires; for one added at minute 0, an acquire at
            // minute 35 or later evicts it.
            if (timestamp != null &&
                    (System.currentTimeMillis() - timestamp) >= TIMEOUT_MILLIS) {
                removes.add(ad);
            }
        }
        for (T r : removes) {
            release(r);
        }
    }

}
