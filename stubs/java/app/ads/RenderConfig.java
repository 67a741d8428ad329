// Stand-in for the content SDK's player render settings (app.ads.RenderConfig); the A9 files only hand it on.
package app.ads;

public class RenderConfig {
}
