/*
 * The same fallback as AdLoadWrapper and it shares that class's switchSource, but it reloads
 * through AdManager2.loadRewardAd and reports to a RewardAdListener.
 */
package app.ads;

/**
 * Fallback of a reward video load: when the chosen network fails, the ad is loaded once more from
 * another network of the slot, as AdLoadWrapper does for full-screen ads.
 */
public class AdLoadWrapperAlt extends AdExtras {
    public final AdRequest request;
    public final String source;
    public final RewardAd.RewardAdListener listener;

    public AdLoadWrapperAlt(AdRequest request, String source, RewardAd.RewardAdListener listener) {
        this.request = request;
        this.source = source;
        this.listener = listener;
    }

    @Override
    protected void retry(String failedSource) {
        // switchSource changes the request in place, so the reload goes out with the new source
        // and unit id.
        if (AdLoadWrapper.switchSource(request, failedSource)) {
            AdManager2.getInstance().loadRewardAd(request, listener, this);
        } else if (listener != null) {
            listener.onError(-1, "no other ad source for slot " + request.getSlotId());
        }
    }
}
