// Stand-in for the content SDK's ad slot model (app.ads.AdModel): the code id of the ads a video card may show.
package app.ads;

public class AdModel {
    public String adId;

    public AdModel(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }
}
