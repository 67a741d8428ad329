// Stand-in for the content SDK's news tabs contract (app.ads.NewsTabsView).
package app.ads;

import java.util.List;

public interface NewsTabsView extends BaseContract {
    void onLoaded(boolean refresh, List data);
}
