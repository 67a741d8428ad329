// Stand-in for the slide-back SDK's controller type, which the first commit names app.ads.SlideBackTarget; a() slides the page back.
package app.ads;

public interface SlideBackTarget<T> {
    void a();
}
