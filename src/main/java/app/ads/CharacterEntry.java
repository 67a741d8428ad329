/*
 * Name equality ignores case and at most one trailing carriage return on the stored side: "Bold\r"
 * matches "BOLD".
 */
package app.ads;

/**
 * A named entry of an AnimationComposition, found by name.
 */
public class CharacterEntry {
    public final String name;

    public CharacterEntry(String name) {
        this.name = name;
    }

    /** Case-insensitive; a trailing carriage return in the stored name is ignored. */
    public boolean matchesName(String other) {
        String own = name.endsWith("\r") ? name.substring(0, name.length() - 1) : name;
        return own.equalsIgnoreCase(other);
    }
}
