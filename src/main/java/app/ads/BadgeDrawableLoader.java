/*
 * Chooses badge drawables for a numeric level: a level image, one drawable per decimal digit, and
 * a random set of images. Each of these is first requested from the BadgeCache singleton and is
 * built from resource IDs only when the cache returns nothing. The constructor runs init, which
 * fills resIds, levelMap (level threshold to resource ID) and digitMap (digit to resource ID) from
 * the cache and sorts the thresholds, so the lookups need no other setup. measureWidth combines
 * the level image width with the digit count to size the whole badge.
 */
package app.ads;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class BadgeDrawableLoader {
    public ArrayMap<Integer, Integer> digitMap;
    public ArrayMap<Integer, Integer> levelMap;
    public List<Integer> sortedKeys;
    public List<Integer> resIds;
    public boolean singleMode;

    public BadgeDrawableLoader() {
        init();
    }

    /**
     * init replaces all four collections, so calling it again reloads everything from the cache.
     */
    public final void init() {
        digitMap = new ArrayMap<>();
        levelMap = new ArrayMap<>();
        resIds = new ArrayList<>();
        sortedKeys = new ArrayList<>();
        BadgeCache.getInstance().loadResources(resIds, levelMap, digitMap);
        // An empty threshold map switches getDrawable2 to its fixed-threshold branch instead of
        // the sorted-key scan.
        if (levelMap.size() == 0) {
            singleMode = true;
        } else {
            // The keys are the level thresholds; getDrawable2 scans them in the order sorted
            // below.
            for (Map.Entry entry : levelMap.entrySet()) {
                sortedKeys.add((Integer) entry.getKey());
            }
            // level thresholds in descending order
            Collections.sort(sortedKeys, new Comparator<Integer>() {
                @Override
                public int compare(Integer o1, Integer o2) {
                    return o2 - o1;
                }
            });
            singleMode = false;
        }
    }

    public Drawable getDrawable2(Context context, int level) {
        Drawable cached = BadgeCache.getInstance().getLevelDrawable(level);
        if (cached != null) {
            return cached;
        }

        int resId = 0;
        if (singleMode) {
            // Fixed thresholds: a level above 40 uses key 41, a level from 21 to 40 uses key 21,
            // and any lower level uses key 2. For example, level 30 selects key 21.
            if (levelMap != null && !levelMap.isEmpty()) {
                if (level > 40) {
                    resId = levelMap.get(41);
                } else if (level > 20) {
                    resId = levelMap.get(21);
                } else {
                    resId = levelMap.get(2);
                }
            }
        } else {
            // The first threshold at or below the level wins. With sorted keys [50, 10, 1] and
            // level 25, key 50 is skipped and key 10 is used. A level below every threshold leaves
            // resId at 0.
            for (int i = 0; i < sortedKeys.size(); i++) {
                int key = sortedKeys.get(i);
                if (level >= key) {
                    resId = levelMap.get(key);
                    break;
                }
            }
        }
        // A resId of 0 means no threshold matched. A failed resource lookup also yields null
        // rather than an exception.
        if (resId != 0) {
            try {
                Drawable drawable = context.getResources().getDrawable(resId);
                return drawable;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    @NonNull
    public List<Drawable> getDigitDrawables(Context context, int level) {
        List<Drawable> cached = BadgeCache.getInstance().getDigitDrawables(level);
        if (cached != null && cached.size() > 0) {
            return cached;
        }
        List<Drawable> result = new ArrayList<>();
        int i = level;
        // Digits are taken least significant first and each is inserted at the front, so the list
        // reads in display order. For 305 the inserts are 5, then 0, then 3, giving [3, 0, 5]. A
        // level of 0 or below gives an empty list, and any digit whose resource is missing is
        // skipped.
        while (i > 0) {
            int index = i % 10;
            int resId = digitMap.get(index);
            try {
                result.add(0, context.getResources().getDrawable(resId));
            } catch (Resources.NotFoundException e) {
            }
            i = i / 10;
        }
        return result;
    }

    public float measureWidth(Context context, float padH, float itemW, int newsCount) {
        Drawable drawable = getDrawable2(context, newsCount);
        int digits = digitCount(newsCount);
        // The width is 20dp, plus 20dp per digit, plus padH, plus itemW per digit, plus the level
        // image's intrinsic width (0 when there is no image). For example, with 2 digits and
        // density 2 the first two terms are 40.5 and 80.5, because dpToPx adds 0.5 to each.
        return dpToPx(context, 20.0F) + dpToPx(context, digits * 20) + padH + itemW * digits + (drawable == null ? 0 : drawable.getIntrinsicWidth());
    }

    public final int digitCount(int i) {
        // Any value below 10, including 0 and negatives, counts as 2 digits. Otherwise the count
        // is ceil(log10(i + 1)): 10 gives ceil(1.04) = 2, 99 gives log10(100) = 2, and 100 gives
        // 3.
        return i < 10 ? 2 : (int) (Math.ceil(Math.log10(i + 1)));
    }

    @NonNull
    public List<Drawable> getRandomDrawables(Context context, int sum) {
        List<Drawable> cached = BadgeCache.getInstance().getRandomDrawables(sum);
        if (cached != null && !cached.isEmpty()) {
            return cached;
        }
        List<Drawable> result = new ArrayList<>();
        Random random = new Random();
        // A positive multiple of 10 selects 10 picks; any other sum, including 0, selects 5. For
        // example, 30 gives 10 and 25 gives 5.
        int step = (sum <= 0 || sum % 10 != 0) ? 5 : 10;

        int size = resIds.size();
        if (size > 0) {
            for (int i = 0; i < step; i++) {
                // Picks are drawn with replacement, so the same image can appear more than once.
                int index = random.nextInt(size);
                try {
                    // mutate gives each drawable its own state, so changing one does not affect
                    // the others loaded from the same resource.
                    result.add(context.getResources().getDrawable(resIds.get(index)).mutate());
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    public final float dpToPx(Context context, float dp) {
        // The 0.5 is added to the float result, so a caller that casts it to int rounds to the
        // nearest pixel.
        return (dp * context.getResources().getDisplayMetrics().density) + 0.5f;
    }
}
