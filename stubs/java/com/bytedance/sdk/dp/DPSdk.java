// Stand-in for the content SDK's entry (com.bytedance.sdk.dp.DPSdk): factory() makes the widgets. Its video card is the SDK's
// own card loader (app.ads.VideoCardPresenter2, style 1, the card ad slot of the params), which pages through the videos of
// res/raw/dp_content.json (app.ads.RequestManager).
package com.bytedance.sdk.dp;

import app.ads.AdModel;
import app.ads.VideoCardPresenter2;

public class DPSdk {
    /**
     * Only video cards here; the SDK's factory also builds draw, grid and news widgets.
     */
    private static final IDPWidgetFactory FACTORY = new IDPWidgetFactory() {
        @Override
        public void createVideoCard(DPWidgetVideoCardParams params, Callback callback) {
            VideoCardPresenter2 presenter = new VideoCardPresenter2();
            presenter.setParams(params);
            presenter.setAdModels(new AdModel(params.mVideoCardAdCodeId), null);
            presenter.setChannel("video");
            presenter.load(callback, 1);
        }
    };

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }
}
