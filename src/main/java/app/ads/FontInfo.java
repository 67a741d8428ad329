package app.ads;

/**
 * A font used by an AnimationComposition.
 */
public class FontInfo {
}
