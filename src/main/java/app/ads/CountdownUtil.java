/*
 * Holds only a mutable counter class, so timer callbacks can share one count by reference and
 * change it.
 */
package app.ads;

/**
 * Countdown helpers of the reward dialogs.
 */
public class CountdownUtil {
    /** A count that a timer's ticks read and decrement. */
    public static class Counter {
        public int count;

        public Counter(int count) {
            this.count = count;
        }
    }
}
