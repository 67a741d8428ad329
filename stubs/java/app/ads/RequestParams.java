// Stand-in for the content SDK's feed request parameters (app.ads.RequestParams): what one RequestManager request asks for.
package app.ads;

public class RequestParams {
    public String tab;
    public String channel;
    public String scene;
    public String category;
    public int coverWidth;
    public int coverHeight;
    public boolean preload;
    public String loadType;
    public String adCodeId;

    public static RequestParams create() {
        return new RequestParams();
    }

    public void setTab(String tab) { this.tab = tab; }
    public void setChannel(String channel) { this.channel = channel; }
    public void setScene(String scene) { this.scene = scene; }
    public void setCategory(String category) { this.category = category; }
    public void setCoverWidth(int coverWidth) { this.coverWidth = coverWidth; }
    public void setCoverHeight(int coverHeight) { this.coverHeight = coverHeight; }
    public void setLoadType(String loadType) { this.loadType = loadType; }
    public void setAdCodeId(String adCodeId) { this.adCodeId = adCodeId; }
    public void setPreload(boolean preload) { this.preload = preload; }
}
