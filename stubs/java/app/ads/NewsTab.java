// Stand-in for the content SDK's news channel tab (app.ads.NewsTab): the strip's tab and the channel's list page.
package app.ads;

import com.bytedance.sdk.dp.core.bunews.tab.NewsPagerSlidingTab;

public class NewsTab {
    public final NewsPagerSlidingTab.g tab;
    public PresenterFragment page;

    public NewsTab(NewsPagerSlidingTab.g tab) {
        this.tab = tab;
    }

    public NewsPagerSlidingTab.g getTab() {
        return tab;
    }
}
