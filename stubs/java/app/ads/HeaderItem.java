// Stand-in for the content SDK's list entry app.ads.HeaderItem: the leading spacer of a video card list.
package app.ads;

public class HeaderItem {
}
