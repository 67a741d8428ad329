package com.app.quba.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.app.quba.LoggedIn.smsCode;
import static com.app.quba.LoggedIn.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.app.quba.LoggedIn;
import com.app.quba.R;
import com.app.quba.stub.BackendServer;
import com.app.quba.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ads.AccountManager;
import app.ads.ApiCallback;
import app.ads.ApiClient;

/** Login and account: phone login with the stand-in's SMS code, WeChat login through WXEntryActivity, refresh, logout. */
@RunWith(RobolectricTestRunner.class)
public class AppWXLoginActivityTest {
    static final String URL = BackendServer.start(0);

    @Before
    public void setUp() {
        System.setProperty("app.backend.url", URL);
        ApiClient.InstanceHolder.instance = new ApiClient();
        // Clearing both statics makes AccountManager start from nothing, so a login left by an
        // earlier test cannot make isLoggedIn true.
        AccountManager.instance = null;
        AccountManager.token = null;
    }

    @Test
    public void smsLogin() throws Exception {
        AppWXLoginActivity activity = Robolectric.buildActivity(AppWXLoginActivity.class).setup().get();
        // With both fields empty, the get-code tap only raises the missing-phone toast. The last
        // assertion of the test confirms that no format check ran.
        activity.findViewById(R.id.login_get_code).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        activity.codeEdit.setText("1234");
        activity.findViewById(R.id.login_sms).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        activity.phoneEdit.setText("13800000000");
        // A lone space counts as no code: the missing-code toast follows even though the field is
        // not empty.
        activity.codeEdit.setText(" ");
        activity.findViewById(R.id.login_sms).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // A code sent to another phone is refused.
        activity.phoneEdit.setText("13900000000");
        activity.findViewById(R.id.login_get_code).performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        activity.phoneEdit.setText("13800000000");
        // This is a valid code, but for 13900000000. Submitting it with 13800000000 must give the
        // wrong-code toast and leave the user logged out.
        activity.codeEdit.setText(smsCode("13900000000"));
        activity.findViewById(R.id.login_sms).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountManager.isLoggedIn());

        activity.findViewById(R.id.login_get_code).performClick();
        waitFor(() -> smsCode("13800000000") != null);
        activity.codeEdit.setText(smsCode("13800000000"));
        activity.findViewById(R.id.login_sms).performClick();
        // The activity finishes itself only after a successful login, which makes finishing the
        // signal to poll for.
        waitFor(activity::isFinishing);
        assertTrue(AccountManager.isLoggedIn());
        assertEquals("13800000000", AccountManager.userInfo.phoneNumber);
        // the empty phone's tap asked nothing
        assertFalse(ShadowToast.showedToast("手机号格式不正确"));
    }

    /** The WeChat app's part: it answers the auth request by starting WXEntryActivity with a SendAuth response. */
    @Test
    public void weChatLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppWXLoginActivity login = Robolectric.buildActivity(AppWXLoginActivity.class).setup().get();
        login.findViewById(R.id.login_wechat).performClick();

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-user-1";
        resp.state = "quba_login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // send starts an activity in the target package. Robolectric records that start instead of
        // launching it, so the next started intent is handed to buildActivity to create
        // WXEntryActivity with the response bundle.
        MMessageActV2.send(app, args);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();

        // The login screen finishes only after WXEntryActivity has passed the auth code on and the
        // login request has returned.
        waitFor(login::isFinishing);
        assertTrue(AccountManager.isLoggedIn());
        assertTrue(AccountManager.userInfo.nickname.startsWith("微信用户"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void refreshAndLogout() throws Exception {
        LoggedIn.login("wx-user-2");
        List<Integer> states = new ArrayList<>();
        // Every state the listener reports is collected. The test later waits for 2 after the
        // refresh and for 3 after the deletion.
        AccountManager.getInstance().addListener(states::add);
        // The stand-in pays a cash bubble; the refresh brings the new balance.
        ApiClient.getInstance().getApi().bubbleRewardApi("cash_bubble").enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                // The refresh is started only once the reward call succeeds, so the refreshed
                // balance already includes the bubble.
                AccountManager.getInstance().refreshUserInfo();
            }
        });
        // Both conditions are needed: a positive balance alone could come from a refresh that was
        // already in flight, without state 2 having been reported.
        waitFor(() -> AccountManager.userInfo.balance > 0 && states.contains(2));
        assertEquals(0.1, AccountManager.userInfo.balance, 0.001);

        // The deletion is asynchronous. The test waits for listener state 3 and for the logged-out
        // check before reading the toast.
        AccountManager.getInstance().logOutForever();
        waitFor(() -> states.contains(3) && !AccountManager.isLoggedIn());
        assertEquals("注销账号成功", ShadowToast.getTextOfLatestToast());
    }
}
