/*
 * Small static helpers: a feature check that always returns false, a JSON handler that does
 * nothing, a null-skipping float sum, a per-key long accumulator, and a mapping from index to a
 * single bit flag.
 */
package app.ads;

import java.util.Map;

import org.json.JSONObject;

public class CounterUtils {

    public static boolean isEnabled(int flag) {
        return false;
    }

    public static void handleJson(JSONObject object) {
        // intentionally empty
    }

    /**
     * Null values are skipped, and an empty map sums to 0.
     */
    public static Float sumValues(Map<? super String, Float> map) {
        float sum = 0;
        for (Float f : map.values()) {
            if (f != null) {
                sum += f;
            }
        }
        return sum;
    }

    /**
     * Returns -1 when the key or the map is null. A missing key stores the increment itself. For
     * example, with {a: 3}, accumulate(a, 2) stores and returns 5.
     */
    public static Long accumulate(Map<? super String, Long> sumMap, String key, Long increment) {
        if (key == null || sumMap == null) {
            return -1L;
        }
        Long oldValue = sumMap.get(key);
        Long newValue = (oldValue == null) ? increment : oldValue + increment;
        sumMap.put(key, newValue);
        return newValue;
    }

    // index -> flag mapping
    public static int mapIndexToFlag(int index) {
        // Indexes 0 to 5 map to 0x04 shifted left by the index, so 3 gives 0x20. Any other index
        // gives 0.
        switch (index) {
            case 0:
                return 0x04;
            case 1:
                return 0x08;
            case 2:
                return 0x10;
            case 3:
                return 0x20;
            case 4:
                return 0x40;
            case 5:
                return 0x80;
            default:
                return 0x00;
        }
    }
}
