// Stand-in for the content SDK's full-screen video page (app.ads.DrawFragment); the app only names the type.
package app.ads;

public class DrawFragment {
}
