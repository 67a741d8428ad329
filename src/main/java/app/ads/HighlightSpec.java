/*
 * Subclass whose builder returns its own highlight type, so callers get a HighlightSpec back
 * without casting.
 */
package app.ads;

/**
 * The GuideHighlight under the name the withdraw page uses.
 */
public class HighlightSpec extends GuideHighlight {
    public static class Builder extends GuideHighlight.GuideBuilder {
        @Override
        public GuideHighlight newHighlight() {
            return new HighlightSpec();
        }

        @Override
        public HighlightSpec build() {
            // The cast holds because this builder's newHighlight() creates the highlight as a
            // HighlightSpec.
            return (HighlightSpec) highlight;
        }
    }
}
