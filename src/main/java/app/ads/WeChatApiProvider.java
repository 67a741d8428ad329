/*
 * Lazily creates one IWXAPI, bound to the application context and registered under appId, and
 * sends plain-text shares through it. getInstance and getProvider return the same process-wide
 * instance, so the first caller's context is the one used.
 */
package app.ads;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Holds the app's one WeChat API instance, registered under appId.
 */
public class WeChatApiProvider {
    /**
     * Read only when the first instance is built; changing it later does not re-register the
     * existing api.
     */
    public static String appId = "wx_quba_app";
    /** shareText's value for the moments timeline ("pyq"); every other value shares to a chat. */
    public static final int SHARE_TIMELINE = 65537;

    public static WeChatApiProvider instance;

    public final IWXAPI api;

    public WeChatApiProvider(Context context) {
        // The application context is used so the long-lived singleton does not keep an Activity
        // alive.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        api.registerApp(appId);
    }

    public static synchronized WeChatApiProvider getInstance(Context context) {
        if (instance == null) {
            instance = new WeChatApiProvider(context);
        }
        return instance;
    }

    public static WeChatApiProvider getProvider(Context context) {
        return getInstance(context);
    }

    public IWXAPI getApi() {
        return api;
    }

    public boolean shareText(int target, String text) {
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObject;
        msg.description = text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // transaction only needs to differ between requests; the millisecond timestamp ensures
        // this for sends made in different milliseconds.
        req.transaction = "text" + System.currentTimeMillis();
        req.message = msg;
        req.scene = target == SHARE_TIMELINE ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }
}
