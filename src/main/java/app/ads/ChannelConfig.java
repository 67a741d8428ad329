/*
 * One instance is created at class load; loadingConfig copies the reference NovelManager.ins held
 * at that moment, so a later replacement there is not seen.
 */
package app.ads;

/**
 * The content channels' settings: current() is the one in use; loadingConfig is the novel channel's loading views, NewsItem
 * one news channel (name and id).
 */
public class ChannelConfig {
    private static final ChannelConfig CURRENT = new ChannelConfig();

    public NovelLoadingConfig loadingConfig = NovelManager.ins.loadingConfig;

    public static ChannelConfig current() {
        return CURRENT;
    }

    /**
     * NewsItem is immutable: both fields are final and set only in the constructor.
     */
    public static class NewsItem {
        public final String name;
        public final long id;

        public NewsItem(String name, long id) {
            this.name = name;
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public long getId() {
            return id;
        }
    }
}
