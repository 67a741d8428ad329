/*
 * Feeds AdConfigs.fromJson hand-built JSON and checks how it copes with mixed input. Malformed
 * slot and source entries become null placeholders instead of being dropped, a non-numeric bid
 * buffer becomes 0, and a missing enable object stops parsing with the defaults.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdConfigsTest {

    @Test
    public void parsesSlotsCacheSlotsAndBidBuffers() throws Exception {
        // The slots array holds one real slot and a string, giving two entries with the second
        // null; the slot's sources are a full object, an empty object and the number 7.
        AdConfigs config = AdConfigs.fromJson(new JSONObject("{"
                + "\"enable\":{\"mainSwitch\":true},"
                + "\"slots\":[{\"sid\":12100,\"position\":3,\"adSources\":["
                + "{\"id\":\"gdt\",\"weight\":30,\"adslotid\":\"g1\",\"videoType\":\"fs\",\"isNativeControl\":true},"
                + "{}, 7]}, \"not a slot\"],"
                + "\"cache\":[{\"sid\":16100,\"bidSo\":[{\"id\":\"gdt\",\"adslotid\":\"b1\"}]}],"
                + "\"bid_buff\":[12100,\"x\"]}"));

        assertTrue(config.isMainSwitch());
        assertEquals(2, config.getSlots().size());
        assertNull(config.getSlots().get(1));
        AdConfigs.AdSlot2 slot = config.getSlots().get(0);
        assertEquals(12100, slot.getSlotId());
        assertEquals(3, slot.getPosition());
        AdConfigs.AdSource gdt = slot.getAdSources().get(0);
        assertEquals("gdt", gdt.getId());
        assertEquals(30.0, gdt.getWeight(), 0);
        assertEquals("g1", gdt.getAdSlotId());
        assertEquals("fs", gdt.getVideoType());
        assertTrue(gdt.isNativeControl());
        // An empty source takes the defaults; a non-object entry stays as a null source.
        AdConfigs.AdSource defaults = slot.getAdSources().get(1);
        assertEquals("tt", defaults.getId());
        assertEquals(1.0, defaults.getWeight(), 0);
        assertFalse(defaults.isNativeControl());
        assertNull(slot.getAdSources().get(2));

        AdConfigs.BidSlot cache = config.getCacheSlots().get(0);
        assertEquals(16100, cache.getSlotId());
        assertEquals("b1", cache.getBidSources().get(0).getAdSlotId());
        // "x" reads as 0, so the list keeps one entry per input element.
        assertEquals(Arrays.asList(12100L, 0L), config.getBidBuffs());
    }

    @Test
    public void withoutTheEnableObjectParsingStopsWithTheDefaults() throws Exception {
        // Even with a valid slot, the lack of an enable object leaves the slot list empty and
        // mainSwitch false.
        AdConfigs config = AdConfigs.fromJson(new JSONObject("{\"slots\":[{\"sid\":12100}]}"));

        assertFalse(config.isMainSwitch());
        assertTrue(config.getSlots().isEmpty());
        // A null object gives null rather than an empty config.
        assertNull(AdConfigs.fromJson(null));
        AdConfigs.AdSlot2 noSources = AdConfigs.AdSlot2.fromJson(new JSONObject("{}"));
        // An empty slot object gives sid 1 and null, not empty, sources.
        assertEquals(1, noSources.getSlotId());
        assertNull(noSources.getAdSources());
    }
}
