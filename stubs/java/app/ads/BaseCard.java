// Stand-in for the content SDK's feed card element (app.ads.BaseCard): a widget element with the card's texts.
package app.ads;

import com.bytedance.sdk.dp.IDPElement;

public abstract class BaseCard implements IDPElement {
    public abstract void destroy();

    public abstract String getTitle();

    public abstract String getUserName();

    public abstract long getPublishTime();

    public abstract int getCommentCount();

    @Override
    public void reportShow() {
    }
}
