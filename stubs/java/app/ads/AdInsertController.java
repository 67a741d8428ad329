// Stand-in for the content SDK's ad insertion controller (app.ads.AdInsertController): the ad rows a widget (keyed by its
// params' hash) has placed in its list. This stand-in places no ads; release() drops what a widget holds.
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

    public synchronized void release(int key) {
        inserted.remove(key);
    }
}
