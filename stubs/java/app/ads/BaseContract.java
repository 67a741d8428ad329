// Stand-in for the content SDK's view contract (app.ads.BaseContract): the view side that a BasePresenter is attached to.
package app.ads;

public interface BaseContract {
}
