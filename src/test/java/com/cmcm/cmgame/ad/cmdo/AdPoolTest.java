/*
 * Unit tests of AdPool's cache that read its pool and timestamps fields directly. The pool keeps
 * at most three ads, so a fourth ad is not kept and neither is a null. acquire returns the oldest
 * live ad without removing it. release removes the ad and its timestamp. Entries whose stored time
 * is TIMEOUT_MILLIS old are dropped when acquire reaches them.
 */
package com.cmcm.cmgame.ad.cmdo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class AdPoolTest {

    @Test
    public void takesTheOldestAdAndRefillsUpToThree() {
        AdPool<Object> pool = new AdPool<>();
        Object a = new Object();
        Object b = new Object();
        Object c = new Object();
        Object d = new Object();
        pool.add(a);
        pool.add(b);
        pool.add(c);
        pool.add(d);
        pool.add(null);

        assertEquals(3, pool.pool.size());
        // acquire only looks: the ad stays until it is released.
        assertSame(a, pool.acquire());
        assertSame(a, pool.acquire());
        pool.release(a);
        pool.release(null);
        assertSame(b, pool.acquire());
        // With a released, the pool holds b and c, so d fits again and the size is back at three.
        pool.add(d);
        assertEquals(3, pool.pool.size());
        // Timestamps are keyed by hashCode, so release must drop a's key as well as the ad.
        assertFalse(pool.timestamps.containsKey(a.hashCode()));
    }

    @Test
    public void expiredAdsAreDroppedOnTake() {
        AdPool<Object> pool = new AdPool<>();
        Object stale = new Object();
        Object fresh = new Object();
        pool.add(stale);
        pool.add(fresh);
        // Backdating by exactly TIMEOUT_MILLIS makes the entry count as expired. Any age of the
        // timeout or more is too old.
        pool.timestamps.put(stale.hashCode(), System.currentTimeMillis() - AdPool.TIMEOUT_MILLIS);

        assertSame(fresh, pool.acquire());
        assertEquals(1, pool.pool.size());
        pool.timestamps.put(fresh.hashCode(), System.currentTimeMillis() - AdPool.TIMEOUT_MILLIS);
        // With fresh also expired, acquire finds nothing live and returns null.
        assertNull(pool.acquire());
    }
}
