// Stand-in for the content SDK's list entry app.ads.PlaceholderItem: a slot in a video card list that has no video (an ad slot, or the stand-in for removed videos).
package app.ads;

public class PlaceholderItem {
}
