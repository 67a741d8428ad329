// Stand-in for the slide-back SDK's finish callback, which the first commit names app.ads.SlideCallback: true consumes the finish.
package app.ads;

public interface SlideCallback {
    boolean onSlideFinished();
}
