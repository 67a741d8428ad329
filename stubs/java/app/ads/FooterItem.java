// Stand-in for the content SDK's list entry app.ads.FooterItem: the "more" entry at the end of a video card list.
package app.ads;

public class FooterItem {
}
