// Stand-in for the content SDK's feed tab mode event (app.ads.TabModeEvent): mode 1 names the first tab 推荐, others 首页.
package app.ads;

public class TabModeEvent extends BaseModel {
    public final int mode;

    public TabModeEvent(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
