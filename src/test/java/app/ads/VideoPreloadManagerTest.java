/*
 * Checks that a preloaded video detail is kept in a key-value store, so a new manager can take it
 * once after a restart. It also checks that a store whose time has passed, or whose data cannot be
 * read, is cleared.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoPreloadManagerTest {
    @Test
    public void keepsThePreloadedVideoAcrossRestartsUntilTakenOnce() {
        VideoPreloadManager manager = new VideoPreloadManager();
        manager.requestPreload();
        // Runs the preload request's posted work so cachedDetail is filled.
        shadowOf(Looper.getMainLooper()).idle();
        FeedItem cached = manager.cachedDetail;

        VideoPreloadManager restarted = new VideoPreloadManager();
        // A fresh manager reads the saved detail. Taking it empties the store, so the next take,
        // and a third manager, get null.
        FeedItem restored = restarted.takeCachedDetail();
        assertEquals(cached.getGroupId(), restored.getGroupId());
        assertEquals(cached.getTitle(), restored.getTitle());
        assertNull(restarted.takeCachedDetail());
        assertNull(new VideoPreloadManager().takeCachedDetail());
    }

    @Test
    public void expiredOrUnreadableStoreIsCleared() {
        KeyValueStore store = StoreProvider.getPreloadStore();
        // A time one second in the past counts as expired: nothing is returned and the stored time
        // is reset to 0.
        store.putLong("time", System.currentTimeMillis() - 1000);
        store.putString("data", "e30=");
        assertNull(new VideoPreloadManager().takeCachedDetail());
        assertEquals(0L, store.getLong("time"));

        // With a future time but data that is not JSON, the constructor drops both the detail and
        // the expiry time.
        store.putLong("time", System.currentTimeMillis() + 60000);
        store.putString("data", "bm90IGpzb24=");  // "not json"
        VideoPreloadManager manager = new VideoPreloadManager();
        assertNull(manager.cachedDetail);
        assertEquals(0L, manager.expireTime);
    }
}
