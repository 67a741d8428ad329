/*
 * Formats amounts as text. A divisor of zero throws ArithmeticException.
 */
package app.ads;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amounts as text: value / divisor to a fixed number of decimals, rounded down, for example fen to
 * yuan (150, 100, 2 gives "1.50") or coins to yuan (3000, 10000, 2 gives "0.30").
 */
public class MoneyFormat {
    public static String divide(long value, long divisor, int scale) {
        // DOWN cuts toward zero rather than rounding. For example, 199 / 100 at scale 1 gives
        // "1.9", and -155 / 100 at scale 1 gives "-1.5". toPlainString avoids exponent notation.
        return BigDecimal.valueOf(value).divide(BigDecimal.valueOf(divisor), scale, RoundingMode.DOWN).toPlainString();
    }
}
