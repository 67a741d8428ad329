// Stand-in for the content SDK's player layer settings (app.ads.LayerConfig); the A9 files only hand it on.
package app.ads;

public class LayerConfig {
}
