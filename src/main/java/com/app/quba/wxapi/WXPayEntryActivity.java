/*
 * Receives WeChat pay results. onCreate builds its own API instance from the provider's app id and
 * feeds it the launching intent, which calls back onResp. Responses of type 5 are logged by
 * outcome, a success also shows a toast, and the activity then finishes. Responses of any other
 * type leave it open. onDestroy unregisters this activity from PayManager.
 */
package com.app.quba.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.app.quba.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.ads.Logger;
import app.ads.PayManager;
import app.ads.WeChatApiProvider;

/**
 * 微信支付结果回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * A separate instance is created in onCreate rather than taken from WeChatApiProvider's shared
     * API.
     */
    public IWXAPI wxApi;

    public WXPayEntryActivity() {
        super();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_wx_pay_entry);
        this.wxApi = WXAPIFactory.createWXAPI(this, WeChatApiProvider.appId);
        this.wxApi.handleIntent(this.getIntent(), this);
    }

    public void onDestroy() {
        super.onDestroy();
        PayManager.unregister(this);
    }

    /**
     * Requests are ignored and, unlike responses of type 5, do not finish the activity.
     */
    public void onReq(BaseReq req) {
    }

    public void onResp(BaseResp resp) {
        Bundle bundle;
        if(resp.getType() == 5) {
            Intent intent = new Intent();
            // errCode 0 counts as success and -2 as a cancel; every other code is logged as a
            // failure.
            if(resp.errCode == 0) {
                bundle = new Bundle();
                resp.toBundle(bundle);
                intent.putExtras(bundle);
                Logger.log("demo_pay_debug", "pay_succeed");

                Toast.makeText(this, "支付成功，微信支付可能有延迟，请稍后查看", Toast.LENGTH_SHORT).show();
            } else if(resp.errCode == -2) {
                Logger.log("demo_pay_debug", "pay_cancel");
            } else {
                Logger.log("demo_pay_debug", "pay_failed");
            }

            this.finish();
        }

    }
}
