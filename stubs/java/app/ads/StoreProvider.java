// Stand-in for the content SDK's store registry (app.ads.StoreProvider): the preload store is the file "ttdp_preload".
package app.ads;

public class StoreProvider {
    public static KeyValueStore getPreloadStore() {
        return new KeyValueStore("ttdp_preload");
    }
}
