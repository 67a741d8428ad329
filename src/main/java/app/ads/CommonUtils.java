/*
 * Offers two stateless static helpers. timeAgo compares a millisecond timestamp with the current
 * clock and picks a Chinese seconds, minutes, hours, days, months or years label. randomString
 * builds a string from random bytes.
 */
package app.ads;

import java.nio.charset.Charset;
import java.util.Random;

public class CommonUtils {


    public static String timeAgo(long time) {
        StringBuilder sb = new StringBuilder();
        // The day and month limits below use long literals because 30 days in milliseconds,
        // 2,592,000,000, is beyond the int range.
        long diffTime = System.currentTimeMillis() - time;
        if (diffTime < 60000) {
            long result = diffTime / 1000;
            // Each bucket clamps its count to at least 1, so a timestamp in the future or under a
            // second old reads as 1秒前.
            sb.append(result <= 0 ? 1 : result).append("秒前");
        } else if (diffTime < 45 * 60 * 1000) {
            long result = diffTime / 1000 / 60;
            sb.append(result <= 0 ? 1 : result).append("分钟前");
        } else if (diffTime < 24 * 60 * 60 * 1000) {
            // From 45 up to 60 minutes this bucket divides down to 0 and the clamp makes it 1: for
            // example, 50 minutes (3,000,000 ms) gives 1小时前.
            long result = diffTime / 1000 / 60 / 60;
            sb.append(result <= 0 ? 1 : result).append("小时前");
        } else if (diffTime < 30L * 24 * 60 * 60 * 1000) {
            long result = diffTime / 1000 / 60 / 60 / 24;
            sb.append(result <= 0 ? 1 : result).append("天前");
        } else if (diffTime < 12L * 28 * 24 * 60 * 60 * 1000) {
            // Months count as 30 days, but this bucket ends at 336 days (12 × 28). So 340 days
            // falls to the year bucket, where 340 / 360 rounds to 0 and is clamped to 1年前.
            long result = diffTime / 1000 / 60 / 60 / 24 / 30;
            sb.append(result <= 0 ? 1 : result).append("月前");
        } else {
            long result = diffTime / 1000 / 60 / 60 / 24 / 30 / 12;
            sb.append(result <= 0 ? 1 : result).append("年前");
        }
        return sb.toString();
    }


    public static String randomString() {

        Random random = new Random();
        byte[] key = new byte[6];
        random.nextBytes(key);
        String authorization = new String(key, Charset.forName("UTF-8"));

        return authorization;
    }
}
