/*
 * Checks that, once the novel channel module is initialised, the page opener starts the novel web
 * screen with the channel address, and that a novel link without a URL opens nothing. setUp runs
 * onSDKInit before every test.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.novel.channel.NovelWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NovelChannelModuleTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        new NovelChannelModule().onSDKInit();
    }

    @Test
    public void openNovelPageStartsTheWebScreenWithTheChannelUrl() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opening from a real Activity should start NovelWebActivity with the channel page address
        // as a string extra.
        NovelPageOpener.openNovelPage(new NovelHost(), host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(NovelWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://novel.pangolin-sdk-toutiao.com/feoffline/novel_phoenix/novel_sdk/offline-channel.html?waiting_hide_anim=1",
                started.getStringExtra(NovelWebActivity.q.a()));
    }

    @Test
    public void aLinkWithoutUrlOpensNothing() {
        // The link names the webview page type but has no url parameter, so navigate is expected
        // to start no activity.
        new NovelHost().navigate(app, Uri.parse("novel://novel_business?novel_page_type=novel_webview"), null, null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
