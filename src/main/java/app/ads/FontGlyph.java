package app.ads;

/**
 * One character drawn with a font of an AnimationComposition.
 */
public class FontGlyph {
}
