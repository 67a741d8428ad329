package com.app.quba.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.quba.R;
import com.app.quba.stub.BackendServer;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.ads.AccountManager;
import app.ads.ApiClient;

/** Phone login: an empty phone or code is refused on the screen; the code the backend issued logs in and closes it. */
@RunWith(RobolectricTestRunner.class)
public class AppWXLoginActivityTest {

    @Test
    public void smsLogin() throws Exception {
        String url = BackendServer.start(0);
        System.setProperty("app.backend.url", url);
        ApiClient.InstanceHolder.instance = new ApiClient();
        AppWXLoginActivity activity = Robolectric.buildActivity(AppWXLoginActivity.class).setup().get();

        activity.codeEdit.setText("1234");
        activity.findViewById(R.id.login_sms).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        activity.phoneEdit.setText("13800000000");
        activity.codeEdit.setText(" ");
        activity.findViewById(R.id.login_sms).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountManager.isLoggedIn());

        String body = new OkHttpClient().newCall(new Request.Builder().url(url + "api/sms/send?phone=13800000000").build())
                .execute().body().string();
        activity.codeEdit.setText(new JSONObject(body).getJSONObject("data").getString("code"));
        activity.findViewById(R.id.login_sms).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(AccountManager.isLoggedIn());
        assertTrue(activity.isFinishing());
    }
}
