/*
 * Checks a source name against one shared static set; a null source is never blocked.
 */
package app.ads;

import java.util.HashSet;
import java.util.Set;

/**
 * News sources whose articles the feed leaves out.
 */
public class ContentFilter {
    public static final Set<String> blockedSources = new HashSet<>();

    public static boolean isBlocked(String source) {
        return source != null && blockedSources.contains(source);
    }
}
