/*
 * Turns the callbacks the WeChat SDK delivers to this activity into app-side effects, then closes
 * the activity. onCreate hands the launching intent to the shared API from WeChatApiProvider, with
 * this activity as the handler, and the SDK then calls onReq or onResp. Auth and share results are
 * rebroadcast in-process under the actions wx_auth and wx_send, with the response fields as
 * extras. A successful auth also exchanges its code for a login through AccountManager. Every
 * handler path ends in finish.
 */
package com.app.quba.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.quba.R;
import com.app.quba.base.QubaApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.ads.Slot;
import app.ads.Logger;
import app.ads.EventBus;
import app.ads.ApiCallback;
import app.ads.AccountManager;
import app.ads.WeChatApiProvider;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public WXEntryActivity() {
        super();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(1);
        this.setContentView(R.layout.activity_wx_entry);

        // handleIntent parses the intent and calls back onReq or onResp on this activity.
        WeChatApiProvider.getProvider(this).getApi().handleIntent(this.getIntent(), this);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Incoming requests are not handled, and the activity simply closes.
     */
    public void onReq(BaseReq req) {
        this.finish();
    }

    public void onResp(BaseResp qbusess) {
        Logger.log("[WXEntryActivity]", "" + qbusess.errCode + ";" + qbusess.toString());

        if (qbusess.getType() == 19) {
            // Mini program launch result; the extra message is read but not used
            String wxCode = ((WXLaunchMiniProgram.Resp) qbusess).extMsg;
        }

        // The broadcast goes out for any errCode, so listeners also learn of cancels and denials;
        // only errCode 0 goes on to log in.
        if ((qbusess instanceof SendAuth.Resp)) {
            Intent intent = new Intent("wx_auth");
            Bundle bundle = new Bundle();
            // toBundle writes the response fields into the bundle, which then becomes the
            // broadcast's extras.
            qbusess.toBundle(bundle);
            intent.putExtras(bundle);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

            if (qbusess.errCode == 0) {
                String wxCode = ((SendAuth.Resp) qbusess).code;
                // The auth code is exchanged for a login; the success toast uses the application
                // context, which outlives this activity.
                AccountManager.getInstance().loginWithWeChat(wxCode, null, false,
                        new ApiCallback() {
                            @Override
                            public void onSuccess(String body) {
                                Toast.makeText(QubaApplication.getContext()
                                        , "登录成功", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFailure(int error, String info) {
                            }
                        });

            }
        }
        else if ((qbusess instanceof SendMessageToWX.Resp)) {
            Intent intent = new Intent("wx_send");
            Bundle bundle = new Bundle();
            qbusess.toBundle(bundle);

            intent.putExtras(bundle);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

            // Only a successful response of type 2 posts Slot(1) to the event bus; any other
            // outcome is only broadcast.
            if (qbusess.errCode == 0 && qbusess.getType() == 2) {
                EventBus.getInstance().post(new Slot(1));

                finish();
            }
        }

        // Reached for every response, including types neither branch handles, so the activity
        // closes after any callback.
        finish();
    }

}
