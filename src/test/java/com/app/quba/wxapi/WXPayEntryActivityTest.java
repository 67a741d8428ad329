/*
 * Feeds WeChat SDK replies straight to WXPayEntryActivity.onResp and checks the toast and whether
 * the screen closes. A PayResp with errCode 0 shows the success toast and finishes. errCode -2,
 * the SDK's user-cancel code, finishes without a toast. A reply that is not a PayResp leaves the
 * activity open.
 */
package com.app.quba.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    /**
     * A new activity per test means the cancel test starts with no toast shown. Its isFinishing
     * checks see only that test's replies.
     */
    private final WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();

    @Test
    public void aPaidResultIsShownAndClosesTheScreen() {
        PayResp resp = new PayResp();
        resp.errCode = 0;
        activity.onResp(resp);

        assertEquals("支付成功，微信支付可能有延迟，请稍后查看", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCancelClosesWithoutToastAndOtherRepliesLeaveItOpen() {
        // A SendAuth.Resp is a login reply, not a payment reply, so it is expected to leave the
        // screen running.
        activity.onResp(new SendAuth.Resp());
        assertFalse(activity.isFinishing());

        PayResp cancel = new PayResp();
        cancel.errCode = -2;
        activity.onResp(cancel);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
