/*
 * Converts an arbitrary, possibly null result into a BaseItem, or null.
 */
package app.ads;

import androidx.annotation.Nullable;

public interface ResultConverter {
    @Nullable
    BaseItem convert(@Nullable Object result);
    }
