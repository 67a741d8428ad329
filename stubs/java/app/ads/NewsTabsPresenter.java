// Stand-in for the content SDK's news tabs presenter (app.ads.NewsTabsPresenter); the tabs page loads its channels itself.
package app.ads;

public class NewsTabsPresenter extends BasePresenter<NewsTabsView> {
}
