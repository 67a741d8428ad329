/*
 * Offers two login paths that end the same way: AccountManager reports a logged-in state and the
 * registered listener closes the screen. The SMS path first asks the backend for a code, then
 * passes phone and code to AccountManager. The WeChat path only sends an auth request from
 * startWechatLogin. The listener is added in onCreate and removed in onDestroy, so the manager
 * keeps no reference to a destroyed screen.
 */
package com.app.quba.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.app.quba.R;
import com.app.quba.base.QubaApplication;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import app.ads.AccountManager;
import app.ads.ApiCallback2;
import app.ads.ApiClient;
import app.ads.WeChatApiProvider;

/**
 * The login screen: phone number with an SMS code, or WeChat. A WeChat login asks the WeChat app
 * for an auth code; its answer reaches WXEntryActivity, which logs in with it. The screen closes
 * once the user is logged in.
 */
public class AppWXLoginActivity extends Activity implements AccountManager.LoginStateListener {
    public EditText phoneEdit;
    public EditText codeEdit;

    public static void start(Context context) {
        Intent intent = new Intent(context, AppWXLoginActivity.class);
        // Starting an activity from a non-activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Sends the auth request to the WeChat app. */
    public static void startWechatLogin(Context context) {
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks WeChat for access to the user's profile; state is a fixed string
        // that WeChat returns with its answer.
        req.scope = "snsapi_userinfo";
        req.state = "quba_login";
        // A null context falls back to the application context, so the call works where no
        // activity is at hand.
        WeChatApiProvider.getProvider(context != null ? context : QubaApplication.getContext()).getApi().sendReq(req);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_wx_login);
        phoneEdit = findViewById(R.id.login_phone);
        codeEdit = findViewById(R.id.login_code);
        findViewById(R.id.login_get_code).setOnClickListener(v -> sendSmsCode());
        findViewById(R.id.login_sms).setOnClickListener(v -> loginWithSms());
        findViewById(R.id.login_wechat).setOnClickListener(v -> startWechatLogin(this));
        AccountManager.getInstance().addListener(this);
    }

    /** Asks the backend to send the phone its SMS code. */
    public void sendSmsCode() {
        String phone = phoneEdit.getText().toString().trim();
        // An empty or blank phone (after trim) stops here with a toast and sends no request.
        if (phone.isEmpty()) {
            Toast.makeText(this, R.string.login_phone_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        ApiCallback2<Object> callback = new ApiCallback2<Object>() {
            @Override
            public void onSuccess(Object data) {
                Toast.makeText(AppWXLoginActivity.this, R.string.login_code_sent, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int code, String message) {
                Toast.makeText(AppWXLoginActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        };
        callback.setResultType(new TypeToken<ApiCallback2.ObjectResultType<Object>>() {});
        // The request runs asynchronously; the callback toasts either the success text or the
        // backend's message.
        ApiClient.getInstance().getApi().sendSmsCode(phone).enqueue(callback);
    }

    public void loginWithSms() {
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        if (phone.isEmpty() || code.isEmpty()) {
            // When both fields are empty the phone message is shown, because phone is tested
            // first.
            Toast.makeText(this, phone.isEmpty() ? R.string.login_phone_empty : R.string.login_code_empty,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        AccountManager.getInstance().loginWithSms(phone, code, false, new AccountManager.LoginCallback() {
            @Override
            public void onSuccess(String profileName, String gender, String avatarUrl) {
                // Toasts go through runOnUiThread because the callback may arrive off the main
                // thread. The success toast uses the application context, so it still shows after
                // onStateChanged has finished this screen.
                runOnUiThread(() -> Toast.makeText(QubaApplication.getContext(), profileName, Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onFailed(int code, String errMessage) {
                runOnUiThread(() -> Toast.makeText(AppWXLoginActivity.this, errMessage, Toast.LENGTH_SHORT).show());
            }
        });
    }

    @Override
    public void onStateChanged(int state) {
        // Only state 1 closes the screen; other states leave it open.
        if (state == 1) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        AccountManager.getInstance().removeListener(this);
        super.onDestroy();
    }
}
