// Stand-in for the content SDK's placeholder card entry (app.ads.EmptyCardItem): a video card row with no video yet.
package app.ads;

public class EmptyCardItem {
}
