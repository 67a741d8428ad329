/*
 * GuideOptions.build calls onShowed after adding the view, and GuideView.dismiss calls onRemoved
 * after removing it.
 */
package app.ads;

/**
 * Told when a guide is shown and when it is removed.
 */
public interface GuideListener {
    void onShowed(GuideView guideView);

    void onRemoved(GuideView guideView);
}
