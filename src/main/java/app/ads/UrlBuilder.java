/*
 * Joins a relative path to a configurable base URL with exactly one slash between them; null input
 * is returned as null.
 */
package app.ads;

/**
 * Resolves a report path against the backend's base URL (system property app.backend.url); a full
 * URL is kept as it is.
 */
public class UrlBuilder {
    public static String build(String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String base = System.getProperty("app.backend.url", "http://127.0.0.1/");
        // When both sides carry a slash, one is dropped: base ".../" with "/api/x" gives
        // ".../api/x". If neither side has one, "/" is added.
        if (base.endsWith("/") && url.startsWith("/")) {
            return base + url.substring(1);
        }
        return base.endsWith("/") || url.startsWith("/") ? base + url : base + "/" + url;
    }
}
