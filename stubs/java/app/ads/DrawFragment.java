// Stand-in for the content SDK's full-screen video page (app.ads.DrawFragment); the A9 files only name the type.
package app.ads;

public class DrawFragment {
}
