/*
 * describe gives one line per layer ending in a newline, so the lines of several layers can be
 * joined directly.
 */
package app.ads;

/**
 * One layer of an AnimationComposition.
 */
public class AnimationLayer {
    public final String name;

    public AnimationLayer(String name) {
        this.name = name;
    }

    /** One line naming the layer, after the prefix. */
    public String describe(String prefix) {
        return prefix + name + "\n";
    }
}
