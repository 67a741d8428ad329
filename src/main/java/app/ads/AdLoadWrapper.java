/*
 * Built once per full-screen load, holding the request, the network tried first and the caller's
 * listener. retry rewrites the request in place and loads it again through AdManager2, passing
 * itself as the fallback. Because it is already handled by then, a second failure goes to the
 * listener.
 */
package app.ads;

import android.text.TextUtils;

/**
 * Fallback of a full-screen ad load: when the chosen network fails, the ad is loaded once more from
 * the first other network ("tt", "gdt", "ks" in that order) that has a unit id for the slot.
 */
public class AdLoadWrapper extends AdExtras {
    /**
     * The fallback's order of preference; switchSource scans it from front to back.
     */
    public static final String[] SOURCES = {"tt", "gdt", "ks"};

    public final AdRequest request;
    public final String source;
    public final FullScreenAd.FullScreenAdListener listener;

    public AdLoadWrapper(AdRequest request, String source, FullScreenAd.FullScreenAdListener listener) {
        this.request = request;
        this.source = source;
        this.listener = listener;
    }

    /**
     * Points the request at the first network other than failedSource with a unit id for the
     * request's slot; false when there is none.
     */
    public static boolean switchSource(AdRequest request, String failedSource) {
        for (String other : SOURCES) {
            // The comparison ignores case, so "GDT" and "gdt" both skip the same network. For
            // example, when "tt" failed and both gdt and ks have ids, gdt is picked.
            if (other.equalsIgnoreCase(failedSource)) {
                continue;
            }
            String unitId = AdCallbacks.getInstance().getSlotId(request.getSlotId(), other);
            if (!TextUtils.isEmpty(unitId)) {
                request.setSource(other);
                request.setUnitId(unitId);
                return true;
            }
        }
        return false;
    }

    @Override
    protected void retry(String failedSource) {
        if (switchSource(request, failedSource)) {
            AdManager2.getInstance().loadFullScreenAd(request, listener, this);
        } else if (listener != null) {
            // With no other network to try, the caller gets code -1 instead of a load.
            listener.onError(-1, "no other ad source for slot " + request.getSlotId());
        }
    }
}
