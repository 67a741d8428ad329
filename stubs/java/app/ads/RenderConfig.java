// Stand-in for the content SDK's player render settings (app.ads.RenderConfig); the app only hands it on.
package app.ads;

public class RenderConfig {
}
