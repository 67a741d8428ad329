// Stand-in for the content SDK's card part of a feed entry (app.ads.CardInfo); FeedItem only holds it.
package app.ads;

public class CardInfo {
}
