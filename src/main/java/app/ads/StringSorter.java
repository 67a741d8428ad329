/*
 * Sorts string arrays in place with a shared singleton, ascending or descending by
 * String.compareTo, and returns the same array. It returns null for null or empty input.
 */
package app.ads;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Comparator;

public class StringSorter {

    public static StringSorter INSTANCE = new StringSorter();

    public DescendingComparator descendingComparator = new DescendingComparator();
    public AscendingComparator ascendingComparator = new AscendingComparator();

    public static StringSorter getInstance() {
        return INSTANCE;
    }

    public String[] sort(String[] keys, boolean ascending) {
        Comparator comparator = ascending ? ascendingComparator : descendingComparator;
        if (comparator != null) {
            if (keys != null && keys.length > 0) {
                Arrays.sort(keys, comparator);
                return keys;
            }
        }
        return null;
    }

    public class DescendingComparator implements Comparator<String> {

        @Override
        public int compare(String o1, String o2) {
            // A pair where either string is null or empty compares as 0. Otherwise the sign of
            // compareTo is flipped, so ("a", "b") gives 1 and "b" sorts first.
            if (!TextUtils.isEmpty(o1) && !TextUtils.isEmpty(o2)) {
                return o1.compareTo(o2) * -1;
            }
            return 0;
        }
    }

    public class AscendingComparator implements Comparator<String> {

        @Override
        public int compare(String o1, String o2) {
            // As in the descending comparator, a null or empty string on either side makes the
            // pair compare as equal.
            if (!TextUtils.isEmpty(o1) && !TextUtils.isEmpty(o2)) {
                return o1.compareTo(o2);
            }
            return 0;
        }
    }
}
