// Stand-in for the content SDK's extra part of a feed entry (app.ads.FeedExtra); FeedItem only holds it.
package app.ads;

public class FeedExtra {
}
