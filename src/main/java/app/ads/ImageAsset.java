package app.ads;

/**
 * An image used by an AnimationComposition.
 */
public class ImageAsset {
}
