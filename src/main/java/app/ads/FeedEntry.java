/*
 * A Serializable value object, so it can be stored or passed whole; only channel has a getter.
 */
package app.ads;

import java.io.Serializable;

/**
 * A feed channel from the feed API's app_labels reply; channel is the name rec3 pages by.
 */
public class FeedEntry implements Serializable {
    public String id;
    public String channel;

    public String getChannel() {
        return channel;
    }
}
