// Stand-in for the content SDK's player layer settings (app.ads.LayerConfig); the app only hands it on.
package app.ads;

public class LayerConfig {
}
