/*
 * Fills caller-supplied collections with drawable resource ids found by name pattern, so callers
 * decide where the ids live; a single eager instance serves every caller.
 */
package app.ads;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.collection.ArrayMap;

import com.app.quba.base.QubaApplication;

import java.util.List;

/**
 * Badge art of the app: drawables named badge_digit_0..9 (one per digit), badge_level_N (shown from
 * level N up) and badge_random_0.. (random picks), looked up by name. Holds no prepared drawables,
 * so BadgeDrawableLoader builds them from these resources.
 */
public class BadgeCache {
    public static final int MAX_LEVEL = 100;
    public static final int MAX_RANDOM = 20;

    public static final BadgeCache instance = new BadgeCache();

    public static BadgeCache getInstance() {
        return instance;
    }

    /**
     * Appends to the given list and maps without clearing them, so a second call adds the random
     * ids to resIds again.
     */
    public void loadResources(List<Integer> resIds, ArrayMap<Integer, Integer> levelMap,
                              ArrayMap<Integer, Integer> digitMap) {
        Context context = QubaApplication.getSafeContext();
        // Without a safe context nothing is added and the collections are left as passed.
        if (context == null) {
            return;
        }
        Resources res = context.getResources();
        String pkg = context.getPackageName();
        for (int digit = 0; digit < 10; digit++) {
            int id = res.getIdentifier("badge_digit_" + digit, "drawable", pkg);
            // getIdentifier returns 0 for a missing name, so gaps are skipped: with only
            // badge_level_0 and badge_level_5, levelMap gets keys 0 and 5.
            if (id != 0) digitMap.put(digit, id);
        }
        for (int level = 0; level <= MAX_LEVEL; level++) {
            int id = res.getIdentifier("badge_level_" + level, "drawable", pkg);
            if (id != 0) levelMap.put(level, id);
        }
        // Random ids are added in index order, and every index below MAX_RANDOM is tried even
        // after a gap.
        for (int i = 0; i < MAX_RANDOM; i++) {
            int id = res.getIdentifier("badge_random_" + i, "drawable", pkg);
            if (id != 0) resIds.add(id);
        }
    }

    public Drawable getLevelDrawable(int level) {
        return null;
    }

    public List<Drawable> getDigitDrawables(int level) {
        return null;
    }

    public List<Drawable> getRandomDrawables(int sum) {
        return null;
    }
}
