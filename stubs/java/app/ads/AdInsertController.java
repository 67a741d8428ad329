// Stand-in for the content SDK's ad insertion controller (app.ads.AdInsertController): the ad rows a widget (keyed by its
// params' hash) has placed in its list. This stand-in places no ads (hasAd is false); release() drops what a widget holds.
package app.ads;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdInsertController {
    private static final AdInsertController INSTANCE = new AdInsertController();
    public final Map<Integer, List<Object>> inserted = new HashMap<>();

    public static AdInsertController getInstance() {
        return INSTANCE;
    }

    public String getAdCodeId(AdModel model) {
        return model == null ? "" : model.getAdId();
    }

    public boolean hasAd(AdModel model, int index) {
        return false;
    }

    public synchronized void release(int key) {
        inserted.remove(key);
    }
}
