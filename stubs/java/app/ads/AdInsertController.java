// Stand-in for the content SDK's ad insertion controller (app.ads.AdInsertController), which places ad rows in a widget's list.
// This stand-in places no ads (hasAd is false), so release() has nothing to drop.
package app.ads;

public class AdInsertController {
    private static final AdInsertController INSTANCE = new AdInsertController();

    public static AdInsertController getInstance() {
        return INSTANCE;
    }

    public String getAdCodeId(AdModel model) {
        return model == null ? "" : model.getAdId();
    }

    public boolean hasAd(AdModel model, int index) {
        return false;
    }

    public void release(int key) {
    }
}
