/*
 * A static access point that returns whatever DPSdk.factory() gives on each call.
 */
package app.ads;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.IDPWidgetFactory;

/**
 * The content SDK's widget factory, as the feed pages reach it.
 */
public final class DPWidgetFactory {
    public static IDPWidgetFactory getInstance() {
        return DPSdk.factory();
    }
}
