// Stand-in for the slide-back SDK's hook on the screen below, which the first commit names app.ads.BeforeSlideListener.
package app.ads;

public interface BeforeSlideListener {
    void onBeforeSlide();
}
