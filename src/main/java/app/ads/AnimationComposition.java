/*
 * Holds the parsed data of one animation: frame range and rate, bounds, top-level layers, layers
 * indexed by id, precomposition layer lists, images, fonts and glyphs. All of it is assigned in a
 * single init call, so the lookups and toString read null fields until init has run. Warnings are
 * kept two ways: addWarning logs a message and stores it in a set, while addWarningCount only adds
 * to a separate counter.
 */
package app.ads;

import android.graphics.Rect;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AnimationComposition {

    /**
     * Created with the object, so it exists before init; setTrackerEnabled only switches it on or
     * off.
     */
    public final PerformanceTracker performanceTracker = new PerformanceTracker();
    /**
     * A set, so the same warning text added twice is stored once.
     */
    public final HashSet<String> warnings = new HashSet<>();

    public Map<String, List<AnimationLayer>> precomps;
    public Map<String, ImageAsset> images;
    public Map<String, FontInfo> fonts;
    public SparseArrayCompat<FontGlyph> sparseFontGlyphs;
    public LongSparseArray<AnimationLayer> layerById;
    public List<AnimationLayer> layers;
    public List<CharacterEntry> characters;
    public Rect bounds;
    /**
     * Frame numbers on the animation's own timeline; the duration is endFrame minus startFrame.
     */
    public float startFrame;
    public float endFrame;
    public float frameRate;

    public int warningCount = 0;
    public boolean performanceTracking;

    public AnimationComposition() {
    }

    /**
     * Enables or disables the performance tracker.
     */
    public void setTrackerEnabled(boolean enabled) {
        this.performanceTracker.setEnabled(enabled);
    }

    public float getDurationMs() {
        // Frames divided by frames per second gives seconds, and times 1000 gives milliseconds;
        // the long cast drops the fraction, so 95 frames at 30 fps is 3166.66 ms, returned as
        // 3166.0.
        return (long) ((getDurationFrames() / frameRate) * 1000);
    }

    public float getDurationFrames() {
        return endFrame - startFrame;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public float getEndFrame() {
        return endFrame;
    }

    public Map<String, FontInfo> getFonts() {
        return fonts;
    }

    public float getFrameRate() {
        return frameRate;
    }

    public Map<String, ImageAsset> getImages() {
        return images;
    }

    public List<AnimationLayer> getLayers() {
        return layers;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public int getWarningCount() {
        return warningCount;
    }

    public PerformanceTracker getPerformanceTracker() {
        return performanceTracker;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public float getStartFrame() {
        return startFrame;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public boolean isPerformanceTracking() {
        return performanceTracking;
    }

    /**
     * Sets every field in one step; the fonts argument is stored as the glyph array and fontMap as
     * the font map.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void init(
            Rect bounds, float startFrame, float endFrame, float frameRate, List<AnimationLayer> layers,
            LongSparseArray<AnimationLayer> layerMap, Map<String, List<AnimationLayer>> precomps,
            Map<String, ImageAsset> images, SparseArrayCompat<FontGlyph> fonts, Map<String, FontInfo> fontMap,
            List<CharacterEntry> characters) {
        this.bounds = bounds;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.frameRate = frameRate;
        this.layers = layers;
        this.layerById = layerMap;
        this.precomps = precomps;
        this.images = images;
        this.sparseFontGlyphs = fonts;
        this.fonts = fontMap;
        this.characters = characters;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public AnimationLayer getLayerById(long id) {
        // LongSparseArray.get returns null for an id with no layer.
        return layerById.get(id);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("LottieComposition:\n");
        // Each top-level layer describes itself with an empty prefix, appended in list order.
        for (AnimationLayer layer : layers) {
            sb.append(layer.describe(""));
        }
        return sb.toString();
    }

    public Rect getBounds() {
        return bounds;
    }

    public SparseArrayCompat<FontGlyph> getSparseFonts() {
        return sparseFontGlyphs;
    }

    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public List<AnimationLayer> getPrecomps(String id) {
        // Map.get, so an unknown id gives null.
        return precomps.get(id);
    }

    @Nullable
    public CharacterEntry findCharacter(String name) {
        characters.size();
        // Linear scan that returns the first entry whose matchesName accepts the name, or null if
        // none does.
        for (int c = 0; c < characters.size(); c++) {
            CharacterEntry character = characters.get(c);
            if (character.matchesName(name)) {
                return character;
            }
        }
        return null;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void addWarning(String warning) {
        // Logged on every call, even when the set already holds the text.
        AnimationLogger.warning(warning);
        warnings.add(warning);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setPerformanceTracking(boolean performanceTrackingEnabled) {
        this.performanceTracking = performanceTrackingEnabled;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void addWarningCount(int warningCount) {
        // Adds to the total rather than replacing it, so callers pass the number of new warnings.
        this.warningCount += warningCount;
    }
}
