/*
 * A key lookup in which the caller supplies the fallback value.
 */
package app.ads;

/**
 * Gives a configured string by key.
 */
public interface StringProvider {
    String getString(String key, String defaultValue);
}
