// Stand-in for the content SDK's feed request parameters (app.ads.RequestParams): what one RequestManager request asks for (the
// tab, channel and category choose the items; the rest only tells the SDK's server how to answer, and there is none).
package app.ads;

public class RequestParams {
    public String tab;
    public String channel;
    public String category;

    public static RequestParams create() {
        return new RequestParams();
    }

    public void setTab(String tab) { this.tab = tab; }
    public void setChannel(String channel) { this.channel = channel; }
    public void setScene(String scene) { }
    public void setCategory(String category) { this.category = category; }
    public void setCoverWidth(int coverWidth) { }
    public void setCoverHeight(int coverHeight) { }
    public void setLoadType(String loadType) { }
    public void setAdCodeId(String adCodeId) { }
    public void setPreload(boolean preload) { }
}
