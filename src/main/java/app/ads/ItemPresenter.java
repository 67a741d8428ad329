/*
 * Presenter over ProviderContract that also serves as an AdCallback, adding no members.
 */
package app.ads;

public class ItemPresenter extends BasePresenter<ProviderContract> implements AdCallback {
    public ItemPresenter() {
    }
}
