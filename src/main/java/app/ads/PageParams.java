/*
 * Mutable holder of page layout and display settings, read and written through plain getters and
 * setters that do no validation. Numeric fields start at 0 unless given a default below, tags
 * starts as null, and labels starts as an empty list. Getters return the stored lists themselves,
 * so changes made through a returned list are visible to every holder of this object.
 */
package app.ads;

import java.util.Collections;
import java.util.List;

public class PageParams {
    /**
     * mode and flags default to 0, while style, level, scale and alpha default to 1, so callers
     * that never set these see those values.
     */
    public int mode = 0;
    public int flags = 0;
    public int style = 1;
    /**
     * tags is null until setTags is called, so readers must handle null here, unlike labels.
     */
    public List<String> tags;
    /**
     * Collections.emptyList is immutable, so adding to the default list throws
     * UnsupportedOperationException; replace it through setLabels instead.
     */
    public List<String> labels = Collections.emptyList();
    public int level = 1;
    public long timestamp;
    public int count;
    public int scale = 1;
    public int alpha = 1;
    /**
     * The size, margin, gap, spacing, radius and border fields all default to 0 until set.
     */
    public int itemWidth;
    public int itemHeight;
    public int marginLeft;
    public int gapWidth;
    public int gapHeight;
    public int columnSpacing;
    public int rowSpacing;
    public int marginTop;
    public int cornerRadius;
    public int borderWidth;

    public int paddingStart;
    public int paddingEnd;

    public PageParams() {
    }

    public int getMode() {
        return this.mode;
    }

    public int getItemWidth() {
        return this.itemWidth;
    }

    public int getItemHeight() {
        return this.itemHeight;
    }

    public int getMarginLeft() {
        return this.marginLeft;
    }

    public int getGapWidth() {
        return this.gapWidth;
    }

    public int getGapHeight() {
        return this.gapHeight;
    }

    public int getColumnSpacing() {
        return this.columnSpacing;
    }

    public int getRowSpacing() {
        return this.rowSpacing;
    }

    public int getMarginTop() {
        return this.marginTop;
    }

    public int getPaddingStart() {
        return this.paddingStart;
    }

    public int getPaddingEnd() {
        return this.paddingEnd;
    }

    public int getCornerRadius() {
        return this.cornerRadius;
    }

    public int getBorderWidth() {
        return this.borderWidth;
    }

    public List<String> getTags() {
        // Returns the stored list, not a copy, and returns null if tags were never set.
        return this.tags;
    }

    public int getFlags() {
        return this.flags;
    }

    public int getStyle() {
        return this.style;
    }

    public List<String> getLabels() {
        // Returns the stored list, which is the shared immutable empty list until setLabels is
        // called.
        return this.labels;
    }

    public int getLevel() {
        return this.level;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getCount() {
        return this.count;
    }

    public int getScale() {
        return this.scale;
    }

    public int getAlpha() {
        return this.alpha;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public void setGapWidth(int gapWidth) {
        this.gapWidth = gapWidth;
    }

    public void setGapHeight(int gapHeight) {
        this.gapHeight = gapHeight;
    }

    public void setColumnSpacing(int columnSpacing) {
        this.columnSpacing = columnSpacing;
    }

    public void setRowSpacing(int rowSpacing) {
        this.rowSpacing = rowSpacing;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public void setPaddingStart(int paddingStart) {
        this.paddingStart = paddingStart;
    }

    public void setPaddingEnd(int paddingEnd) {
        this.paddingEnd = paddingEnd;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setTags(List<String> tags) {
        // The caller's list is stored as is, so later changes the caller makes to it are visible
        // through getTags.
        this.tags = tags;
    }

    public void setLabels(List<String> labels) {
        // Passing null replaces the empty default, after which getLabels returns null.
        this.labels = labels;
    }

    /**
     * The timestamp is stored unchanged and defaults to 0 until set.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
