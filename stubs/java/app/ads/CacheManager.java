// Stand-in for the content SDK's settings cache (app.ads.CacheManager): a copy of the store's values, taken again on refresh().
package app.ads;

import java.util.HashMap;
import java.util.Map;

public class CacheManager {
    public final SettingsStore store;
    public Map<String, ?> values = new HashMap<>();

    public CacheManager(SettingsStore store) {
        this.store = store;
        refresh();
    }

    public void refresh() {
        values = new HashMap<>(store.prefs().getAll());
    }
}
