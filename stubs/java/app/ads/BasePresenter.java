// Stand-in for the content SDK's presenter base (app.ads.BasePresenter): holds the view it is attached to until detached.
package app.ads;

public class BasePresenter<V extends BaseContract> {
    public V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }
}
